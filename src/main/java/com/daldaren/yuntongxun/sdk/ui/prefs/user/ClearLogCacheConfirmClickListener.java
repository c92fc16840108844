/*
 * Clears log data after confirmation. It closes the dialog, shows the shared waiting dialog, and
 * calls ClearCacheUtils.clearExportCache in the map step. It then sets the log row from a fresh
 * measurement of the log directory, redraws the total and hides the waiting dialog.
 */
package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import android.view.View;

import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.basicres.widgets.DetachableOnClickListener;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.utils.ClearCacheUtils;

public class ClearLogCacheConfirmClickListener implements DetachableOnClickListener {

    public final ClearLogCacheClickListener clickListener;

    public final BasicDialog dialog;

    public ClearLogCacheConfirmClickListener(ClearLogCacheClickListener clickListener, BasicDialog basicDialog) {
        this.clickListener = clickListener;
        this.dialog = basicDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        ClearCacheActivity.getWaitingDialog(clickListener.activity).show(R.string.clear_cache_ing);
        // Neither the seed 1 nor the returned 0 is read; the chain only ensures the row update
        // runs after clearExportCache returns.
        AsyncTaskMgr.just(1).map(new AsyncTaskMgr.Transform<Integer, Integer>() {
            @Override
            public Integer apply(Integer num) {
                ClearCacheUtils.getInstance().clearExportCache();
                return 0;
            }
        }).subscribeBound(clickListener.activity).subscribe(new AsyncTaskMgr.ConsumerCallback<Integer>() {
            @Override
            public void onReceived(Integer num) {
                // getLogCacheText measures LOG_PATH again and stores logCacheSize before the text
                // is set. refreshTotalCache then redraws the total from stored fields whose sum
                // leaves out logCacheSize.
                ClearCacheActivity.getLogNumView(clickListener.activity).setText(ClearCacheActivity.getLogCacheText(clickListener.activity));
                ClearCacheActivity.refreshTotalCache(clickListener.activity);
                ClearCacheActivity.getWaitingDialog(clickListener.activity).dismiss();
            }
        });
    }
}
