/*
 * Builds a location message on top of ApproveMessageBean. It keeps that class's body, contentType
 * and fileUpload true, and switches the mime type to text/loc. The constructor parses the message
 * as LocationMessage JSON and downloads the image at its url into the per-account image directory
 * under a fresh .jdat name.
 */
package com.daldaren.component.commonlib.api

import android.content.Context
import com.daldaren.component.commonlib.http.FileTransfer
import com.daldaren.component.commonlib.pjsip.PjSipService
import com.daldaren.component.commonlib.sipapi.SipUri
import com.daldaren.component.commonlib.utils.CustomDistribution
import com.daldaren.component.commonlib.utils.HttpMessageUtils
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import java.io.File

/**
 * 位置消息实体
 */

class LocMessageBean : ApproveMessageBean {

    constructor(message: String, pjSipService: PjSipService, callee: String, context: Context) : super(message, pjSipService, callee, context) {
        extInfo = "text/loc"
        val loc = JsonHelper.fromJson(message, LocationMessage::class.java)
        val accountLocalDir = CustomDistribution.getImageDir() + File.separator + SipUri.getUserName(callee)
        val newFileName = HttpMessageUtils.generateUuid() + ".jdat"
        // A null parse result throws NullPointerException here. A failed download only logs and
        // clears sendEnabled, yet filePath below is still set to the intended target path.
        if (!FileTransfer.getInstance().downloadSync(loc!!.url, accountLocalDir, newFileName)) {
            Log.verbose(logTag, "failed to download location img ")
            sendEnabled = false
        }

        filePath = accountLocalDir + File.separator + newFileName
    }
}
