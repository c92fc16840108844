/*
 * Mirrors upload progress into the status bar notification that uploadLargeFile created, passing
 * each reported percent to NotificationHelper. The tag and total arguments are not used.
 */
package com.daldaren.yuntongxun.sdk.ui.share

import android.content.Context
import android.util.Pair
import androidx.core.app.NotificationCompat
import com.daldaren.component.commonlib.http.TransferListener
import com.daldaren.component.commonlib.utils.NotificationHelper

class UploadLargeFileTransferListener(
    private val context: Context,
    private val pair: Pair<Int, NotificationCompat.Builder>
) :
    TransferListener {
    override fun onTransferProgress(tag: String?, percent: Int, total: Long) {
        NotificationHelper.updateProgressNotification(context, pair, percent)
    }
}
