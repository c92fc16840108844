package com.daldaren.yuntongxun.sdk.utils.contacts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ContactsCallOrSendSmsUtils {

    /**
     * * @Params: [context, phoneNumber]
     * * @Return: void
     * * @Description: 拨打电话功能
     */
    public static void dialNumber(Context context, String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in. The user still places the
        // call.
        final Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phoneNumber));
        // NEW_TASK allows starting from a context that is not an Activity, such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * * @Params: [context, phoneNumber, smsBody]
     * * @Return: void
     * * @Description: 发短信功能
     */
    public static void sendSms(Context context, String phoneNumber, String smsBody) {
        Uri smsUri = Uri.parse("smsto:" + phoneNumber);
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
        sendIntent.putExtra("sms_body", smsBody);
        context.startActivity(sendIntent);
    }
}
