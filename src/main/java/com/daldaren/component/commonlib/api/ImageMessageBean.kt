/*
 * Builds an image message: the constructor records the original dimensions, prepares a compressed
 * or copied working file, then moves it into a per-account image directory as .jdat with a
 * temporary .jpg copy in filePath2. After a successful upload, uploadFile merges the server's body
 * text with the JSON of imageData into contentType. All file work is skipped when
 * isMediaUrl(message) is true.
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
import com.daldaren.component.commonlib.utils.ImageUtils
import com.daldaren.component.commonlib.utils.JsonHelper
import java.io.File

open class ImageMessageBean(message: String, filePath: String, data: Int, pjSipService: PjSipService, callee: String, context: Context, needCompress: Boolean) : AttachMessageBean(message, data, pjSipService, callee, context) {


    /**
     * Assigned only in the non-media-URL branch of init; reading it for a media-URL message throws
     * UninitializedPropertyAccessException.
     */
    lateinit  var finalMessageContent :String
    /**
     * Declared above the init block, so it already exists when init fills in the original width
     * and height.
     */
    val imageData: ImageData = ImageData()

    /**
     * Only success touches expires and contentType; on failure contentType is left as it was.
     */
    override suspend fun uploadFile(path: String): FileUploader.RequestResult {
        val result = super.uploadFile(path)
        if (result.isSuccess) {
            imageData.expires = result.expires
            contentType = HttpMessageUtils.buildDataBodyString(
                result.bodyText,
                JsonHelper.toJson(imageData)
            )
        }
        return result
    }

    init {
        extInfo = "image/jpeg"
        fileUpload=true
        if (!isMediaUrl(message)) {
            finalMessageContent = requestBuffer.toString()
            body= finalMessageContent
            if ("image/jpeg" == extInfo) {
                imageData.originalWidth = HttpMessageUtils.getImageSize(filePath).width
                imageData.originalHeight =HttpMessageUtils.getImageSize(filePath).height
                if (!needCompress) {
                    // Without needCompress, the image is still compressed whenever
                    // isUnsupportedImageType reports true for the decoded mime type. Otherwise the
                    // original is copied unchanged to a new temporary path and a thumbnail is
                    // generated for that copy.
                    val destFileOptions = HttpMessageUtils.getScaledOptions(filePath, 100)
                    val supportsEncoding = ImageUtils.isUnsupportedImageType(destFileOptions.outMimeType)
                    if (supportsEncoding) {
                        this.filePath= HttpMessageUtils.compressToTempFile(filePath)
                    } else {
                        // 复制原图到临时路径并生成缩略图
                        val tempFileName = HttpMessageUtils.newTempJdatPath()
                        FileUtils.copyFile(filePath, tempFileName)
                        this.filePath=tempFileName
                        HttpMessageUtils.generateThumbnail(this.filePath)
                    }
                } else {
                     this.filePath= HttpMessageUtils.compressToTempFile(filePath)
                }
                // The working file is never the caller's original in the copy branch, so the move
                // below only relocates the temporary file. If the move fails, filePath stays at
                // that temporary path and no .jpg copy is made.
                val imageFileInfo = FileUtils.getFileInfo(this.filePath)
                if (imageFileInfo != null) {
                    val accountLocalDir = CustomDistribution.getImageDir() + File.separator + SipUri.getUserName(callee)
                    val newFileName = imageFileInfo.name + ".jdat"
                    if (FileUtils.moveFile(this.filePath, accountLocalDir, newFileName)) {
                        this.filePath = accountLocalDir + File.separator + newFileName
                        filePath2 = HttpMessageUtils.newTempFilePath(".jpg")
                        FileUtils.copyFile(this.filePath, filePath2)
                    }
                }
            }
        }
    }
}
