/*
 * Base for text API messages: the raw message becomes both body and contentType, with mime
 * text/api and fileUpload false, and subclass constructors then override these.
 */
package com.daldaren.component.commonlib.api

import android.content.Context
import com.daldaren.component.commonlib.pjsip.PjSipService

/**
 *  功能：API 消息实体
 */
open class ApiMessageBean(message: String, pjSipService: PjSipService, callee: String, context: Context) : MessageBean(pjSipService , callee  , context ) {
    init {
        extInfo = "text/api"
        body = message
        contentType = body
        fileUpload=false

    }
}
