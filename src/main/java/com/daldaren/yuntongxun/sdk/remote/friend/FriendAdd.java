/*
 * Request body for adding friends: the usernames to add, sent as JSON.
 */
package com.daldaren.yuntongxun.sdk.remote.friend;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class FriendAdd {
    public static class Request implements IGsonEntity {
        public String[] usernames;
    }
}
