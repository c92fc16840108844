/*
 * Static helpers that hand a phone number to the system dialer or messaging app, or start voice
 * and video calls through MVoipCallManager. A voice call first passes a permission check and a
 * confirmation dialog; a video call starts at once.
 */
package com.daldaren.yuntongxun.sdk.utils.contacts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.daldaren.basicres.manager.MVoipCallManager;
import com.daldaren.basicres.utils.ContactsPermission;
import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.basicres.widgets.DetachableOnClickListener;
import com.daldaren.component.commonlib.manager.IMConstants;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.yuntongxun.sdk.R;

public class ContactsCallOrSendSmsUtils {

    /**
     * * @Params: [context, phoneNumber]
     * * @Return: void
     * * @Description: 拨打电话功能
     */
    public static void dialNumber(Context context, String phoneNumber) {
        final Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phoneNumber));
        // NEW_TASK lets the dialer start from a Context that is not an Activity, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * * @Params: [context, phoneNumber, smsBody]
     * * @Return: void
     * * @Description: 发短信功能
     */
    public static void sendSms(Context context, String phoneNumber, String smsBody) {
        // ACTION_SENDTO with the smsto: scheme opens a messaging app addressed to the number, and
        // the sms_body extra prefills the message text.
        Uri smsUri = Uri.parse("smsto:" + phoneNumber);
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
        sendIntent.putExtra("sms_body", smsBody);
        context.startActivity(sendIntent);
    }

    /**
     * Asks for confirmation, then places a voice call to the contact. Without audio and storage
     * permission only the permission toast is shown.
     */
    public static void applyCallConfirmDialogIfAllow(final FragmentActivity activity, final String contact) {
        if (!ContactsPermission.hasAudioAndStoragePermission(activity)) {
            ToastHelper.showToast(activity, R.string.permission_record_audio);
            return;
        }
        final BasicDialog dialog = new BasicDialog();
        dialog.create(activity, activity.getSupportFragmentManager());
        dialog.setMessage(activity.getString(R.string.msg_voice_call));
        // The negative slot carries the OK label and places the call after dismissing; the
        // positive slot carries Cancel and only dismisses.
        dialog.setNegativeButton(R.string.ok, new DetachableOnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MVoipCallManager.makeCallChecked(activity, IMConstants.CallType.VOICE, contact, false);
            }
        });
        dialog.setPositiveButton(R.string.cancel, new DetachableOnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.showSafely();
    }

    /**
     * Starts a video call straight away, with neither the permission toast nor the confirmation
     * dialog used on the voice path.
     */
    public static void makeVideoCall(Context context, String contact) {
        MVoipCallManager.makeCallChecked(context, IMConstants.CallType.VIDEO, contact, false);
    }
}
