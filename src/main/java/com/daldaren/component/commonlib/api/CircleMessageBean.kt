/*
 * An API message whose constructor replaces the inherited text/api mime type with text/circle,
 * after ApiMessageBean's init has already set body, contentType and fileUpload.
 */
package com.daldaren.component.commonlib.api

import android.content.Context
import com.daldaren.component.commonlib.pjsip.PjSipService

/**
 * 发布朋友圈
 */

class CircleMessageBean : ApiMessageBean {
    constructor(message: String, pjSipService: PjSipService, callee: String, context: Context) : super(message, pjSipService, callee, context) {
        extInfo = "text/circle"
    }
}
