/*
 * Click listener for the white-screen hint dialog that hides the fragment's hint layout.
 */
package com.daldaren.yuntongxun.sdk.ui.edu

import android.view.View
import com.daldaren.aspect.SingleClick

/**
 * desc   :白屏检测弹窗监听
 */
class WhiteDialogClickListener(private val fragment: EduWebFragment) : View.OnClickListener {

    @SingleClick
    override fun onClick(v: View?) {
        // Does nothing when rel_whiteScreenHint is null.
        fragment.rel_whiteScreenHint?.visibility = View.GONE
    }
}
