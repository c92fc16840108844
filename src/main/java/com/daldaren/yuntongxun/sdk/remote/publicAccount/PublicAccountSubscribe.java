/*
 * The request carries spcode and is shared by subscribe, unsubscribe and the can-cancel check. The
 * reply holds a single boolean result, which parse reads from JSON.
 */
package com.daldaren.yuntongxun.sdk.remote.publicAccount;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

public class PublicAccountSubscribe {
    public static class Request implements IGsonEntity{
        public String spcode;
    }

    public static class Response implements IGsonEntity {
        public boolean result;
    }

    public static Response parse(String content) {
        return JsonHelper.fromJson(content, Response.class);
    }
}
