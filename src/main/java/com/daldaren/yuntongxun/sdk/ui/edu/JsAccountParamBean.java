/*
 * Holds only the inherited callback key, parsed from a JSON string by jsonToObject through
 * JsonHelper.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

import com.daldaren.component.commonlib.utils.JsonHelper;

public class JsAccountParamBean extends JsCallBackDao{

    public static JsAccountParamBean jsonToObject(String json){
        return JsonHelper.fromJson(json, JsAccountParamBean.class);
    }

}
