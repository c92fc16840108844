/*
 * Request and reply for an account's detail, keyed by spcode. syncPublicAccount parses the reply
 * and copies its name, icon, acceptMsg flag and admins into the account's contact row.
 */
package com.daldaren.yuntongxun.sdk.remote.publicAccount;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

public class PublicAccountGetDetail {
    public static class Request implements IGsonEntity{
        public String spcode;
    }

    public static class Response implements IGsonEntity {
        public String spcode;
        public String name;
        public String iconUrl;
        public boolean acceptMsg;
        public String[] admins;
    }

    public static Response parse(String content) {
        return JsonHelper.fromJson(content, Response.class);
    }
}
