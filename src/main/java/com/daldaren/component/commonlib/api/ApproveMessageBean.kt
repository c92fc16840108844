/*
 * An ApiMessageBean whose body and contentType both stay equal to the message, but whose mime
 * becomes text/approve and fileUpload true; LocMessageBean inherits these.
 */
package com.daldaren.component.commonlib.api

import android.content.Context
import com.daldaren.component.commonlib.pjsip.PjSipService

open class ApproveMessageBean(message: String, pjSipService: PjSipService, callee: String, context: Context) : ApiMessageBean(message , pjSipService , callee , context ) {

    /**
     * Sets the mime type for this approved message.
     */
    init {
        extInfo = "text/approve"
        fileUpload=true
    }
}
