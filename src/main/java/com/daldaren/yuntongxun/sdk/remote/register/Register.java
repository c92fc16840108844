/*
 * Sends the two registration calls to the server asynchronously through the shared JsonHttpClient.
 * Each call serialises its Request object to JSON and hands the outcome to the caller's
 * ProcessNotifyInterface. The two methods share no state, and neither enforces a call order.
 */
package com.daldaren.yuntongxun.sdk.remote.register;

import android.content.Context;

import com.daldaren.component.commonlib.http.JsonHttpClient;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.AccessPoint;
import com.daldaren.component.commonlib.utils.JsonHelper;

public class Register {

    /**
     * Built once when the class loads and reused for every verify-code request, unlike the users
     * classes, which build their AccessPoints on each call.
     */
    public static final AccessPoint verifyCodeAccessPoint =
            new AccessPoint("register3/getVerifyCode", false);

    public static void requestVerifyCode(Context context, RegisterGetVerifyCode.Request request,
                                         ProcessNotifyInterface notifyInterface) {
        JsonHttpClient.getSharedInstance().requestAsync(context, verifyCodeAccessPoint,
                JsonHelper.toJson(request), null, notifyInterface);
    }

    public static final AccessPoint createUserAccessPoint =
            new AccessPoint("register3/createUser", false);

    public static void createUser(Context context, RegisterCreateUser.Request request,
                                  ProcessNotifyInterface notifyInterface) {
        JsonHttpClient.getSharedInstance().requestAsync(context, createUserAccessPoint,
                JsonHelper.toJson(request), null, notifyInterface);
    }
}
