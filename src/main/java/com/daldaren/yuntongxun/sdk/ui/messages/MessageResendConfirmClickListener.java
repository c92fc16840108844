/*
 * Positive-button handler of the resend dialog that passes the wrapped listener's message to the
 * adapter's reSendListener.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.DialogInterface;

public class MessageResendConfirmClickListener implements DialogInterface.OnClickListener {
    public final MessageResendClickListener resendClick;

    public MessageResendConfirmClickListener(MessageResendClickListener resendClick) {
        this.resendClick = resendClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The callback is read when the button is pressed, and a null callback makes the press do
        // nothing. dialog and which are ignored.
        if(resendClick.adapter.reSendListener != null) {
            resendClick.adapter.reSendListener.onReSend(resendClick.message);
        }
    }
}
