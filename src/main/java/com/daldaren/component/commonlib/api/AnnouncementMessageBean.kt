/*
 * An API message whose constructor body runs after ApiMessageBean's init, so it replaces text/api
 * with text/announcement and turns fileUpload from false to true.
 */
package com.daldaren.component.commonlib.api

import android.content.Context
import com.daldaren.component.commonlib.pjsip.PjSipService

/**
 *  功能：强制阅读消息体
 */
class AnnouncementMessageBean : ApiMessageBean {

    constructor(message: String, pjSipService: PjSipService, callee: String, context: Context) : super(message, pjSipService, callee, context) {
        fileUpload=true
        extInfo = "text/announcement"
    }

}
