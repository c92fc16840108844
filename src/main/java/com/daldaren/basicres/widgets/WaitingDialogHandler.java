package com.daldaren.basicres.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.daldaren.component.commonlib.wdiget.WaitDialog;

import java.lang.ref.WeakReference;

/**
 * Shows and hides a "please wait" dialog with a message. Every call is posted to the main thread,
 * so it may be used from request callbacks on any thread. One dialog is reused per handler.
 */
public class WaitingDialogHandler extends Handler {

    public static final int MSG_SHOW = 1;
    public static final int MSG_DISMISS = 2;

    public final WeakReference<Context> contextRef;
    public WaitDialog waitDialog;

    public WaitingDialogHandler(Context context) {
        super(Looper.getMainLooper());
        contextRef = new WeakReference<>(context);
    }

    /**
     * Shows the dialog with the given message (0 shows it without text).
     */
    public void show(int messageResId) {
        removeMessages(MSG_DISMISS);
        obtainMessage(MSG_SHOW, messageResId, 0).sendToTarget();
    }

    public void showWaitingDialog(int messageResId) {
        show(messageResId);
    }

    public void setMessageResId(int messageResId) {
        show(messageResId);
    }

    public void dismiss() {
        removeMessages(MSG_SHOW);
        sendEmptyMessage(MSG_DISMISS);
    }

    public void dismissDialog() {
        dismiss();
    }

    public void dismissWaitingDialog() {
        dismiss();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW: {
                Context context = contextRef.get();
                if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
                    return;
                }
                if (waitDialog == null) {
                    waitDialog = new WaitDialog(context);
                }
                waitDialog.setMessageRes(msg.arg1);
                if (!waitDialog.isShowing()) {
                    waitDialog.show();
                }
                break;
            }
            case MSG_DISMISS:
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
