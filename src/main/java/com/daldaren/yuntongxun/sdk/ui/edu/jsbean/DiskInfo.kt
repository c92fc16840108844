/*
 * Describes one item with nullable id, name and url strings; size defaults to 0 when never set.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbean

import com.daldaren.component.commonlib.interfaces.IGsonEntity

//{"id":"472992","name":"HTML5+5分钟入门到精通","size":51,"url":"http://files.example/upload/sample.png"}
class DiskInfo : IGsonEntity {
    var id: String? = null
    var name: String? = null
    var size: Int = 0
    var url: String? = null
}
