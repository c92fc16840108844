/*
 * Sends a message whose attachment is uploaded first, then rewrites the local temporary message.
 * In init, the message string becomes both filePath and contentType, and the integer becomes
 * messageType. Both prepare methods call uploadFile, which sets remoteUrl only when the upload
 * succeeds. They then write contentType back as the body. An empty remoteUrl turns off sending and
 * marks the message failed. prepareForSend updates the row through its content Uri, and
 * prepareForReSend goes through updateMessage.
 */
package com.daldaren.component.commonlib.api.message

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.daldaren.component.commonlib.api.MessageBean
import com.daldaren.component.commonlib.http.FileUploader
import com.daldaren.component.commonlib.pjsip.PjSipService
import com.daldaren.component.commonlib.utils.FileUtils
import com.daldaren.component.commonlib.utils.Log

/**
 * 有附件的消息，发送前先上传附件，再更新本地消息
 */

open class AttachMessageBean(message: String, data: Int,pjSipService:PjSipService, callee:String,context: Context) : MessageBean (pjSipService, callee,context){

    var messageType: Int
    var filePath2: String
    /**
     * Stays empty until uploadFile succeeds, and both prepare methods read an empty value as an
     * upload failure.
     */
    var remoteUrl: String?

    init {
        messageType = data
        filePath2 = ""
        remoteUrl = ""
        filePath = message
        contentType = filePath
    }

    override suspend fun prepareForSend(uri: Uri?) {

        if(uri==null || uri.lastPathSegment==null){   // uri 为空时不上传，直接返回
            return
        }
        // The Uri's last path segment is the id used both for tracking progress and for tagging
        // the upload.
        val fileId= uri!!.lastPathSegment
        if(fileId!=null)
        {
            recordProgress(context,fileId, uri)
            val requestResult = uploadFile(fileId)
        }
        val values = ContentValues()
        values.put(
            "body",
            contentType
        ) // 更新本地临时消息的消息体
        if (TextUtils.isEmpty(remoteUrl)) {//远程消息体保存为空 说明不成功
            sendEnabled = false
            values.put("type", SipMessage.MESSAGE_TYPE_FAILED)
        }
        try {
            context.getContentResolver().update(uri, values, null, null)
        } catch (e: Exception) {
            Log.logException(logTag, "", e)
        }
    }


    override suspend fun prepareForReSend(id: Long) {
        if (isMediaUrl(filePath)) {//不是本地文件路径地址，视为网络地址不用上传
            return
        }
        // Progress and upload are keyed by the message id as a string, so an id of 42 becomes
        // "42".
        listenProgress(""+id)
        uploadFile(""+id)
        val contentValues = ContentValues()
        contentValues.put(
            "body",
            contentType
        ) // 更新本地临时消息的消息体
        if (TextUtils.isEmpty(remoteUrl)) { //远程消息体保存为空 说明不成功
            sendEnabled = false
            contentValues.put("type", SipMessage.MESSAGE_TYPE_FAILED)
        }
        try {
            updateMessage(contentValues)
        } catch (e:Exception ) {
            Log.logException(logTag, "", e)
        }
    }

    open suspend fun uploadFile(fileId:String) :FileUploader.RequestResult{
        val result = FileUploader.uploadStaticTagged(
            fileId,
            context,
            filePath2,
            callee
        )

        if (result.isSuccess) {
            // The local file at filePath2 is deleted only after a successful upload, and the
            // response body becomes remoteUrl.
            FileUtils.deleteFile(filePath2)
            remoteUrl = result.bodyText
        }
        return result
    }
}
