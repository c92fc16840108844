package com.daldaren.yuntongxun.sdk.remote.demoHttp;

import android.content.Context;

import com.daldaren.component.commonlib.http.JsonHttpClient;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.AccessPoint;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.yuntongxun.sdk.remote.passport.ModifyPwd;

/**
 * Account requests of the user: change the password, ask for a registration verify code, create
 * an account. Each call returns at once; the result arrives through the ProcessNotifyInterface.
 */
public class UserEM {

    public static final AccessPoint modifyPasswordPoint = new AccessPoint("users/v2/password", false);
    public static final AccessPoint verifyCodePoint = new AccessPoint("register/getVerifyCode", false);
    public static final AccessPoint createUserPoint = new AccessPoint("register/createUser", false);

    /**
     * Body of the registration requests. The verify code request carries only username and key
     * (the MD5 signature of the user name); the create request carries all fields.
     */
    public static class RegisterRequest implements IGsonEntity {
        public String username;
        public String displayName;
        public String password;
        public String verifyCode;
        public String key;
    }

    public static volatile UserEM instance;

    public static UserEM getInstance() {
        if (instance == null) {
            synchronized (UserEM.class) {
                if (instance == null) {
                    instance = new UserEM();
                }
            }
        }
        return instance;
    }

    /**
     * Sets a new password for the logged-in user.
     */
    public void modifyPassword(Context context, ModifyPwd.Request request, ProcessNotifyInterface pni) {
        JsonHttpClient.getSharedInstance().requestAsync(context, modifyPasswordPoint, JsonHelper.toJson(request), null, pni);
    }

    /**
     * Asks the server to send a verify code by SMS to the user name (a phone number).
     */
    public static void registerUser(Context context, RegisterRequest request, ProcessNotifyInterface pni) {
        JsonHttpClient.getSharedInstance().requestAsync(context, verifyCodePoint, JsonHelper.toJson(request), null, pni);
    }

    /**
     * Creates the account with the verify code received.
     */
    public void register(Context context, RegisterRequest request, ProcessNotifyInterface pni) {
        JsonHttpClient.getSharedInstance().requestAsync(context, createUserPoint, JsonHelper.toJson(request), null, pni);
    }
}
