/*
 * Sends the SDK authorization request: the given request object is serialized to JSON and posted
 * to the SDK auth URL through the shared JsonHttpClient, using the instance that getInstance
 * returns.
 */
package com.daldaren.component.commonlib.httprequest;

import android.content.Context;

import com.daldaren.component.commonlib.api.Request;
import com.daldaren.component.commonlib.http.AsyncProcessInterface;
import com.daldaren.component.commonlib.http.JsonHttpClient;
import com.daldaren.component.commonlib.utils.DomainPreference;
import com.daldaren.component.commonlib.utils.JsonHelper;

public class SdkAuthEM {

    public static SdkAuthEM instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static SdkAuthEM getInstance() {
        if (instance == null) {
            instance = new SdkAuthEM();
        }
        return instance;
    }

    public void requestSdkAuth(Context context, Request request, AsyncProcessInterface api) {
        AccessPoint point = new AccessPoint(DomainPreference.getSdkAuthUrl(), false);
        // No notify interface is passed, so the result reaches the caller only through api.
        JsonHttpClient.getSharedInstance().requestAsync(context, point, JsonHelper.toJson(request), api, null);
    }
}
