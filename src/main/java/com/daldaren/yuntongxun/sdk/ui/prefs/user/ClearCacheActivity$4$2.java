package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import android.view.View;

import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.basicres.widgets.DetachableOnClickListener;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.utils.ClearCacheUtils;

/**
 * Confirm handler for the clear-news dialog.
 */
public class ClearCacheActivity$4$2 implements DetachableOnClickListener {

    public final ClearCacheActivity$4 clickListener;

    public final BasicDialog dialog;

    public ClearCacheActivity$4$2(ClearCacheActivity$4 clearCacheActivity$4, BasicDialog basicDialog) {
        this.clickListener = clearCacheActivity$4;
        this.dialog = basicDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        ClearCacheActivity.getWaitingDialog(clickListener.this$0).show(R.string.clear_cache_ing);
        AsyncTaskMgr.just(1).map(new AsyncTaskMgr.Transform<Integer, Integer>() {
            @Override
            public Integer apply(Integer num) {
                // This clears image and file caches in the map step rather than in the click
                // handler.
                ClearCacheUtils.getInstance().clearImageAndFileCaches();
                return 0;
            }
        }).subscribeBound(clickListener.this$0).subscribe(new AsyncTaskMgr.ConsumerCallback<Integer>() {
            @Override
            public void onReceived(Integer num) {
                // getNewsCacheText measures the four news directories again and updates their
                // fields. It must run before refreshTotalCache, which reads those fields.
                ClearCacheActivity.getNewsNumView(clickListener.this$0).setText(ClearCacheActivity.getNewsCacheText(clickListener.this$0));
                ClearCacheActivity.refreshTotalCache(clickListener.this$0);
                ClearCacheActivity.getWaitingDialog(clickListener.this$0).dismiss();
            }
        });
    }
}
