/*
 * Sends asynchronous GET requests through the shared JsonHttpClient and hands each response to the
 * given ProcessNotifyInterface.
 */
package com.daldaren.basicres.http.work;

import android.content.Context;

import com.daldaren.component.commonlib.http.JsonHttpClient;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.utils.DomainPreference;

public class Flow {

    public static void requestPath(Context context,String url,ProcessNotifyInterface processNotifyInterface){
        // Callers pass a path relative to the base URL from DomainPreference.getApproversUrl(),
        // and that base is read again on every call.
        url = DomainPreference.getApproversUrl()+url;
        JsonHttpClient.getSharedInstance().getAsync(context,url,null, null,processNotifyInterface);
    }
    public static void requestDefaultDomain(Context context, ProcessNotifyInterface processNotifyInterface){
        String url = DomainPreference.getUntreatedCountUrl();
        JsonHttpClient.getSharedInstance().getAsync(context,url,null, null,processNotifyInterface);
    }

}
