/*
 * OAuth2 login response. parseJsonToResponse uses Gson to map the token type, the access and
 * refresh tokens, the expiry, the username, the nickname and the avatar URL from the server JSON.
 */
package com.daldaren.component.commonlib.api;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

/**
 * Oauth2验证
 */
public class Oauth2Login implements IGsonEntity {

    // Oauth2用户登陆后获取到的token与刷新token
    public String token_type;
    public String access_token;
    /**
     * Held as a String, so callers must parse it before doing any time arithmetic.
     */
    public String expires_in;
    public String refresh_token;
    public String username;
    public String cnname;//昵称
    public String headUrl;//头像地址

    public static Oauth2Login parseJsonToResponse(String response) {
        return JsonHelper.fromJson(response, Oauth2Login.class);
    }
}
