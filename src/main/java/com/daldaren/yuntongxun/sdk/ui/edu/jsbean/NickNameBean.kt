/*
 * Pairs a non-null userName with a nickName and builds one from JSON text.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbean

import com.daldaren.component.commonlib.interfaces.IGsonEntity
import com.daldaren.component.commonlib.utils.JsonHelper

/**
 * {"userName": "12345", "nickName": "SampleNick"}
 */
/**
 * 昵称对象类
 */
data class NickNameBean(
        var userName: String,
        var nickName: String
) : IGsonEntity {
    companion object {
        /**
         * Returns JsonHelper.fromJson's result typed nullable, so callers check for null.
         */
        fun jsonToObject(json: String): NickNameBean? {
            return JsonHelper.fromJson(json, NickNameBean::class.java)
        }
    }
}
