/*
 * Holds the JSON body that Register.createUser sends, with the username, password, display name,
 * verification code and key.
 */
package com.daldaren.yuntongxun.sdk.remote.register;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class RegisterCreateUser {

    public class Request implements IGsonEntity {

        public String username;

        public String password;

        public String displayName;

        public String verifyCode;

        public String key;
    }

}
