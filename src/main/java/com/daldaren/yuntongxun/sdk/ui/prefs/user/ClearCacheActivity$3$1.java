package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import android.view.View;

import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.basicres.widgets.DetachableOnClickListener;

/**
 * Cancel handler for the clear-all dialog. It only dismisses the dialog and deletes nothing.
 */
public class ClearCacheActivity$3$1 implements DetachableOnClickListener {

    public final ClearCacheActivity$3 clickListener;

    public final BasicDialog dialog;

    public ClearCacheActivity$3$1(ClearCacheActivity$3 clearCacheActivity$3, BasicDialog basicDialog) {
        this.clickListener = clearCacheActivity$3;
        this.dialog = basicDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
