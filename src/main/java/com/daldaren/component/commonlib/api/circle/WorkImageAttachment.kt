/*
 * Wraps one CircleImageAttachment for JSON parsing. fromJson passes the string to JsonHelper and
 * returns its result, which may be null.
 */
package com.daldaren.component.commonlib.api.circle

import com.daldaren.component.commonlib.interfaces.IGsonEntity
import com.daldaren.component.commonlib.utils.JsonHelper

class WorkImageAttachment : IGsonEntity {
    var imageAttachment: CircleImageAttachment? = null

    companion object {
        fun fromJson(json:String):WorkImageAttachment?{
            return JsonHelper.fromJson(json, WorkImageAttachment::class.java)
        }
    }
}
