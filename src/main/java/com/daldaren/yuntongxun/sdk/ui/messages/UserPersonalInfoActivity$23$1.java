package com.daldaren.yuntongxun.sdk.ui.messages;

import com.daldaren.basicres.widgets.WaitingDialogHandler;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;

/**
 * Callback for unsubscribing a public account. Only onComplete dismisses the waiting dialog;
 * onSuccess and onFailure do not.
 */
public class UserPersonalInfoActivity$23$1 implements ProcessNotifyInterface {
    public final WaitingDialogHandler val$handler;
    public final UserPersonalInfoActivity$23 this$1;

    public UserPersonalInfoActivity$23$1(UserPersonalInfoActivity$23 listener, WaitingDialogHandler waitingDialogHandler) {
        this.this$1 = listener;
        this.val$handler = waitingDialogHandler;
    }

    @Override // com.daldaren.component.commonlib.http.ProcessNotifyInterface
    public void onComplete(int processCode, String response) {
        this.val$handler.dismiss();
    }

    @Override // com.daldaren.component.commonlib.http.ProcessNotifyInterface
    public void onSuccess(String response) {
        // Clears the contact flag and allows subscribing again before the focus button is redrawn
        // from these flags.
        this.this$1.activity.isContact = false;
        this.this$1.activity.canSubscribe = true;
        this.this$1.activity.updateFocusButton();
    }

    @Override // com.daldaren.component.commonlib.http.ProcessNotifyInterface
    public void onFailure(int errorCode) {
    }
}
