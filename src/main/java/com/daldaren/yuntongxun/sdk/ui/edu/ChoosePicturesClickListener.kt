/*
 * On click, closes the image dialog and then asks the fragment to choose pictures.
 */
package com.daldaren.yuntongxun.sdk.ui.edu

import android.app.Dialog
import android.view.View

internal class ChoosePicturesClickListener(private val mFragment: EduWebFragment, private val mUpImageDialog: Dialog, private val callBack: String) : View.OnClickListener {
    override fun onClick(v: View) {
        mUpImageDialog.dismiss()
        // The callback string is passed through unchanged, after the dialog has already been
        // dismissed.
        mFragment.choosePictures(callBack)
    }
}
