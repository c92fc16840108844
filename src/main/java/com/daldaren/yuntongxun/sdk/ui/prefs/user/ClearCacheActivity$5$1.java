package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import android.view.View;

import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.basicres.widgets.DetachableOnClickListener;

/**
 * Cancel handler for the clear-file dialog. It only dismisses the dialog and deletes nothing.
 */
public class ClearCacheActivity$5$1 implements DetachableOnClickListener {

    public final ClearCacheActivity$5 clickListener;

    public final BasicDialog dialog;

    public ClearCacheActivity$5$1(ClearCacheActivity$5 clearCacheActivity$5, BasicDialog basicDialog) {
        this.clickListener = clearCacheActivity$5;
        this.dialog = basicDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
