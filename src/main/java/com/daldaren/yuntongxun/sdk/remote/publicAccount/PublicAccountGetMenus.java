/*
 * Reply type for the menu request, declared with no fields; parse maps JSON onto it through
 * JsonHelper.
 */
package com.daldaren.yuntongxun.sdk.remote.publicAccount;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

public class PublicAccountGetMenus {
    public class Response implements IGsonEntity {
    }

    public static Response parse(String content) {
        return JsonHelper.fromJson(content, Response.class);
    }
}
