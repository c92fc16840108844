package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import android.view.View;

import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.basicres.widgets.DetachableOnClickListener;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.utils.ClearCacheUtils;

/**
 * Confirm handler for the clear-log dialog.
 */
public class ClearCacheActivity$6$2 implements DetachableOnClickListener {

    public final ClearCacheActivity$6 clickListener;

    public final BasicDialog dialog;

    public ClearCacheActivity$6$2(ClearCacheActivity$6 clearCacheActivity$6, BasicDialog basicDialog) {
        this.clickListener = clearCacheActivity$6;
        this.dialog = basicDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        ClearCacheActivity.getWaitingDialog(clickListener.this$0).show(R.string.clear_cache_ing);
        AsyncTaskMgr.just(1).map(new AsyncTaskMgr.Transform<Integer, Integer>() {
            @Override
            public Integer apply(Integer num) {
                // The export cache is cleared in the map step rather than in the click handler.
                ClearCacheUtils.getInstance().clearExportCache();
                return 0;
            }
        }).subscribeBound(clickListener.this$0).subscribe(new AsyncTaskMgr.ConsumerCallback<Integer>() {
            @Override
            public void onReceived(Integer num) {
                // getLogCacheText measures the log directory again and updates logCacheSize.
                // refreshTotalCache leaves that size out, so the total does not change from this
                // step.
                ClearCacheActivity.getLogNumView(clickListener.this$0).setText(ClearCacheActivity.getLogCacheText(clickListener.this$0));
                ClearCacheActivity.refreshTotalCache(clickListener.this$0);
                ClearCacheActivity.getWaitingDialog(clickListener.this$0).dismiss();
            }
        });
    }
}
