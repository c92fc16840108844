package com.daldaren.yuntongxun.sdk.ui.messages;

import com.daldaren.basicres.widgets.WaitingDialogHandler;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.utils.Log;

/**
 * Callback for adding a friend. onComplete logs status and body, then dismisses the waiting
 * dialog.
 */
public class UserPersonalInfoActivity$23$4 implements ProcessNotifyInterface {
    public final WaitingDialogHandler val$handler;
    public final UserPersonalInfoActivity$23 this$1;

    public UserPersonalInfoActivity$23$4(UserPersonalInfoActivity$23 listener, WaitingDialogHandler waitingDialogHandler) {
        this.this$1 = listener;
        this.val$handler = waitingDialogHandler;
    }

    @Override // com.daldaren.component.commonlib.http.ProcessNotifyInterface
    public void onComplete(int processCode, String response) {
        Log.warn("UserPersonalInfoActivity", "onComplete statusCode:" + processCode + " content:" + response);
        this.val$handler.dismiss();
    }

    @Override // com.daldaren.component.commonlib.http.ProcessNotifyInterface
    public void onSuccess(String response) {
        // Only refreshes the focus button. Unlike the subscription callbacks, no activity flags
        // change here.
        this.this$1.activity.updateFocusButton();
    }

    @Override // com.daldaren.component.commonlib.http.ProcessNotifyInterface
    public void onFailure(int errorCode) {
    }
}
