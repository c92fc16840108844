/*
 * Sends a receipt message. It posts a receipt request for the callee's user name, wraps the
 * original text and the returned receipt id into a JSON body, and writes the outcome to the stored
 * row. When that JSON is too long, the text is uploaded and the body points at the upload instead.
 * filePath keeps the original text while contentType is overwritten, so each send or resend
 * rebuilds from the same source.
 */
package com.daldaren.component.commonlib.api

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.daldaren.component.commonlib.api.message.SipMessage
import com.daldaren.component.commonlib.http.FileUploader
import com.daldaren.component.commonlib.httprequest.ReceiptMsgEM
import com.daldaren.component.commonlib.pjsip.PjSipService
import com.daldaren.component.commonlib.sipapi.SipUri
import com.daldaren.component.commonlib.utils.FileUtils
import com.daldaren.component.commonlib.utils.HttpMessageUtils
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.MD5
import com.daldaren.component.commonlib.utils.TxtContectUtils
import java.io.File
import java.io.IOException

class ReceipteMessageBean(message:String ,  pjSipService:PjSipService,  callee:String, context: Context) : MessageBean(pjSipService, callee, context) {

    init {
        this.extInfo = "text/receipt"
        this.contentType = message
        this.filePath = this.contentType
    }

    /**
     * Without a row to update there is nothing to record, so the receipt request is skipped
     * entirely.
     */
    override suspend fun prepareForSend(uri: Uri?) {
        if (uri == null) {
            return
        }

        try {
            // Errors from building the values, including the receipt request, or from the update
            // itself are logged and not rethrown.
            context.contentResolver
                    .update(uri, getFinalContentValues(), null, null)
        } catch (e: Exception) {
            Log.logException(logTag, "", e)
        }

    }

    /**
     * Only receipt_id and, on failure, type are set; the body column is never touched here. An
     * empty or "[]" response, or one without an id, adds nothing and does not by itself mark
     * failure.
     */
    suspend fun getFinalContentValues(): ContentValues {
        val cv = ContentValues()
        val newCalle = SipUri.getUserName(callee)

        //接口数据
        val rep = ReceiptMsgEM.postReceipt(context, newCalle)

        // run lets each check leave early with return@run while still reaching the failure marking
        // below.
        run {
            if (!rep.isSuccessful) {
                sendEnabled = false
                return@run
            }

            if (TextUtils.isEmpty(rep.json) || "[]" == rep.json) {
                return@run
            }
            val newRep = ReceiptMsg.parseReceiptNewResponse(rep.json)
            if (newRep == null || TextUtils.isEmpty(newRep.id)) {
                return@run
            }

            val body = ReceiptMsg.ReceiptMsgBody()
            // receipt_content starts as the original text and is replaced only when the long-text
            // upload succeeds.
            body.receipt_content = filePath
            body.receipt_id = newRep.id
            contentType = JsonHelper.toJson(body)

            cv.put("receipt_id", newRep.id)


            // Measured on the serialized body, so the receipt id and JSON wrapping count toward
            // the limit.
            if (HttpMessageUtils.getBase64Length(contentType) < 2500) {
                return@run
            }

            //如果文字长度不小于2500 上传一份数据
            val fileName = MD5.digestString(filePath) + ".longtext.out"
            // The name is the MD5 of the text, so the same text always maps to the same local
            // file.
            val localPath = FileUtils.getLocalPath(fileName)

            var isWriteSuccess = false
            try {
                de.greenrobot.common.io.FileUtils.writeUtf8(File(localPath), this.filePath)
                isWriteSuccess = true
            } catch (e: IOException) {
                Log.logException("", "", e)
            }

            if (!isWriteSuccess) {
                sendEnabled = false
                return@run
            }

            val uploadFile = FileUploader.uploadLocal(context, localPath)

            var isUploadSuccess = false
            var uploadResult: String? = null
            if (uploadFile.isSuccess) {
                uploadResult = uploadFile.bodyText
                isUploadSuccess = true
            }


            // The local copy is removed whether or not the upload succeeded; a failed write
            // returns before reaching this.
            FileUtils.deleteFile(localPath)
            if (isUploadSuccess && uploadResult != null) {
                body.receipt_content = TxtContectUtils.getInstance().buildMessage(this.filePath, uploadResult)
                contentType = JsonHelper.toJson(body)
            } else {
                sendEnabled = false
            }
        }

        //不能发送时标记为发送失败的类型
        if (!sendEnabled) {
            // Type 5 marks the row as failed. Any failed step above cleared sendEnabled.
            cv.put("type", SipMessage.MESSAGE_TYPE_FAILED)
        }
        return cv
    }


    /**
     * Reruns the whole receipt request and upload, then writes the result through updateMessage.
     */
    override suspend fun prepareForReSend(id: Long) {
        val cv = getFinalContentValues()
        updateMessage(cv)
    }

}
