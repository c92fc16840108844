/*
 * Holds nullable userName and name strings, both null until set.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbean

import com.daldaren.component.commonlib.interfaces.IGsonEntity

//识别二维码
class UserBean : IGsonEntity{
    var userName: String? = null
    var name: String? = null
}
