/*
 * On click, posts a RecordVideoRunnable to the activity's UI thread.
 */
package com.daldaren.yuntongxun.sdk.ui.edu

import android.app.Dialog
import android.view.View

internal class RecordVideoClickListener(val fragment: EduWebFragment, val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // The fragment must still have an activity here, or the !! throws.
        fragment.activity!!.runOnUiThread(RecordVideoRunnable(this))
    }
}
