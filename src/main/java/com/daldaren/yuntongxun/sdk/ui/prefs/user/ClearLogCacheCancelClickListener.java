/*
 * Handles the cancel button of the log-cache confirmation dialog: pressing it only dismisses the
 * dialog, leaving the log data and every size shown in ClearCacheActivity unchanged.
 */
package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import android.view.View;

import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.basicres.widgets.DetachableOnClickListener;

public class ClearLogCacheCancelClickListener implements DetachableOnClickListener {

    public final ClearLogCacheClickListener clickListener;

    public final BasicDialog dialog;

    public ClearLogCacheCancelClickListener(ClearLogCacheClickListener clickListener, BasicDialog basicDialog) {
        this.clickListener = clickListener;
        this.dialog = basicDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
