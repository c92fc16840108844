/*
 * When run, has the chrome client's fragment call initPager.
 */
package com.daldaren.yuntongxun.sdk.ui.edu

class InitPagerRunnable(
    private val mWebChromeClient: EduWebFragment.MyWebChromeClient
) : Runnable {
    override fun run() {
        mWebChromeClient.fragment.initPager()
    }
}
