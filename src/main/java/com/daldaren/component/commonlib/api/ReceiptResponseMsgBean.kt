/*
 * An `ApiMessageBean` whose init runs after the superclass's. It turns off row insertion and the
 * upload hook, and tags the message `text/receiptResponse`.
 */
package com.daldaren.component.commonlib.api

import android.content.Context
import com.daldaren.component.commonlib.pjsip.PjSipService

class ReceiptResponseMsgBean(
    message: String,
    pjSipService: PjSipService,
    callee: String,
    context: Context
) : ApiMessageBean(message, pjSipService, callee, context) {

    init {
        fileUpload = false
        extInfo = "text/receiptResponse"
    }

}
