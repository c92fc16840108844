/*
 * Parsed from a JSON string via JsonHelper. Its only field is the inherited callback key.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

import com.daldaren.component.commonlib.utils.JsonHelper;

public class JsAppVersionNameBean extends JsCallBackDao{

    public static JsAppVersionNameBean jsonToObject(String json){
        return JsonHelper.fromJson(json, JsAppVersionNameBean.class);
    }

}
