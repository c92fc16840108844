/*
 * Login request from the page, parsed from JSON through JsonHelper: user name, password and app
 * key, plus the inherited callback key.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

import com.daldaren.component.commonlib.utils.JsonHelper;

public class JsBridgeLoginParamBean extends JsCallBackDao{

    public String userName;
    public String passWord;
    public String appKey;

    public static JsBridgeLoginParamBean jsonToObject(String json){
        return JsonHelper.fromJson(json,JsBridgeLoginParamBean.class);
    }

}
