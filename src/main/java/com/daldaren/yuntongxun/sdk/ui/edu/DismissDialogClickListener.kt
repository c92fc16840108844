/*
 * Click handler whose only effect is to dismiss the given dialog.
 */
package com.daldaren.yuntongxun.sdk.ui.edu

import android.app.Dialog
import android.view.View

internal class DismissDialogClickListener(private val mUpImageDialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        mUpImageDialog.dismiss()
    }
}
