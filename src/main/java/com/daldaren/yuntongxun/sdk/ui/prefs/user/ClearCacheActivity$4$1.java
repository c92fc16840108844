package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import android.view.View;

import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.basicres.widgets.DetachableOnClickListener;

/**
 * Cancel handler for the clear-news dialog. It only dismisses the dialog and deletes nothing.
 */
public class ClearCacheActivity$4$1 implements DetachableOnClickListener {

    public final ClearCacheActivity$4 clickListener;

    public final BasicDialog dialog;

    public ClearCacheActivity$4$1(ClearCacheActivity$4 clearCacheActivity$4, BasicDialog basicDialog) {
        this.clickListener = clearCacheActivity$4;
        this.dialog = basicDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
