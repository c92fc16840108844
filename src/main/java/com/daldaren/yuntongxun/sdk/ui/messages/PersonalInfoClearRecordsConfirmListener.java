package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.DialogInterface;

/**
 * Dialog button listener. It clears records for the user id captured at construction and ignores
 * which button index arrives.
 */
public class PersonalInfoClearRecordsConfirmListener implements DialogInterface.OnClickListener {
    public final String userId;
    public final PersonalInfoClearRecordsClickListener listener;

    public PersonalInfoClearRecordsConfirmListener(PersonalInfoClearRecordsClickListener listener, String userId) {
        this.listener = listener;
        this.userId = userId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PersonalInfoClearRecordsClickListener clickListener = this.listener;
        PersonalInfoClearRecordsClickListener.requestClearChatRecords(clickListener, clickListener.activity, this.userId);
    }
}
