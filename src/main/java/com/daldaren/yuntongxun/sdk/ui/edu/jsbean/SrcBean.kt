/*
 * Wraps one nullable src string; jsonToObject parses JSON text into it and returns a nullable
 * SrcBean callers must check.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbean

import com.daldaren.component.commonlib.interfaces.IGsonEntity
import com.daldaren.component.commonlib.utils.JsonHelper

/**
 * 参数为 src 对象类
 */
data class SrcBean(val src: String?): IGsonEntity {

    companion object {
        fun jsonToObject(json: String): SrcBean?{
            return JsonHelper.fromJson(json, SrcBean::class.java)
        }
    }
}
