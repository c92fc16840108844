/*
 * Reads and updates a user's card properties over HTTP. The two fetch methods send no body and
 * differ only in their URL, which comes from getCardDefUrl or from getShowUrl. updateProperties
 * posts a serialised Request instead. Each method builds its AccessPoint at call time, so it
 * always reads the current DomainPreference URL. Results reach the caller through
 * ProcessNotifyInterface, and parseResponse turns that content into a Response.
 */
package com.daldaren.yuntongxun.sdk.remote.users;

import android.content.Context;

import com.daldaren.component.commonlib.http.JsonHttpClient;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.AccessPoint;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.DomainPreference;
import com.daldaren.component.commonlib.utils.JsonHelper;

public class CardProperty {

    public static final int PROPERTY_TYPE = 1;

    public String propertyName;

    public String propertyValue;

    public static class Request implements IGsonEntity {

        /**
         * Serialised as its own JSON array beside values; this class does not pair or compare the
         * two arrays.
         */
        public String[] properties;

        public String[] values;
    }

    public static class Response implements IGsonEntity {

        public String[] properties;
    }

    public static void fetchProperties(Context context,
                                       ProcessNotifyInterface notifyInterface) {
        AccessPoint accessPoint = new AccessPoint(DomainPreference.getCardDefUrl(), true);
        JsonHttpClient.getSharedInstance().requestAsync(context, accessPoint,
                null, null, notifyInterface);
    }

    /**
     * Sends the same empty-body request as fetchProperties, but to the getShowUrl address instead.
     */
    public static void fetchPropertiesFromBackup(Context context,
                                                 ProcessNotifyInterface notifyInterface) {
        AccessPoint accessPoint = new AccessPoint(DomainPreference.getShowUrl(), true);
        JsonHttpClient.getSharedInstance().requestAsync(context, accessPoint,
                null, null, notifyInterface);
    }

    public static void updateProperties(Context context,
                                        Request updateRequest,
                                        ProcessNotifyInterface notifyInterface) {
        AccessPoint accessPoint = new AccessPoint(DomainPreference.getSetExtUrl(), false);
        JsonHttpClient.getSharedInstance().requestAsync(context, accessPoint,
                JsonHelper.toJson(updateRequest), null, notifyInterface);
    }

    public static Response parseResponse(String content) {
        return JsonHelper.fromJson(content, Response.class);
    }
}
