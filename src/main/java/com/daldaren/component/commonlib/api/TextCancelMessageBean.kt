/*
 * Builds a cancel message tagged "text/cancel": the given text is both the sent content and the
 * stored body, and fileUpload is turned off.
 */
package com.daldaren.component.commonlib.api

import android.content.Context
import com.daldaren.component.commonlib.pjsip.PjSipService

class TextCancelMessageBean(message: String, pjSipService: PjSipService, callee: String, context: Context) : MessageBean(pjSipService, callee, context) {

    init {
        this.contentType = message
        this.filePath = this.contentType
        this.extInfo = "text/cancel"
        this.fileUpload = false
    }
}
