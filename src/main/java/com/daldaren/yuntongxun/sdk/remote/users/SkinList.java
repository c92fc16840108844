/*
 * Requests the theme list asynchronously with no request body. The AccessPoint is built from
 * DomainPreference.getThemesUrl on every call, so the current URL is always used. The raw reply
 * goes to the caller's ProcessNotifyInterface, and nothing here parses it.
 */
package com.daldaren.yuntongxun.sdk.remote.users;

import android.content.Context;

import com.daldaren.component.commonlib.http.JsonHttpClient;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.AccessPoint;
import com.daldaren.component.commonlib.utils.DomainPreference;

public class SkinList {

    public static void loadSkinList(Context context,
                                    ProcessNotifyInterface notifyInterface) {
        AccessPoint accessPoint = new AccessPoint(DomainPreference.getThemesUrl(), true);
        JsonHttpClient.getSharedInstance().requestAsync(context, accessPoint,
                null, null, notifyInterface);
    }
}
