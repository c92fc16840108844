/*
 * Sends user lookup requests: existence checks, identities, relations, another user's details and
 * fuzzy matching. Each endpoint is an AccessPoint built from a relative path when the class loads,
 * so it carries the APIs root read at that moment. Every call passes a null result callback, so
 * responses reach the caller through the ProcessNotifyInterface it supplies.
 */
package com.daldaren.component.commonlib.httprequest;

import android.content.Context;

import com.daldaren.component.commonlib.api.UsersExists;
import com.daldaren.component.commonlib.http.JsonHttpClient;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.utils.JsonHelper;

public class Users {

    public static final String USERNAME_KEY = "username";

    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;

    /**
     * Relative paths get the APIs root prefixed; true means GET and false means POST.
     */
    public static final AccessPoint existsPoint = new AccessPoint("users/exists", false);
    public static final AccessPoint existsBatchPoint = new AccessPoint("users/existsBatch", false);
    /**
     * The trailing slash lets getIdentities append the identity directly.
     */
    public static final AccessPoint identitiesPoint = new AccessPoint("users/identities/", true);
    public static final AccessPoint relationsPoint = new AccessPoint("users/relations", true);
    public static final AccessPoint showOtherPoint = new AccessPoint("users/showOther/", true);
    /**
     * This field is not final, so other code may replace it; fuzzyMatch reads it at call time.
     */
    public static AccessPoint fuzzyMatchPoint = new AccessPoint("users/fuzzyMatch", false);

    public static void checkUserExists(Context context, String username, ProcessNotifyInterface pni) {
        UsersExists.RequestExist data = new UsersExists.RequestExist();
        data.username = username;
        // postAsync and getAsync take only the URL, so these methods do not consult the point's
        // request type.
        JsonHttpClient.getSharedInstance().postAsync(context, existsPoint.getUrl(), JsonHelper.toJson(data), null, pni);
    }

    public static void getIdentities(Context context, String identity, ProcessNotifyInterface pni) {
        // The identity is appended to the path as given; for example, "users/identities/" plus
        // "42" gives the root followed by "users/identities/42".
        JsonHttpClient.getSharedInstance().getAsync(context, identitiesPoint.getUrl() + identity, null, null, pni);
    }

    public static void getRelations(Context context, ProcessNotifyInterface pni) {
        // This is the only call here that goes through requestAsync, so the GET type of
        // relationsPoint decides the method.
        JsonHttpClient.getSharedInstance().requestAsync(context, relationsPoint, null, null, pni);
    }

    public static void getShowOther(Context context, UsersExists.RequestExist data, ProcessNotifyInterface pni) {
        JsonHttpClient.getSharedInstance().postAsync(context, showOtherPoint.getUrl(), JsonHelper.toJson(data), null, pni);
    }

    public static void fuzzyMatch(Context context, UsersExists.RequestMatch data, ProcessNotifyInterface pni) {
        JsonHttpClient.getSharedInstance().postAsync(context, fuzzyMatchPoint.getUrl(), JsonHelper.toJson(data), null, pni);
    }
}
