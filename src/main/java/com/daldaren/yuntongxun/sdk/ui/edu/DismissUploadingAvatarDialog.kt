/*
 * Dismisses the fragment's uploading-avatar dialog; when it is null, nothing happens.
 */
package com.daldaren.yuntongxun.sdk.ui.edu

suspend fun dismissUploadingAvatarDialog(callback: DealWithAvatarCallback) {
    callback.fragment.mUploadingAvatarDialog?.dismiss()
}
