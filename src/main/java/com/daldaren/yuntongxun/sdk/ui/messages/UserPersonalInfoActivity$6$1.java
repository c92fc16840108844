package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.DialogInterface;

/**
 * Dialog button listener. It clears records for the user id captured at construction and ignores
 * which button index arrives.
 */
public class UserPersonalInfoActivity$6$1 implements DialogInterface.OnClickListener {
    public final String val$userId;
    public final UserPersonalInfoActivity$6 this$1;

    public UserPersonalInfoActivity$6$1(UserPersonalInfoActivity$6 listener, String userId) {
        this.this$1 = listener;
        this.val$userId = userId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserPersonalInfoActivity$6 userPersonalInfoActivity$6 = this.this$1;
        UserPersonalInfoActivity$6.requestClearChatRecords(userPersonalInfoActivity$6, userPersonalInfoActivity$6.this$0, this.val$userId);
    }
}
