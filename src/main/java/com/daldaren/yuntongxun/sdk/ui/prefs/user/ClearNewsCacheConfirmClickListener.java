/*
 * Clears news caches after confirmation. It closes the dialog, shows the shared waiting dialog,
 * and calls ClearCacheUtils.clearImageAndFileCaches in the map step. It then updates the news row
 * and the total from fresh measurements and hides the waiting dialog.
 */
package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import android.view.View;

import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.basicres.widgets.DetachableOnClickListener;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.utils.ClearCacheUtils;

public class ClearNewsCacheConfirmClickListener implements DetachableOnClickListener {

    public final ClearNewsCacheClickListener clickListener;

    public final BasicDialog dialog;

    public ClearNewsCacheConfirmClickListener(ClearNewsCacheClickListener clickListener, BasicDialog basicDialog) {
        this.clickListener = clickListener;
        this.dialog = basicDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        ClearCacheActivity.getWaitingDialog(clickListener.activity).show(R.string.clear_cache_ing);
        // The 1 passed in and the 0 returned carry no meaning; the chain only orders the clearing
        // before the callback.
        AsyncTaskMgr.just(1).map(new AsyncTaskMgr.Transform<Integer, Integer>() {
            @Override
            public Integer apply(Integer num) {
                ClearCacheUtils.getInstance().clearImageAndFileCaches();
                return 0;
            }
        }).subscribeBound(clickListener.activity).subscribe(new AsyncTaskMgr.ConsumerCallback<Integer>() {
            @Override
            public void onReceived(Integer num) {
                // getNewsCacheText measures all four news directories again and stores them before
                // refreshTotalCache sums them. For example, news parts of 100, 200, 300 and 25
                // falling to 0 drop a total of 675 to 50 when the file size is 50.
                ClearCacheActivity.getNewsNumView(clickListener.activity).setText(ClearCacheActivity.getNewsCacheText(clickListener.activity));
                ClearCacheActivity.refreshTotalCache(clickListener.activity);
                ClearCacheActivity.getWaitingDialog(clickListener.activity).dismiss();
            }
        });
    }
}
