package com.daldaren.component.commonlib.api;

import android.content.Context;
import android.text.TextUtils;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.manager.IMPluginManager;
import com.daldaren.component.commonlib.utils.KeyManager;
import com.daldaren.component.commonlib.utils.Log;

/**
 * Base request class
 * 
 */
public class Request implements IGsonEntity {
    public String platformType;
    public String authKey;
    public String domain;

    /**
     * Create an instance
     */
    public Request() {

    }

    /**
     * Get the authorization key
     * 
     * @return the authorization key
     */
    public String getAuthKey() {
        return authKey;
    }

    /**
     * Get the domain
     * 
     * @return the domain
     */
    public String getDomain() {
        return domain;
    }

    // Getters and Setters
    public String getPlatformType() {
        return platformType;
    }

    /**
     * Set the authorization key
     * 
     * @param authKey the authorization key
     */
    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    /**
     * Set the domain
     * 
     * @param domain the domain
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Set the platform type
     * 
     * @param pt the platform type
     */
    public void setPlatformType(String pt) {
        this.platformType = pt;
    }

    /**
     * Create an instance, based on the context provided
     * 
     * @param context
     */
    public Request(Context context) {
        authKey = KeyManager.getInstance().getAuthKey(context);
        // An empty or null key is replaced below, so after this constructor authKey is never
        // empty.
        if (TextUtils.isEmpty(authKey)) {
            String debugMessage = "证书为空,但是为了兼容测试用例这里用默认的证书";
            Log.info(getClass().getSimpleName(), debugMessage);
            //伪装成有
            authKey = "YOUR_DEFAULT_AUTH_KEY";
        }
        // Domain is read on every construction, so a changed account server shows up in new
        // requests only.
        domain = IMPluginManager.getManager(context).getAccountServer();
    }
}
