/*
 * Builds an ApiMessageBean marked as a web-native text message.
 */
package com.daldaren.component.commonlib.api

import android.content.Context
import com.daldaren.component.commonlib.pjsip.PjSipService

/**
 * web端的 natvie消息 实体
 */

class WebNativeMessageBean(message: String, pjSipService:PjSipService, callee:String,context: Context) : ApiMessageBean(message,pjSipService, callee,context ){

    /**
     * Overrides the inherited settings so that no file is uploaded before sending.
     */
    init {
        fileUpload = false
        extInfo = "text/webNative"
    }
}
