package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import android.view.View;

import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.basicres.widgets.DetachableOnClickListener;

/**
 * Cancel handler for the clear-log dialog. It only dismisses the dialog and deletes nothing.
 */
public class ClearCacheActivity$6$1 implements DetachableOnClickListener {

    public final ClearCacheActivity$6 clickListener;

    public final BasicDialog dialog;

    public ClearCacheActivity$6$1(ClearCacheActivity$6 clearCacheActivity$6, BasicDialog basicDialog) {
        this.clickListener = clearCacheActivity$6;
        this.dialog = basicDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
