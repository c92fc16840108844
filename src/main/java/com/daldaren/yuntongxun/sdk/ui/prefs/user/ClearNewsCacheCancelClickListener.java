/*
 * Handles the cancel button of the news-cache confirmation dialog: pressing it only dismisses the
 * dialog, so the news caches and the sizes on screen stay as they were.
 */
package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import android.view.View;

import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.basicres.widgets.DetachableOnClickListener;

public class ClearNewsCacheCancelClickListener implements DetachableOnClickListener {

    public final ClearNewsCacheClickListener clickListener;

    public final BasicDialog dialog;

    public ClearNewsCacheCancelClickListener(ClearNewsCacheClickListener clickListener, BasicDialog basicDialog) {
        this.clickListener = clickListener;
        this.dialog = basicDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
