package com.daldaren.yuntongxun.sdk.ui.edu

import android.content.Context

/**
 * What the avatar-upload helpers of the web fragment need: a context for messages and the
 * fragment that shows the upload dialog.
 */
interface DealWithAvatarCallback {
    val context: Context
    val fragment: EduWebFragment
}
