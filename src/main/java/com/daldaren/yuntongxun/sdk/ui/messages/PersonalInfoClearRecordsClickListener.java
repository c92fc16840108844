/*
 * Asks for confirmation, then deletes the chat records with the user shown on
 * UserPersonalInfoActivity. A click is wrapped, with a join point from onClickStaticPart, in a
 * closure passed to SingleClickAspect.aroundClick, which leads to showClearChatRecordsDialog. Its
 * positive button gets a PersonalInfoClearRecordsConfirmListener holding the account name, and the
 * path then runs through requestClearChatRecords into clearChatRecords. The static block must set
 * onClickStaticPart before any click.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PersonalInfoClearRecordsClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final UserPersonalInfoActivity activity;

    static {
        initStaticParts();
    }

    public PersonalInfoClearRecordsClickListener(UserPersonalInfoActivity activity) {
        this.activity = activity;
    }

    // Join point metadata used by the AspectJ click advice.
    public static void initStaticParts() {
        Factory factory = new Factory("UserPersonalInfoActivity.java", PersonalInfoClearRecordsClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity$6",
                        "android.view.View", "v", "", "void"), 554);
    }

    // Routes the click through SingleClickAspect, which runs showClearChatRecordsDialog.
    @Override
    public void onClick(View v) {
        try {
            SingleClickAspect.aspectOf().aroundClick(new PersonalInfoClearRecordsClickListenerAjcClosure1(new Object[]{this, v, Factory.makeJP(onClickStaticPart, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Called by the dialog's confirm button listener.
    public static void requestClearChatRecords(PersonalInfoClearRecordsClickListener listener, Context context, String accountName) {
        listener.clearChatRecords(context, accountName);
    }

    /**
     * Does nothing when the activity's current userName is empty or context is null, yet deletes
     * by accountName, the value captured when the dialog opened. Any Exception from
     * deleteChatRecords is logged and swallowed, so the caller sees no failure.
     */
    private void clearChatRecords(Context context, String accountName) {
        try {
            if (!TextUtils.isEmpty(this.activity.userName) && context != null) {
                HttpMessageUtils.deleteChatRecords(this.activity, accountName);
            }
        } catch (Exception e) {
            Log.e("UserPersonalInfoActivity", "Clear chat records failed!", e);
        }
    }

    public static final void showClearChatRecordsDialog(PersonalInfoClearRecordsClickListener listener, View view, JoinPoint joinPoint) {
        // Read once here so that the confirm listener gets the account shown when the dialog
        // opened, even if userName changes later.
        String accountName = listener.activity.userName;
        // The message is formatted with the display name, or with an empty string when it is null
        // or empty. The No button has a null listener, so it only dismisses the dialog, as does
        // Back because the dialog is cancelable.
        new AlertDialog.Builder(listener.activity).setTitle(R.string.confirm_dialog_title).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(true).setPositiveButton(R.string.ok, new PersonalInfoClearRecordsConfirmListener(listener, accountName)).setNegativeButton(R.string.no, null).setMessage(String.format(listener.activity.getString(R.string.user_personal_details_clear_chat_records_message), new Object[]{!TextUtils.isEmpty(listener.activity.displayName) ? listener.activity.displayName : ""})).show();
    }

    /**
     * Throws its argument unchanged; the RuntimeException return type only lets onClick write
     * throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
