package com.daldaren.component.commonlib.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daldaren.component.commonlib.service.client.MyeIMClient;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.utils.Log;

/**
 * Registered in the SIP ("push") process only. On the start-pjsip broadcast
 * (MyeIMClient.sendStartPjsipBroadcast) it starts the IM client there: SIP stack start and the
 * SDK authorisation.
 */
public class ServiceReceiver extends BroadcastReceiver {

    public static final String TAG = "ServiceReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !SipManager.startPjsipAction.equals(intent.getAction())) {
            return;
        }
        Log.info(TAG, "start pjsip requested");
        // getInstance gives null when called outside the process that hosts the client.
        MyeIMClient client = MyeIMClient.getInstance(context);
        if (client != null) {
            client.initSdk();
        }
    }
}
