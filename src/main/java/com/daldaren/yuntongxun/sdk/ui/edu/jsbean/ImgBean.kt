/*
 * Holds an image request: nullable src and path strings plus a single flag that defaults to false.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbean

import com.daldaren.component.commonlib.interfaces.IGsonEntity

//{"path":"https://sync.example/download/sample","single":true,"src":"A4550FE1CAC181BD96604173738493F0A829A951"}
class ImgBean : IGsonEntity {
    var single: Boolean = false
    var src: String? = null
    var path: String? = null
}
