/*
 * Singleton helper whose contains checks, by exact case-sensitive equality, whether a user name
 * appears in an array.
 */
package com.daldaren.yuntongxun.sdk.utils;

import android.text.TextUtils;

public class CurrentUserUtils {
    private CurrentUserUtils() {
    }
    public boolean contains(String[] users,String user){
        // A null or empty array, or a null or empty user, returns false without looping.
        if ( users !=null && users.length>0 && !TextUtils.isEmpty(user) ){
            for (String s : users) {
                if (s.equals(user))
                    return true;
            }
            return false;
        }
        return false;
    }
    /**
     * The holder is initialized on first access, giving a lazy, thread-safe instance without
     * locking.
     */
    public static class SingleTonHolder{
        public static final CurrentUserUtils INSTANCE=new CurrentUserUtils();
        public static CurrentUserUtils getInstance(){
            return SingleTonHolder.INSTANCE;
        }
    }
    public static CurrentUserUtils getInstance(){
        return CurrentUserUtils.SingleTonHolder.getInstance();
    }
}
