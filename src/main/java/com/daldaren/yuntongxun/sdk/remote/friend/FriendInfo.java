/*
 * Request and reply shapes for looking up one friend's profile. parse maps the JSON reply onto
 * Response through JsonHelper. Friend.fetchFriendInfo stores the fields as a contact and uses only
 * the first depts entry.
 */
package com.daldaren.yuntongxun.sdk.remote.friend;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

import java.util.ArrayList;

public class FriendInfo {
    public static class Request implements IGsonEntity {
        public String username;
    }

    public static class Response implements IGsonEntity {
        public String cnname;
        public String headUrl;
        public String tag;
        public String username;
        public ArrayList<String> depts;
    }

    public static Response parse(String content) {
        return JsonHelper.fromJson(content, Response.class);
    }
}
