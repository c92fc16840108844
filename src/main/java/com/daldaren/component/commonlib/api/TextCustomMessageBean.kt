/*
 * Builds a custom message tagged "text/custom", using the given text unchanged as both the sent
 * content and the stored body.
 */
package com.daldaren.component.commonlib.api

import android.content.Context
import com.daldaren.component.commonlib.pjsip.PjSipService

/**
 * Describe：自定义消息
 */
class TextCustomMessageBean(message: String,   pjSipService:PjSipService,   callee:String, context: Context) : MessageBean(pjSipService, callee, context) {

    init {
        this.contentType = message
        this.filePath = this.contentType
        this.extInfo = "text/custom"
    }


}
