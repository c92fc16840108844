/*
 * Handles the cancel button of the clear-all confirmation dialog: pressing it only dismisses the
 * dialog, so no cache is cleared and no size shown in ClearCacheActivity changes.
 */
package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import android.view.View;

import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.basicres.widgets.DetachableOnClickListener;

public class ClearAllCacheCancelClickListener implements DetachableOnClickListener {

    public final ClearAllCacheClickListener clickListener;

    public final BasicDialog dialog;

    public ClearAllCacheCancelClickListener(ClearAllCacheClickListener clickListener, BasicDialog basicDialog) {
        this.clickListener = clickListener;
        this.dialog = basicDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
