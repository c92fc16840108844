/*
 * Handles the result of an add-friend request started by the follow click handler. When the
 * request finishes, it logs the status code and response body and closes the waiting dialog that
 * was shown before sending. On success, it asks the personal info screen to redraw its follow
 * button.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import com.daldaren.basicres.widgets.WaitingDialogHandler;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.utils.Log;

public class PersonalInfoAddFriendCallback implements ProcessNotifyInterface {
    public final WaitingDialogHandler handler;
    public final PersonalInfoFollowClickListener listener;

    public PersonalInfoAddFriendCallback(PersonalInfoFollowClickListener listener, WaitingDialogHandler waitingDialogHandler) {
        this.listener = listener;
        this.handler = waitingDialogHandler;
    }

    @Override
    public void onComplete(int processCode, String response) {
        Log.warn("UserPersonalInfoActivity", "onComplete statusCode:" + processCode + " content:" + response);
        this.handler.dismiss();
    }

    @Override
    public void onSuccess(String response) {
        this.listener.activity.updateFocusButton();
    }

    @Override
    public void onFailure(int errorCode) {
    }
}
