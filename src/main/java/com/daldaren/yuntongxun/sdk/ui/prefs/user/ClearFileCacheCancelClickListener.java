/*
 * Handles the cancel button of the file-cache confirmation dialog: pressing it only dismisses the
 * dialog, so the file cache and every size shown in ClearCacheActivity stay as they were.
 */
package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import android.view.View;

import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.basicres.widgets.DetachableOnClickListener;

public class ClearFileCacheCancelClickListener implements DetachableOnClickListener {

    public final ClearFileCacheClickListener clickListener;

    public final BasicDialog dialog;

    public ClearFileCacheCancelClickListener(ClearFileCacheClickListener clickListener, BasicDialog basicDialog) {
        this.clickListener = clickListener;
        this.dialog = basicDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
