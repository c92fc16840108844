package com.daldaren.component.commonlib.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CallLog;

import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.sipapi.SipCallSession;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.sipapi.SipUri;

import org.pjsip.pjsua2.pjsip_status_code;

/**
 * Builds the call log entry of an ended call (columns of the app's calllogs table, which follow
 * CallLog.Calls) and copies entries into the system call log.
 */
public class CallLogHelper {

    private static final String TAG = "CallLogHelper";

    /**
     * @param startTime   wall clock time the call started (ringing or dialing), 0 if unknown
     * @param connectTime SystemClock.elapsedRealtime() when the call was answered, 0 if it never
     *                    was; the call length is counted from it
     */
    public static ContentValues getCallLogValues(Context context, SipCallSession session, long startTime,
                                                 long connectTime) {
        ContentValues cv = new ContentValues();
        String remoteContact = session.getRemoteContact();
        cv.put(CallLog.Calls.NUMBER, remoteContact);
        cv.put(CallLog.Calls.DATE, startTime > 0 ? startTime : System.currentTimeMillis());

        int type = CallLog.Calls.OUTGOING_TYPE;
        int unseen = 0;
        if (session.isIncoming()) {
            if (connectTime > 0) {
                type = CallLog.Calls.INCOMING_TYPE;
            } else if (session.getLastCode() == pjsip_status_code.PJSIP_SC_DECLINE
                    || session.getLastCode() == pjsip_status_code.PJSIP_SC_BUSY_HERE) {
                // Turned down on purpose, so not a missed call.
                type = CallLog.Calls.INCOMING_TYPE;
            } else {
                type = CallLog.Calls.MISSED_TYPE;
                unseen = 1;
            }
        }
        cv.put(CallLog.Calls.TYPE, type);
        cv.put(CallLog.Calls.NEW, unseen);
        cv.put(CallLog.Calls.DURATION, connectTime > 0 ? (SystemClock.elapsedRealtime() - connectTime) / 1000 : 0);
        cv.put(SipManager.extraAccountId, session.getAccountId());
        pjsip_status_code status = session.getStatusCode();
        cv.put(SipManager.extraStatusCode, status != null ? status.swigValue() : 0);
        cv.put(SipManager.extraStatusText, session.getStatusText());
        cv.put(SipManager.extraCallMode, session.isVideo() ? 1 : 0);
        cv.put(SipManager.extraUsername, SipUri.getUserName(remoteContact));
        cv.put(SipManager.extraCurrentUsername, SipProfile.getCurrentAccountUsername());

        if (remoteContact != null) {
            CallerInfo callerInfo = CallerInfo.getCallerInfoFromCache(context, SipUri.getUserName(remoteContact));
            if (callerInfo != null) {
                cv.put(CallLog.Calls.CACHED_NAME, callerInfo.name);
                cv.put(CallLog.Calls.CACHED_NUMBER_LABEL, callerInfo.numberLabel);
                cv.put(CallLog.Calls.CACHED_NUMBER_TYPE, callerInfo.numberType);
            }
        }
        return cv;
    }

    /**
     * Inserts values into the system call log, without the columns only the app's table has, then
     * applies extraValues (e.g. the provider label) to the new row.
     */
    public static void addNativeCallLog(Context context, ContentValues values, ContentValues extraValues) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues nativeValues = new ContentValues(values);
        nativeValues.remove(SipManager.extraUsername);
        nativeValues.remove(SipManager.extraCurrentUsername);
        nativeValues.remove(SipManager.extraCallMode);
        Uri result = null;
        try {
            result = resolver.insert(CallLog.Calls.CONTENT_URI, nativeValues);
        } catch (IllegalArgumentException e) {
            Log.logException(TAG, "can not insert native call log", e);
        } catch (SecurityException e) {
            Log.logException(TAG, "no permission to write the native call log", e);
        }
        if (result != null && extraValues != null && extraValues.size() > 0) {
            try {
                resolver.update(result, extraValues, null, null);
            } catch (Exception e) {
                Log.logException(TAG, "can not update native call log", e);
            }
        }
    }
}
