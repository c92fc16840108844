package com.daldaren.component.commonlib.utils

import android.content.Context
import com.daldaren.component.commonlib.api.ContentBean
import com.daldaren.component.commonlib.api.WebNativeBean
import com.daldaren.component.commonlib.http.FileUploader
import java.io.File
import java.io.IOException

/**
 * Writes jsonStr to localPath, uploads it, and on success sends the response body as a sessionList
 * message.
 */
suspend fun queryLastConversations(localPath: String, jsonStr: String, baseContext: Context) {
    try {
        de.greenrobot.common.io.FileUtils.writeUtf8(File(localPath), jsonStr)
        val result = FileUploader.uploadLocal(baseContext, localPath)
        if (result.isSuccess) {
            val nativeBeanResponse = WebNativeBean()
            nativeBeanResponse.action = "sessionList"
            val contentBean = ContentBean()
            contentBean.sessions = result.bodyText
            nativeBeanResponse.content = contentBean
            HttpMessageUtils.sendWebNativeMessage(baseContext, nativeBeanResponse)
        }
        // This runs whether or not the upload succeeded, but is skipped if an IOException is
        // thrown earlier.
        FileUtils.deleteFile(localPath)
    } catch (e: IOException) {
        Log.logException("", "", e)
    }
}
