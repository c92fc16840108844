package com.daldaren.yuntongxun.sdk.ui.edu

import android.content.Context
import com.daldaren.component.commonlib.utils.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Run on the UI thread when an avatar chosen on a web page could not be uploaded: tells the user
 * and closes the uploading dialog.
 */
class DealWithAvatarRunnable(
    override val fragment: EduWebFragment,
    override val context: Context,
    private val localPath: String
) : Runnable, DealWithAvatarCallback {

    override fun run() {
        Log.warn(THIS_FILE, "avatar upload failed: $localPath")
        AvatarUploadFailedRunnable(this).run()
        GlobalScope.launch(Dispatchers.Main) {
            dismissUploadingAvatarDialog(this@DealWithAvatarRunnable)
        }
    }
}
