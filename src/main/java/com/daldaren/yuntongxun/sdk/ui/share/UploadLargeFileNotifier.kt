/*
 * Finishes a large-file share once its cloud upload ends. On success it sends the receiver a
 * netdisk message pointing at the uploaded file, and turns the progress notification into a
 * completion notice. On failure it shows a toast and cancels the notification. On completion it
 * detaches the progress listener that uploadLargeFile registered under the same tag.
 */
package com.daldaren.yuntongxun.sdk.ui.share

import android.content.Context
import android.util.Pair
import android.widget.Toast
import androidx.core.app.NotificationCompat
import com.daldaren.component.commonlib.api.FileMessageEntity
import com.daldaren.component.commonlib.api.NetDiskMessage
import com.daldaren.component.commonlib.http.FileTransfer
import com.daldaren.component.commonlib.http.ProcessNotifyInterface
import com.daldaren.component.commonlib.http.TransferListener
import com.daldaren.component.commonlib.utils.FileUtils
import com.daldaren.component.commonlib.utils.HttpMessageUtils
import com.daldaren.component.commonlib.utils.JsonHelper
import com.daldaren.component.commonlib.utils.Log
import com.daldaren.component.commonlib.utils.NotificationHelper
import com.daldaren.yuntongxun.sdk.R
import java.io.File

class UploadLargeFileNotifier(
    private val activity: ShareWithContactsActivity,
    private val localPath: String,
    private val receiver: String,
    private val context: Context,
    private val pair: Pair<Int, NotificationCompat.Builder>,
    private val transfer: FileTransfer,
    private val tag: String,
    private val listener: TransferListener
) :
    ProcessNotifyInterface {

    /**
     * content is the upload response and is stored as the message url. The file size is read again
     * from disk at this point.
     */
    override fun onSuccess(content: String) {
        val file = File(localPath)
        val message = NetDiskMessage()
        message.fileName = file.name
        message.fileSize = FileUtils.getFileSize(file)
        message.url = content
        message.from = 0
        val fileMessage = FileMessageEntity(
            "text/netdisk",
            JsonHelper.toJson(message),
            receiver,
            message.fileSize.toInt(),
            localPath
        )
        HttpMessageUtils.sendMessageBroadcast(context, fileMessage)
        HttpMessageUtils.sendContactBroadcast(activity, receiver)

        // Clears the progress bar and the chronometer and drops the content intent, so tapping the
        // finished notice no longer opens the cancel screen.
        pair.second.setContentText(context.getString(R.string.net_disk_send_file_success))
        pair.second.setProgress(0, 0, false)
        pair.second.setUsesChronometer(false)
        pair.second.setContentIntent(null)
        NotificationHelper.showNotificationFromPair(context, pair)
    }

    override fun onFailure(errorCode: Int) {
        Toast.makeText(activity, R.string.net_disk_send_files_failed, Toast.LENGTH_SHORT).show()
        NotificationHelper.cancelNotification(context, pair.first)
        Log.verbose(ShareWithContactsActivity.logTag, "onFailure statusCode:$errorCode file:$localPath")
    }

    /**
     * Removes the listener under the tag this upload was started with, so only this upload stops
     * receiving progress.
     */
    override fun onComplete(statusCode: Int, content: String?) {
        transfer.removeListener(tag, listener)
    }
}
