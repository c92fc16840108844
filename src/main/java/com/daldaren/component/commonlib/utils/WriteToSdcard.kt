/*
 * Writes a JSON string to localPath and uploads that file through FileUploader. When the upload
 * succeeds, it forwards the response body to the web client as a sessionList message. This repeats
 * queryLastConversations, adding size and progress logging. The file is deleted afterwards unless
 * an IOException, which is only logged, cuts the sequence short.
 */
package com.daldaren.component.commonlib.utils

import android.content.Context
import com.daldaren.component.commonlib.api.ContentBean
import com.daldaren.component.commonlib.api.WebNativeBean
import com.daldaren.component.commonlib.http.FileUploader
import java.io.File
import java.io.IOException

suspend fun writeToSdcard(localPath: String, jsonStr: String, baseContext: Context) {
    try {
        de.greenrobot.common.io.FileUtils.writeUtf8(File(localPath), jsonStr)
        Log.info(HttpMessageUtils.TAG, "end writeToSdcard size " + FileUtils.formatFileSize(FileUtils.getFileSize(File(localPath))))
        val result = FileUploader.uploadLocal(baseContext, localPath)
        Log.info(HttpMessageUtils.TAG, "end uploadToRecent")
        if (result.isSuccess) {
            val nativeBeanResponse = WebNativeBean()
            nativeBeanResponse.action = "sessionList"
            val contentBean = ContentBean()
            contentBean.sessions = result.bodyText
            nativeBeanResponse.content = contentBean
            HttpMessageUtils.sendWebNativeMessage(baseContext, nativeBeanResponse)
        }
        FileUtils.deleteFile(localPath)
    } catch (e: IOException) {
        Log.logException("", "", e)
    }
}
