/*
 * On click, closes the image dialog and then asks the fragment to take a picture, passing the
 * callback string unchanged.
 */
package com.daldaren.yuntongxun.sdk.ui.edu

import android.app.Dialog
import android.view.View

internal class TakePictureClickListener(private val mFragment: EduWebFragment, private val mUpImageDialog: Dialog, private val callBack: String) : View.OnClickListener {
    override fun onClick(v: View) {
        mUpImageDialog.dismiss()
        mFragment.takePicture(callBack)
    }
}
