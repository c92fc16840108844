/*
 * Builds an outgoing text message, choosing plain or long text by the encoded length of the input.
 * Long text keeps a serialized LongTextMessage in filePath, which becomes the stored row body.
 * Before sending, its text is uploaded and contentType is built from the text and the upload
 * result. A failed upload leaves the url empty and contentType unset by this class, which
 * prepareForReSend checks to retry.
 */
package com.daldaren.component.commonlib.api

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.daldaren.component.commonlib.api.message.SipMessage
import com.daldaren.component.commonlib.http.FileUploader
import com.daldaren.component.commonlib.pjsip.PjSipService
import com.daldaren.component.commonlib.utils.FileUtils
import com.daldaren.component.commonlib.utils.HttpMessageUtils
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.TxtContectUtils
import java.io.File
import java.io.IOException

/**
 * Describe：发string的消息
 */
class TextMessageBean : MessageBean {

    constructor(message: String, atNumbers: String?, pjSipService: PjSipService, callee: String, context: Context, msgType: String) : super(pjSipService, callee, context) {
        this.clientData = atNumbers

        if (HttpMessageUtils.getBase64Length(message) < 2500) {
            this.extInfo = "text/plain"
            //文字的type 正常发送
            this.contentType = message
            this.filePath = this.contentType
        } else {
            this.extInfo = "text/longplain"

            //这里变长文字
            val longTextMessage = JsonHelper.fromJson(message, LongTextMessage::class.java)
            if (longTextMessage != null) {
                // Text plus url means an earlier upload succeeded, so the content is built
                // directly; text without url only normalizes filePath and leaves contentType for
                // uploadLongText. Empty text matches neither branch.
                if (!TextUtils.isEmpty(longTextMessage.text) && !TextUtils.isEmpty(longTextMessage.url)) {
                    //本地发送失败重发  数据源都是局文字
                    this.filePath = message
                    //上传成功到云端的
                    this.contentType = TxtContectUtils.getInstance().buildMessage(message, longTextMessage.url)
                } else if (!TextUtils.isEmpty(longTextMessage.text) && TextUtils.isEmpty(longTextMessage.url)) {
                    //long text 版本发本地长文字
                    val data = longTextMessage.text
                    //发送到云端长文字
                    val longMessage = LongTextMessage(data, null)
                    this.filePath = JsonHelper.toJson(longMessage)
                }
            } else {
                val longMessage = LongTextMessage(message, null)
                this.filePath = JsonHelper.toJson(longMessage)
            }
        }
    }

    /**
     * The upload runs even when uri is null, so contentType is ready for sending; only the row
     * update is skipped.
     */
    override suspend fun prepareForSend(uri: Uri?) {
        if ("text/longplain" == this.extInfo) {
            //如果是长文字,先进性网络请求 再存数据
            uploadLongText()
        }

        val cv = ContentValues()
        //长文字  用于存到数据库的数据源
        cv.put("body", filePath)
        if (!sendEnabled) {
            cv.put("type", SipMessage.MESSAGE_TYPE_FAILED)
        }

        try {
            if (uri != null) {
                context.contentResolver.update(uri, cv, null, null)
            }
        } catch (e: Exception) {
            Log.logException(logTag, "", e)
        }

    }

    suspend fun uploadLongText() {
        var isUploadSuccess = false
        var data: String?
        var uploadResult: String? = null

        //本地发送失败重发  数据源都是局文字
        val messagePic = JsonHelper.fromJson(filePath, LongTextMessage::class.java)
        data = messagePic?.text

        // A fresh UUID name per call, so retries never reuse an earlier temporary file.
        val fileName = HttpMessageUtils.generateUuid() + ".longtext.out"
        val localPath = FileUtils.getLocalPath(fileName)

        //生成文字文件
        var isWriteSuccess = false
        try {
            de.greenrobot.common.io.FileUtils.writeUtf8(File(localPath), data)
            isWriteSuccess = true
        } catch (e: IOException) {
            Log.logException("", "", e)
        }

        if (isWriteSuccess) {

            val uploadFile = FileUploader.uploadLocal(context, localPath)

            if (uploadFile.isSuccess) {
                uploadResult = uploadFile.bodyText
                isUploadSuccess = true
            }
            // Deletion happens only after a successful write; a failed write skips the upload,
            // leaves uploadResult null and so clears sendEnabled below.
            FileUtils.deleteFile(localPath)

        }
        //存到数据库
        this.filePath = JsonHelper.toJson(LongTextMessage(data, uploadResult))

        if (isUploadSuccess && uploadResult != null) {
            this.contentType = TxtContectUtils.getInstance().buildMessage(data, uploadResult)
        } else {
            sendEnabled = false
        }
    }

    override suspend fun prepareForReSend(id: Long) {
        super.prepareForReSend(id)
        //只有长文字  在没上传服务器之前  传递数据源filePath
        if ("text/longplain" != this.extInfo || !TextUtils.isEmpty(this.contentType)) {
            return
        }

        uploadLongText()

        val cv = ContentValues()
        //长文字  用于存到数据库的数据源
        cv.put("body", this.filePath)

        if (!sendEnabled) {
            cv.put("type", SipMessage.MESSAGE_TYPE_FAILED)
        }
        try {
            updateMessage(cv)
        } catch (e: Exception) {
            Log.logException(logTag, "", e)
        }

    }
}
