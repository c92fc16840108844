/*
 * Starts an outgoing call by broadcasting the callee and options under
 * SipManager.makeCallWithOptionsAction. makeCall first drops requests that come within
 * CALL_INTERVAL_MS of the last one, using the static lastCallTime shared by every caller. It then
 * reads network, login and EDGE/GPRS state, but these only decide what gets logged. Every path
 * past the throttle and the null-context check ends in the same broadcast.
 */
package com.daldaren.component.commonlib.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.daldaren.component.commonlib.manager.LoginStatus;
import com.daldaren.component.commonlib.manager.MyeManager;
import com.daldaren.component.commonlib.sipapi.SipManager;

import java.util.HashMap;
import java.util.Map;

public class ComCallsUtils {
    public static final long CALL_INTERVAL_MS = 3000;
    public static final String TAG = "ComCallsUtils";
    /**
     * Updated on every makeCall, including ignored ones, so taps kept less than 3000 ms apart go
     * on being ignored.
     */
    public static long lastCallTime = 0;
    public Context context;

    public ComCallsUtils(Context context) {
        this.context = context;
    }

    /**
     * Reads the login state from MyeManager. The result is registered only when the status is
     * LoginStatus.SUCCESS.
     */
    private RegisteredHolder buildRegisteredHolder() {
        RegisteredHolder holder = new RegisteredHolder();
        holder.registered = MyeManager.getInstance().getLoginStatus() == LoginStatus.SUCCESS;
        return holder;
    }

    public static void makeCall(String contact, Context context, Bundle options) {
        Log.warn(TAG, "Make a call->>>>callee=" + contact);
        long now = System.currentTimeMillis();
        // Ignore repeated calls made within the interval
        if (now - lastCallTime <= CALL_INTERVAL_MS) {
            Log.e(TAG, String.format("Make the call within %d ms, ignore it!", Long.valueOf(CALL_INTERVAL_MS)));
            lastCallTime = now;
            return;
        }
        lastCallTime = now;
        // The throttle stamp is set before this check, so a request with a null context still
        // blocks calls for the next interval.
        if (context == null) {
            Log.e(TAG, "Make the call with a NULL context, ignore it!");
            return;
        }
        ComCallsUtils callsUtils = new ComCallsUtils(context);
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("No need to start OutgoingChooser Activity for the reason that \n");

        PreferencesWrapper prefs = PreferencesWrapper.getInstance(context);
        boolean hasConnection = prefs.hasAvailableNetwork();
        boolean isRegistered = callsUtils.buildRegisteredHolder().registered;
        boolean isMobile = ConnectivityManagerWrap.isEdgeOrGprs(context);

        if (!hasConnection) {
            Log.warn(TAG, logBuilder.append("No available network!").toString());
            sendCallBroadcast(context, contact, options);
            return;
        }

        // The call broadcast is sent on any network, registered or not; a registered call that is
        // not on EDGE or GPRS is also logged as a direct call.
        if (isRegistered) {
            Map<String, Object> reportData = new HashMap<>();
            if (!isMobile) {
                reportData.put("type", "direct call");
                Log.warn(TAG, logBuilder.append("Everything is Okey and make the direct call now~").toString());
            }
        }
        sendCallBroadcast(context, contact, options);
    }

    public static void sendCallBroadcast(Context context, String contact, Bundle options) {
        Intent intent = new Intent(SipManager.makeCallWithOptionsAction);
        intent.putExtra("callee", contact);
        intent.putExtra("options", options);
        context.sendBroadcast(intent);
    }

    /**
     * This is a non-static inner class, so each instance is bound to a ComCallsUtils. Its private
     * constructor means only the enclosing class creates it.
     */
    public class RegisteredHolder {
        public boolean registered;

        private RegisteredHolder() {
        }
    }
}
