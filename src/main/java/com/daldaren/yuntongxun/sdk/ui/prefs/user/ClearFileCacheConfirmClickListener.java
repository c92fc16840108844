/*
 * Clears the file cache after confirmation. It closes the dialog, shows the shared waiting dialog,
 * and calls ClearCacheUtils.clearDownloadCache in the map step. It then updates the file row and
 * the total from fresh figures and hides the waiting dialog.
 */
package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import android.view.View;

import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.basicres.widgets.DetachableOnClickListener;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.utils.ClearCacheUtils;

public class ClearFileCacheConfirmClickListener implements DetachableOnClickListener {

    public final ClearFileCacheClickListener clickListener;

    public final BasicDialog dialog;

    public ClearFileCacheConfirmClickListener(ClearFileCacheClickListener clickListener, BasicDialog basicDialog) {
        this.clickListener = clickListener;
        this.dialog = basicDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        ClearCacheActivity.getWaitingDialog(clickListener.activity).show(R.string.clear_cache_ing);
        // The input 1 and the returned 0 are ignored by both sides; the chain only makes the
        // screen update follow the clearing.
        AsyncTaskMgr.just(1).map(new AsyncTaskMgr.Transform<Integer, Integer>() {
            @Override
            public Integer apply(Integer num) {
                ClearCacheUtils.getInstance().clearDownloadCache();
                return 0;
            }
        }).subscribeBound(clickListener.activity).subscribe(new AsyncTaskMgr.ConsumerCallback<Integer>() {
            @Override
            public void onReceived(Integer num) {
                // Order matters here. getFileCacheText measures the file directory again and
                // stores fileCacheSize before refreshTotalCache reads it. For example, a file size
                // dropping from 50 to 0 lowers a shown total of 675 to 625.
                ClearCacheActivity.getFileNumView(clickListener.activity).setText(ClearCacheActivity.getFileCacheText(clickListener.activity));
                ClearCacheActivity.refreshTotalCache(clickListener.activity);
                ClearCacheActivity.getWaitingDialog(clickListener.activity).dismiss();
            }
        });
    }
}
