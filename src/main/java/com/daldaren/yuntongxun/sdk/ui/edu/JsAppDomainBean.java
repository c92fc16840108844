/*
 * Parses page JSON through JsonHelper into a payload holding only the inherited callback key.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

import com.daldaren.component.commonlib.utils.JsonHelper;

public class JsAppDomainBean extends JsCallBackDao{

    public static JsAppDomainBean jsonToObject(String json){
        return JsonHelper.fromJson(json, JsAppDomainBean.class);
    }

}
