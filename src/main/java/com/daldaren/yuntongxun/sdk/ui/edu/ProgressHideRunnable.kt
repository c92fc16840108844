/*
 * When run, calls hiddenHyJsLoading on the chrome client's fragment.
 */
package com.daldaren.yuntongxun.sdk.ui.edu

internal class ProgressHideRunnable(private val mWebChromeClient: EduWebFragment.MyWebChromeClient) : Runnable {
    override fun run() {
        mWebChromeClient.fragment.hiddenHyJsLoading()
    }
}
