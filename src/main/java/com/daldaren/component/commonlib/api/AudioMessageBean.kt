/*
 * Builds an audio message: the constructor stamps the mime type, wraps the message and the data
 * value into body, and relocates the recording into a per-account audio directory under a fresh
 * .adat name, keeping a temporary .amr copy in filePath2. Construction does file I/O; uploading
 * happens later through uploadFile. The move only takes place when isMediaUrl(message) is false
 * and FileUtils can describe the file. Otherwise filePath is either left unset by this class or
 * left at the caller's path.
 */
package com.daldaren.component.commonlib.api

import android.content.Context
import com.daldaren.component.commonlib.api.message.AttachMessageBean
import com.daldaren.component.commonlib.http.FileUploader
import com.daldaren.component.commonlib.pjsip.PjSipService
import com.daldaren.component.commonlib.sipapi.SipUri
import com.daldaren.component.commonlib.utils.CustomDistribution
import com.daldaren.component.commonlib.utils.FileUtils
import com.daldaren.component.commonlib.utils.HttpMessageUtils
import java.io.File

open class AudioMessageBean(message: String, filePath: String, data: Int, pjSipService: PjSipService, callee: String, context: Context) : AttachMessageBean(message, data, pjSipService, callee, context) {
    init {
        extInfo = "audio/basic"
        // When the message is already a media URL, none of the file handling below runs, so body,
        // filePath and filePath2 keep whatever AttachMessageBean gave them.
        if (!isMediaUrl(message)) {
            body = HttpMessageUtils.buildSizedMessageBody(message, data)
            this.filePath = filePath
            if ("audio/basic" == extInfo) {
                val imageFileInfo = FileUtils.getFileInfo(this.filePath )
                if (imageFileInfo != null) {
                    val accountLocalDir =
                        CustomDistribution.getAudioDir() + File.separator + SipUri.getUserName(callee)
                    val newFileName = HttpMessageUtils.generateUuid() + ".adat"
                    // A recording already stored in the per-account directory is first copied
                    // under the new name, so the following move acts on that copy rather than on
                    // the existing file.
                    if (imageFileInfo.dirPath == accountLocalDir) {
                        val destPath = accountLocalDir + File.separator + newFileName
                        FileUtils.copyFile(this.filePath , destPath)
                        this.filePath  = destPath
                    }
                    // If the move fails, filePath keeps its previous value and no .amr copy is
                    // made.
                    if (FileUtils.moveFile(this.filePath , accountLocalDir, newFileName)) {
                        this.filePath =
                            accountLocalDir + File.separator + newFileName
                        filePath2 = HttpMessageUtils.newTempFilePath(".amr")
                        FileUtils.copyFile(this.filePath , filePath2)
                    }
                }
            }
        }
    }

    override suspend fun uploadFile(path: String): FileUploader.RequestResult {
        // AttachMessageBean performs the actual upload; this override only rewrites contentType
        // from its result.
        val result = super.uploadFile(path)
        // On success the send content is built from the upload's body text and the recording's
        // length in seconds (messageType holds data). On failure it falls back to body.
        if (result.isSuccess) {
            contentType =
                HttpMessageUtils.buildSizedMessageBody(result.bodyText, messageType)
        } else {
            contentType = body
        }
        return result
    }
}
