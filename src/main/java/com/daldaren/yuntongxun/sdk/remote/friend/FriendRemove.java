/*
 * Request body for removing friends: the usernames to remove, sent as JSON.
 */
package com.daldaren.yuntongxun.sdk.remote.friend;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class FriendRemove {
    public static class Request implements IGsonEntity {
        public String[] usernames;
    }
}
