/*
 * Decodes a JSON reply into a Response with cnname, headUrl and username fields; parseResponse
 * holds the only logic here.
 */
package com.daldaren.yuntongxun.sdk.remote.users;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

public class UsersShowOthers {

    public class Response implements IGsonEntity {

        public String cnname;

        public String headUrl;

        public String username;
    }

    public static Response parseResponse(String content) {
        return JsonHelper.fromJson(content, Response.class);
    }
}
