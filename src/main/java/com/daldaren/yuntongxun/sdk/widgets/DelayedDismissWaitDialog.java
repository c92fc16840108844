/*
 * Wait dialog that dismisses itself delayMillis after each show(). Each show posts a delayed
 * runnable on a Handler. When the runnable fires while the dialog is still showing, it dismisses
 * the dialog, clears pending callbacks and drops the handler, which show creates again next time.
 */
package com.daldaren.yuntongxun.sdk.widgets;

import android.content.Context;
import android.os.Handler;

import com.daldaren.component.commonlib.wdiget.WaitDialog;

public class DelayedDismissWaitDialog extends WaitDialog {

    public long delayMillis;

    public Handler handler;

    public DelayedDismissWaitDialog(Context context, long delayMillis) {
        super(context);
        this.delayMillis = delayMillis;
        handler = new Handler();
    }

    @Override
    public void show() {
        super.show();
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
            }
        }, delayMillis);
    }
}
