/*
 * User-info request naming one userName, parsed from JSON through JsonHelper along with the
 * callback key.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

import com.daldaren.component.commonlib.utils.JsonHelper;

public class JsUserInfoParamBean extends JsCallBackDao{

    public String userName;

    public static JsUserInfoParamBean jsonToObject(String json){
        return JsonHelper.fromJson(json, JsUserInfoParamBean.class);
    }

}
