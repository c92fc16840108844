/*
 * Adds a video-call shortcut over ComCallsUtils. startVideoCall places a call to the number with
 * opt_call_video set to true in the extras bundle.
 */
package com.daldaren.yuntongxun.sdk.utils;

import android.content.Context;
import android.os.Bundle;

import com.daldaren.component.commonlib.utils.ComCallsUtils;

public class CallsUtils extends ComCallsUtils {

    public CallsUtils(Context context) {
        super(context);
    }

    public static void startVideoCall(String phone, Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("opt_call_video", true);
        ComCallsUtils.makeCall(phone, context, bundle);
    }
}
