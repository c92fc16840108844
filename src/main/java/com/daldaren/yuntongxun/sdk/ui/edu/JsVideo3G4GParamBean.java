/*
 * Parsed from JSON via JsonHelper. It carries one boolean flag and the inherited callback key.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

import com.daldaren.component.commonlib.utils.JsonHelper;

public class JsVideo3G4GParamBean extends JsCallBackDao{

    public boolean flag;

    public static JsVideo3G4GParamBean jsonToObject(String json){
        return JsonHelper.fromJson(json, JsVideo3G4GParamBean.class);
    }

}
