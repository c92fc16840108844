package com.daldaren.yuntongxun.sdk.ui.messages;

import com.daldaren.basicres.widgets.WaitingDialogHandler;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;

/**
 * Callback for subscribing to a public account. Only onComplete dismisses the waiting dialog;
 * onSuccess and onFailure do not.
 */
public class UserPersonalInfoActivity$23$2 implements ProcessNotifyInterface {
    public final WaitingDialogHandler val$handler;
    public final UserPersonalInfoActivity$23 this$1;

    public UserPersonalInfoActivity$23$2(UserPersonalInfoActivity$23 listener, WaitingDialogHandler waitingDialogHandler) {
        this.this$1 = listener;
        this.val$handler = waitingDialogHandler;
    }

    @Override // com.daldaren.component.commonlib.http.ProcessNotifyInterface
    public void onComplete(int processCode, String response) {
        this.val$handler.dismiss();
    }

    @Override // com.daldaren.component.commonlib.http.ProcessNotifyInterface
    public void onSuccess(String response) {
        // Sets both the contact and concerned flags before the focus button reads them.
        this.this$1.activity.isContact = true;
        this.this$1.activity.isConcerned = true;
        this.this$1.activity.updateFocusButton();
    }

    @Override // com.daldaren.component.commonlib.http.ProcessNotifyInterface
    public void onFailure(int errorCode) {
    }
}
