/*
 * When run, sets the fragment's progress bar to zero if one exists, then calls hiddenHyJsLoading.
 */
package com.daldaren.yuntongxun.sdk.ui.edu

internal class ProgressResetRunnable(private val mWebChromeClient: EduWebFragment.MyWebChromeClient) : Runnable {
    override fun run() {
        mWebChromeClient.fragment.mProgressBar?.progress = 0
        mWebChromeClient.fragment.hiddenHyJsLoading()
    }
}
