/*
 * Login request with a username and password, parsed from JSON through JsonHelper.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

import com.daldaren.component.commonlib.utils.JsonHelper;

public class JsLoginParamBean extends JsCallBackDao{

    public String username;
    public String password;

    public static JsLoginParamBean jsonToObject(String json){
        return JsonHelper.fromJson(json, JsLoginParamBean.class);
    }

}
