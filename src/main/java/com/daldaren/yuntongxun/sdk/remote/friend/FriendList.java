/*
 * Reply shape for a friend list: a list of entries, each with a username, a nickname and an avatar
 * URL. parse reads it from JSON through JsonHelper.
 */
package com.daldaren.yuntongxun.sdk.remote.friend;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

import java.util.List;

public class FriendList {
    public class FriendInfo {
        public String username;
        public String nickname;
        public String avatarUrl;
    }

    public class Response implements IGsonEntity {
        public List<FriendInfo> friends;
    }

    public static Response parse(String content) {
        return JsonHelper.fromJson(content, Response.class);
    }
}
