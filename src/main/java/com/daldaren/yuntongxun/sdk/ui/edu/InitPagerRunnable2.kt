package com.daldaren.yuntongxun.sdk.ui.edu

/**
 * Same body as InitPagerRunnable: runs fragment.initPager() when run.
 */
class InitPagerRunnable2(
    private val mWebChromeClient: EduWebFragment.MyWebChromeClient
) : Runnable {
    override fun run() {
        mWebChromeClient.fragment.initPager()
    }
}
