/*
 * Reply shape for the check on whether a subscription can be cancelled: a single boolean result,
 * read from JSON through JsonHelper.
 */
package com.daldaren.yuntongxun.sdk.remote.publicAccount;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

public class PublicAccountCanCancelSubscription {
    public static class Response implements IGsonEntity {
        public boolean result;
    }

    public static Response parse(String content) {
        return JsonHelper.fromJson(content, Response.class);
    }
}
