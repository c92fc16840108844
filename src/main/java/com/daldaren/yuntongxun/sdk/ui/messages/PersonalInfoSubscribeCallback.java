/*
 * Handles the result of a public-account subscribe request started by the follow click handler.
 * When the request finishes, it closes the waiting dialog. On success, it sets the activity's
 * isContact and isConcerned flags to true before calling updateFocusButton, so the button is
 * redrawn from the updated flags.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import com.daldaren.basicres.widgets.WaitingDialogHandler;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;

public class PersonalInfoSubscribeCallback implements ProcessNotifyInterface {
    public final WaitingDialogHandler handler;
    public final PersonalInfoFollowClickListener listener;

    public PersonalInfoSubscribeCallback(PersonalInfoFollowClickListener listener, WaitingDialogHandler waitingDialogHandler) {
        this.listener = listener;
        this.handler = waitingDialogHandler;
    }

    @Override
    public void onComplete(int processCode, String response) {
        this.handler.dismiss();
    }

    @Override
    public void onSuccess(String response) {
        this.listener.activity.isContact = true;
        this.listener.activity.isConcerned = true;
        this.listener.activity.updateFocusButton();
    }

    @Override
    public void onFailure(int errorCode) {
    }
}
