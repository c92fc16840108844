/*
 * Holds an optional title parsed from JSON; unlike the other parsers in this package, jsonToObject
 * also accepts a null string.
 */
package com.daldaren.yuntongxun.sdk.ui.edu.jsbean

import com.daldaren.component.commonlib.interfaces.IGsonEntity
import com.daldaren.component.commonlib.utils.JsonHelper

class TitleBean : IGsonEntity {
    var title : String? = null

    companion object {
        fun jsonToObject(json: String?): TitleBean?{
            return JsonHelper.fromJson(json, TitleBean::class.java)
        }
    }
}
