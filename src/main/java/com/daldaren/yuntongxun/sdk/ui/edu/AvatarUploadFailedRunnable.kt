/*
 * Shows the avatar-upload-failed string as a short toast, using the context held by the callback.
 */
package com.daldaren.yuntongxun.sdk.ui.edu

import android.widget.Toast
import com.daldaren.component.commonlib.utils.ToastHelper
import com.daldaren.yuntongxun.sdk.R

class AvatarUploadFailedRunnable(private val callback: DealWithAvatarCallback) : Runnable {
    override fun run() {
        ToastHelper.show(callback.context, R.string.upload_avatar_failed, Toast.LENGTH_SHORT)
    }
}
