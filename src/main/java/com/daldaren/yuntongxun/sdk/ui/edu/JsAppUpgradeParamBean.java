/*
 * Request payload parsed from JSON through JsonHelper, with only the callback key it inherits.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

import com.daldaren.component.commonlib.utils.JsonHelper;

public class JsAppUpgradeParamBean extends JsCallBackDao{

    public static JsAppUpgradeParamBean jsonToObject(String json){
        return JsonHelper.fromJson(json, JsAppUpgradeParamBean.class);
    }

}
