/*
 * Builds a video chat message, prepares its local files and uploads them before sending. A
 * constructor runs initialize, which makes a per-callee folder, picks a file name, saves the first
 * frame as a JPEG thumbnail and stores a JSON VideoMessage as messageBody and contentType.
 * prepareForSend or prepareForReSend then runs compressVideo on the sipService executor, and
 * uploads the video and the thumbnail at the same time. Finally it writes the JSON with the upload
 * results, or a failed type, back to the message record. The fields videoMsg, body, contentType
 * and sendEnabled are shared by all these steps. A failure in any step clears sendEnabled, and the
 * record is then marked as failed.
 */
package com.daldaren.component.commonlib.api

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.TextUtils
import com.hw.videoprocessor.VideoProcessor
import com.daldaren.component.commonlib.api.message.SipMessage
import com.daldaren.component.commonlib.http.FileUploader
import com.daldaren.component.commonlib.pjsip.PjSipService
import com.daldaren.component.commonlib.sipapi.SipUri
import com.daldaren.component.commonlib.utils.CustomDistribution
import com.daldaren.component.commonlib.utils.FileUtils
import com.daldaren.component.commonlib.utils.HttpMessageUtils
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.MD5
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class VideoMessageBean : MessageBean {
    /**
     * Raw message text given to the constructor; initialize parses it as JSON to tell whether the
     * video is already a remote mp4.
     */
    lateinit var message: String
    var messageBody: String? = null
    override var filePath: String? = null
    /**
     * Starts as "" so isRemoteMp4Video can fill it from the parsed message's thumb; a frame
     * grabbed in initialize overwrites it.
     */
    var thumbnailPath: String? = ""
    var duration = 0
    /**
     * Per-callee folder under the video folder, and a file name without extension; the thumbnail
     * (.mtdat) and the final video (.mdat) share this base name.
     */
    lateinit var finalFolder: String
    lateinit var finalFileName: String
    /**
     * Only set when the message is not a remote mp4, so code that reads it must run only after
     * initialize took the local branch.
     */
    lateinit var videoMsg: VideoMessage

    /**
     * Returns true only when msgBody parses to a VideoMessage whose video starts with "http" and
     * ends with ".mp4". As a side effect it copies the parsed thumb into thumbnailPath when that
     * is still empty.
     */
    private fun isRemoteMp4Video(msgBody: String?): Boolean {
        if (!TextUtils.isEmpty(msgBody)) {
            val temp = JsonHelper.fromJson(msgBody, VideoMessage::class.java)
            if (temp != null) {
                if (TextUtils.isEmpty(thumbnailPath)) {
                    thumbnailPath = temp.thumb
                }
                if (!TextUtils.isEmpty(temp.video)
                    && temp.video.startsWith("http")
                    && temp.video.endsWith(".mp4")
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The Int argument data is stored as duration and later written to videoMsg.seconds.
     */
    constructor(
        message: String,
        filePath: String,
        data: Int,
        pjSipService: PjSipService,
        callee: String,
        context: Context
    ) : super(pjSipService, callee, context) {
        this.message = message
        this.filePath = filePath
        this.duration = data
        initialize()
    }

    /**
     * Same as the other constructor but takes a thumbnail path; initialize replaces it if a frame
     * can be grabbed from the video.
     */
    constructor(
        message: String,
        filePath: String,
        thumbnailPath: String,
        data: Int,
        pjSipService: PjSipService,
        callee: String,
        context: Context
    ) : super(pjSipService, callee, context) {
        this.message = message
        this.filePath = filePath
        this.thumbnailPath = thumbnailPath
        this.duration = data
        initialize()
    }

    private fun initialize() {
        finalFolder =
            CustomDistribution.getVideoFolder() + File.separator + SipUri.getUserName(callee)
        val targetFileDir = File(finalFolder)
        if (!targetFileDir.exists()) {
            targetFileDir.mkdirs()
        }
        // The current time is hashed together with the path, so two beans for the same file get
        // different names.
        finalFileName = MD5.digestString(filePath + System.currentTimeMillis())
        messageBody = this@VideoMessageBean.message
        contentType = messageBody
        extInfo = "video/mpeg"
        // A remote mp4 message keeps its original text as messageBody and contentType and does no
        // local work; videoMsg stays uninitialized.
        if (!isRemoteMp4Video(this@VideoMessageBean.message)) {
            // body holds the original local path here; compressVideo later copies from it when no
            // compression is needed.
            body = this@VideoMessageBean.filePath!!
            videoMsg = VideoMessage()
            videoMsg.seconds = this@VideoMessageBean.duration
            videoMsg.video = this@VideoMessageBean.filePath
            var stream: FileOutputStream? = null
            var bitmap: Bitmap? = null
            var mediaMetadataRetriever: MediaMetadataRetriever? = null
            try {
                mediaMetadataRetriever = MediaMetadataRetriever()
                mediaMetadataRetriever.setDataSource(
                    sipService?.context,
                    Uri.parse(videoMsg.video)
                )
                // Grabs a frame at time 0; a null frame leaves thumbnailPath unchanged, and
                // sending is not disabled.
                bitmap = mediaMetadataRetriever.getFrameAtTime(0)
                if (bitmap != null) {
                    val path = "$finalFileName.mtdat"
                    stream = FileOutputStream("$finalFolder${File.separator}$path")
                    // The frame is saved as a JPEG at quality 60, using the .mtdat extension.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream)
                    stream.flush()
                    stream.close()
                    thumbnailPath = finalFolder + File.separator + path
                }
            } catch (e: Exception) {
                // Any failure while grabbing or writing the frame stops the send, so
                // prepareForSend later marks the record as failed.
                sendEnabled = false
                e.printStackTrace()
            } finally {
                if (null != stream) {
                    stream.close()
                }
                bitmap?.recycle()
                bitmap?.recycle()
                mediaMetadataRetriever?.release()
            }
            videoMsg.thumb = thumbnailPath
            // Image dimensions are only recorded when there is a thumbnail; otherwise
            // videoMsg.info is left unset.
            if (!TextUtils.isEmpty(videoMsg.thumb)) {
                val size = HttpMessageUtils.getImageSize(thumbnailPath!!)
                val msgInfo = VideoMsgInfo()
                msgInfo.originalWidth = size.width
                msgInfo.originalHeight = size.height
                videoMsg.info = JsonHelper.toJson(msgInfo)
            }
            Log.warn(
                logTag,
                "init,thumbnailPath:" + videoMsg.thumb + "\n videoPath:" + videoMsg.video
            )
            // From here on messageBody is the JSON of local paths; prepareForReSend relies on this
            // not looking like a remote mp4.
            messageBody = JsonHelper.toJson(videoMsg)
            contentType = messageBody
        }
    }

    override suspend fun prepareForSend(uri: Uri?) {
        // No record to update without a URI, and nothing to upload for a remote mp4 (videoMsg
        // uninitialized).
        if (null == uri) return
        if (!this::videoMsg.isInitialized) return
        val updateValues = ContentValues()
        try {
            if (sendEnabled) {
                // Compression runs on the SIP service executor. await rethrows any exception from
                // compressVideo into the catch below.
                val response = GlobalScope.async(sipService!!.executor.asCoroutineDispatcher()) {
                    compressVideo(uri)
                }
                val compressedPath = response.await().toString()
                // An empty path only comes back after compressVideo has already cleared
                // sendEnabled, so the record is marked failed below.
                if (!TextUtils.isEmpty(compressedPath)) {
                    // coroutineScope waits for both uploads. If either throws, the other is
                    // cancelled and the exception reaches the catch, which marks the send failed.
                    coroutineScope {
                        launch {
                            val fileName = uri.lastPathSegment
                            // The URI's last path segment is used both as the progress key and as
                            // the upload name.
                            recordProgress(context, fileName!!, uri)
                            uploadVideo(fileName, compressedPath)
                        }
                        launch { uploadThumb(uri) }
                    }
                }
            }
        } catch (e: Exception) {
            Log.verbose(logTag, "prepareForSend failed cause $e")
            sendEnabled = false
        } finally {
            // Once both uploads succeed, videoMsg holds remote URLs, and this JSON becomes the
            // stored body.
            if (sendEnabled) {
                contentType = JsonHelper.toJson(videoMsg)
                updateValues.put("body", contentType)
            }
        }
        if (!sendEnabled) {
            updateValues.put("type", SipMessage.MESSAGE_TYPE_FAILED)
        }
        try {
            // A failed database update is only logged; it does not change sendEnabled.
            context.contentResolver.update(uri, updateValues, null, null)
        } catch (e: Exception) {
            Log.logException(logTag, "", e)
        }
    }

    @Throws(IllegalStateException::class)
    suspend fun uploadThumb(receivedMessageUri: Uri?) {
        Log.warn(logTag, "start uploadThumb" + videoMsg.thumb)
        // A null thumb becomes "", which fails the check below and throws.
        body = if (null == videoMsg.thumb) "" else videoMsg.thumb
        if (!FileUtils.hasFileInfo(body)) throw IllegalStateException("uploadThumb failed localThumbUploadFilePath fileInfo is null")
        // The thumbnail is uploaded from a temporary .jpg copy, which is deleted after a
        // successful upload; the local thumbnail stays in place.
        val localThumbUploadFilePath = HttpMessageUtils.newTempFilePath(".jpg")
        FileUtils.copyFile(body, localThumbUploadFilePath)
        if (TextUtils.isEmpty(localThumbUploadFilePath) || !File(localThumbUploadFilePath).exists()) {
            throw IllegalStateException("uploadThumb failed localThumbUploadFilePath not exist")
        }
        val uploadResult = FileUploader.uploadStaticTagged(
            localThumbUploadFilePath!!,
            context,
            localThumbUploadFilePath,
            callee
        )
        if (!uploadResult.isSuccess) {
            Log.verbose(logTag, uploadResult.toString())
            throw IllegalStateException("uploadThumb failed")
        }
        FileUtils.deleteFile(localThumbUploadFilePath)
        // After upload, thumb holds the server's response text instead of the local path.
        videoMsg!!.thumb = uploadResult.bodyText

        // 将过期时间放到msgInfo中
        val msgInfo = VideoMsgInfo.parseJsonStringToResponse(videoMsg!!.info)
        msgInfo.expires = uploadResult.expires
        videoMsg!!.info = JsonHelper.toJson(msgInfo)
        Log.warn(logTag, "end uploadThumb")
    }

    /**
     * Returns a temporary copy of the final local video for uploading, or "" after clearing
     * sendEnabled. Missing metadata throws out of this method instead.
     */
    fun compressVideo(receivedMessageUri: Uri?): String {
        var fileRenameAndCompressResult: Boolean
        if (FileUtils.getFileInfo(videoMsg.video) != null) {
            val fileName = "$finalFileName.mdat"
            if (FileUtils.needCompress(videoMsg.video)) { //需要压缩
                val mediaMetadataRetriever = MediaMetadataRetriever()
                var width = 0
                var height = 0
                var bitRates = 0
                try {
                    // A missing width, height or bitrate makes !! throw; release still runs, and
                    // the exception reaches the caller's await.
                    mediaMetadataRetriever.setDataSource(
                        sipService?.context,
                        Uri.parse(videoMsg.video)
                    )
                    /** 分辨率：宽  */
                    width = mediaMetadataRetriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                    )!!.toInt()
                    /** 分辨率：高  */
                    height = mediaMetadataRetriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
                    )!!.toInt()
                    /** 比特率  */
                    bitRates = mediaMetadataRetriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_BITRATE
                    )!!.toInt()
                } finally {
                    mediaMetadataRetriever.release()
                }
                Log.warn(logTag, "开始压缩前数据,$width,$height,$bitRates")
                // Portrait video is capped at width 480 and other videos at width 640, keeping the
                // aspect ratio. Example: 720x1280 becomes 480x853 (1280/720*480 = 853.3), and
                // 1920x1080 becomes 640x360.
                if (height > width) {
                    if (width > 480) {
                        height = (height.toDouble() / width * 480).toInt()
                        width = 480
                    }
                } else {
                    if (width > 640) {
                        height = (height.toDouble() / width * 640).toInt()
                        width = 640
                    }
                }
                /** 自动设置码率，不超过原始码率 */
                var tmpBitRate = width * height / 2 * 10
                if (tmpBitRate > bitRates) {
                    tmpBitRate = bitRates
                }
                val toPath = finalFolder + File.separator + fileName
                Log.warn(
                    logTag,
                    "开始压缩,$width,$height,$tmpBitRate\n压缩后目录：$toPath"
                )
                try {
                    VideoProcessor.processor(sipService?.context)
                        //压缩前视频路径
                        .input(videoMsg.video)
                        //压缩后位置
                        .output(toPath)
                        //宽度
                        .outWidth(width)
                        //高度
                        .outHeight(height)
                        //码率
                        .bitrate(tmpBitRate)
                        .process()
                    // Any exception from the processor counts as a failed compression instead of
                    // propagating.
                    fileRenameAndCompressResult = true
                } catch (e: Exception) {
                    Log.verbose(logTag, "文件压缩失败：" + videoMsg.video)
                    e.printStackTrace()
                    fileRenameAndCompressResult = false
                }
            } else {
                Log.warn(
                    logTag,
                    "不需要压缩,直接拷贝目录：" + videoMsg.video + "\n文件复制后目录：" + finalFolder + File.separator + fileName
                )
                // A file already under the video folder is moved by renaming; anything else is
                // copied from body, the original path.
                fileRenameAndCompressResult =
                    if (videoMsg.video.startsWith(CustomDistribution.getVideoFolder())) {
                        FileUtils.renameFile(
                            videoMsg.video,
                            finalFolder,
                            fileName
                        )
                    } else {
                        FileUtils.copyFileToFolder(
                            body, finalFolder, fileName
                        )
                    }
            }
            // The final .mdat file stays in finalFolder and is persisted through
            // updateMessageRecord. The upload uses a temporary .mp4 copy that uploadVideo deletes.
            if (fileRenameAndCompressResult) {
                body = finalFolder + File.separator + fileName
                videoMsg.video = body
                updateMessageRecord(receivedMessageUri)
                Log.warn(logTag, "new video path:" + videoMsg.video)
                val compressedPath = HttpMessageUtils.newTempFilePath(".mp4")
                if (FileUtils.copyFile(videoMsg.video, compressedPath)) {
                    return compressedPath
                }
                Log.verbose(logTag, "file copy failure:" + videoMsg.video)
                sendEnabled = false
            } else {
                sendEnabled = false
                Log.verbose(logTag, "file rename or compress failure：" + videoMsg.video)
            }
        } else {
            sendEnabled = false
            Log.verbose(logTag, "get file info failure：" + videoMsg.video)
        }
        return ""
    }

    @Throws(IllegalStateException::class)
    suspend fun uploadVideo(fileName: String, compressedPath: String) {
        Log.warn(logTag, "start uploadVideo:$compressedPath")
        val uploadResult = FileUploader.uploadStaticTagged(
            fileName,
            context,
            compressedPath,
            callee
        )
        if (!uploadResult.isSuccess) {
            Log.verbose(logTag, uploadResult.toString())
            throw IllegalStateException("uploadVideo failed")
        }
        FileUtils.deleteFile(compressedPath)
        videoMsg?.video = uploadResult.bodyText
        Log.warn(logTag, "end uploadVideo")
    }

    /**
     * Same flow as prepareForSend, but records are found by messageId through updateMessage
     * instead of a URI.
     */
    override suspend fun prepareForReSend(messageId: Long) {
        // A remote mp4 keeps its original message text, so this returns without touching the
        // record.
        if (isRemoteMp4Video(messageBody)) return
        val values = ContentValues()
        try {
            val response = GlobalScope.async(sipService!!.executor.asCoroutineDispatcher()) {
                // A null URI makes updateMessageRecord write through updateMessage.
                compressVideo(null)
            }
            val compressedPath = response.await().toString()
            if (!TextUtils.isEmpty(compressedPath)) {
                coroutineScope {
                    launch {
                        val id = messageId.toString() + ""
                        // Progress is tracked under the id as a string, and the upload uses the
                        // same id as its name.
                        listenProgress(id)
                        uploadVideo(messageId.toString(), compressedPath)
                    }
                    launch { uploadThumb(null) }
                }
            }
        } catch (e: Exception) {
            Log.verbose(logTag, "prepareForReSend failed cause $e")
            sendEnabled = false
        } finally {
            if (sendEnabled) {
                contentType = JsonHelper.toJson(videoMsg)
                values.put("body", contentType)
            }
        }
        if (!sendEnabled) {
            values.put("type", SipMessage.MESSAGE_TYPE_FAILED)
        }
        try {
            updateMessage(values)
        } catch (e: Exception) {
            Log.logException(logTag, "", e)
        }
    }

    /**
     * Stores the current JSON body and the local video path, and keeps messageBody and contentType
     * in step with them. Errors are only logged, so compression still returns its path even if
     * this write fails.
     */
    private fun updateMessageRecord(receivedMessageUri: Uri?) {
        try {
            val updateValues = ContentValues()
            messageBody = JsonHelper.toJson(videoMsg)
            contentType = messageBody
            updateValues.put("body", messageBody)
            updateValues.put("file_path", videoMsg.video)
            if (null == receivedMessageUri) updateMessage(updateValues) else context.contentResolver.update(
                receivedMessageUri,
                updateValues,
                null,
                null
            )
        } catch (e: Exception) {
            Log.logException(logTag, "", e)
        }
    }
}
