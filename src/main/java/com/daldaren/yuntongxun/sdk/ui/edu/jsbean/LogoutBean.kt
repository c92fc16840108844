package com.daldaren.yuntongxun.sdk.ui.edu.jsbean

import com.daldaren.component.commonlib.interfaces.IGsonEntity
import com.daldaren.component.commonlib.utils.JsonHelper

/**
 * 退出登录对象类
 */
data class LogoutBean(
        var gotoLogin: Boolean
):IGsonEntity {
    companion object {
        /**
         * This returns whatever JsonHelper.fromJson yields, so callers must handle null.
         */
        fun jsonToObject(json: String): LogoutBean?{
        return JsonHelper.fromJson(json, LogoutBean::class.java)
        }
    }
}
