/*
 * Handles the result of a public-account unsubscribe request started by the follow click handler.
 * When the request finishes, it closes the waiting dialog. On success, it clears isContact and
 * sets canSubscribe on the activity, then calls updateFocusButton so the redraw reads the new
 * flags.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import com.daldaren.basicres.widgets.WaitingDialogHandler;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;

public class PersonalInfoUnsubscribeCallback implements ProcessNotifyInterface {
    public final WaitingDialogHandler handler;
    public final PersonalInfoFollowClickListener listener;

    public PersonalInfoUnsubscribeCallback(PersonalInfoFollowClickListener listener, WaitingDialogHandler waitingDialogHandler) {
        this.listener = listener;
        this.handler = waitingDialogHandler;
    }

    @Override
    public void onComplete(int processCode, String response) {
        this.handler.dismiss();
    }

    @Override
    public void onSuccess(String response) {
        this.listener.activity.isContact = false;
        this.listener.activity.canSubscribe = true;
        this.listener.activity.updateFocusButton();
    }

    @Override
    public void onFailure(int errorCode) {
    }
}
