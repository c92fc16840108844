/*
 * Runs the clear-all action once the user confirms. It closes the dialog, shows the activity's
 * shared waiting dialog, and wipes every cache through ClearCacheUtils in the map step. It then
 * resets all four size texts to zero and hides the waiting dialog.
 */
package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import android.view.View;

import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.basicres.widgets.DetachableOnClickListener;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.utils.ClearCacheUtils;

public class ClearAllCacheConfirmClickListener implements DetachableOnClickListener {

    public final ClearAllCacheClickListener clickListener;

    public final BasicDialog dialog;

    public ClearAllCacheConfirmClickListener(ClearAllCacheClickListener clickListener, BasicDialog basicDialog) {
        this.clickListener = clickListener;
        this.dialog = basicDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        ClearCacheActivity.getWaitingDialog(clickListener.activity).show(R.string.clear_cache_ing);
        // The seed 1 and the returned 0 carry no data, since apply ignores its input and
        // onReceived ignores its value. The chain only places the clearing before the screen
        // update.
        AsyncTaskMgr.just(1).map(new AsyncTaskMgr.Transform<Integer, Integer>() {
            @Override
            public Integer apply(Integer num) {
                ClearCacheUtils.getInstance().clearAll();
                return 0;
            }
        }).subscribeBound(clickListener.activity).subscribe(new AsyncTaskMgr.ConsumerCallback<Integer>() {
            @Override
            public void onReceived(Integer num) {
                // The texts are set to a formatted zero rather than measured again, so the
                // activity's size fields keep their old values until loadCacheSizes runs on the
                // next resume.
                ClearCacheActivity.clearCacheTexts(clickListener.activity);
                ClearCacheActivity.getWaitingDialog(clickListener.activity).dismiss();
            }
        });
    }
}
