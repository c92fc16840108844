/*
 * Holds the fixed login, login-check, password-recovery and token endpoints, and sends the
 * login-check and find-password requests. The four points are built when the class is first
 * loaded, so their URLs reflect the DomainPreference values at that moment. Both request methods
 * pass inline callbacks that keep nothing, which leaves pni as the caller's only view of the
 * outcome.
 */
package com.daldaren.component.commonlib.httprequest;

import android.content.Context;

import com.daldaren.component.commonlib.api.FindPassword;
import com.daldaren.component.commonlib.http.AsyncProcessInterface;
import com.daldaren.component.commonlib.http.JsonHttpClient;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.utils.DomainPreference;
import com.daldaren.component.commonlib.utils.JsonHelper;

public class Passport {

    /**
     * Static finals: GET for the login, check and token points, and POST for password recovery.
     */
    public static final AccessPoint passportPoint = new AccessPoint(DomainPreference.getOauth2LoginUrl(), JsonHttpClient.RequestType.GET);
    public static final AccessPoint checkPoint = new AccessPoint(DomainPreference.getLoginUrl(), JsonHttpClient.RequestType.GET);
    public static final AccessPoint findPasswordPoint = new AccessPoint(DomainPreference.getFindPasswordUrl(), JsonHttpClient.RequestType.POST);
    public static final AccessPoint passportInfoPoint = new AccessPoint(DomainPreference.getSipTokenUrl(), JsonHttpClient.RequestType.GET);

    public static void requestPassport(Context context, ProcessNotifyInterface pni) {
        // Sends a GET to checkPoint with no body. The inline onSuccess returns false and the other
        // two callback methods are empty.
        JsonHttpClient.getSharedInstance().requestAsync(context, checkPoint, null, new AsyncProcessInterface() {

            @Override
            public boolean onSuccess(String result) {
                return false;
            }

            @Override
            public void onFailure(int errCode) {
            }

            @Override
            public void onComplete(int reponseCode, String originData) {
            }
        }, pni);
    }


    public static void findPassword(Context context, ProcessNotifyInterface pni, FindPassword.Request data) {
        // Serializes data with JsonHelper and sends the JSON as the POST body.
        JsonHttpClient.getSharedInstance().requestAsync(context, findPasswordPoint, JsonHelper.toJson(data), new AsyncProcessInterface() {

            @Override
            public boolean onSuccess(String result) {
                return false;
            }

            @Override
            public void onFailure(int errCode) {
            }

            @Override
            public void onComplete(int reponseCode, String originData) {
            }
        }, pni);
    }

}
