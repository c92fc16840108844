/*
 * Parsed from page JSON through JsonHelper. It carries nothing beyond the inherited callback key.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

import com.daldaren.component.commonlib.utils.JsonHelper;

public class JsAppNameBean extends JsCallBackDao{

    public static JsAppNameBean jsonToObject(String json){
        return JsonHelper.fromJson(json, JsAppNameBean.class);
    }

}
