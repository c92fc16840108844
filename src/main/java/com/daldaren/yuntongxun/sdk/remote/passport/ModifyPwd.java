/*
 * Request body holding the new password for a password change.
 */
package com.daldaren.yuntongxun.sdk.remote.passport;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class ModifyPwd {
    public static class Request implements IGsonEntity{
        public String password;
    }
}
