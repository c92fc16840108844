/*
 * Holds the JSON body that Register.requestVerifyCode serialises: a username and a key.
 */
package com.daldaren.yuntongxun.sdk.remote.register;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class RegisterGetVerifyCode {

    public static class Request implements IGsonEntity {

        public String username;

        public String key;
    }

}
