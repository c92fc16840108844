/*
 * View-pager request parsed from JSON, carrying a pagerDesc string and the inherited callback key.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

import com.daldaren.component.commonlib.utils.JsonHelper;

public class JsH5ViewPagerParamBean extends JsCallBackDao{

    public String pagerDesc;

    public static JsH5ViewPagerParamBean jsonToObject(String json){
        return JsonHelper.fromJson(json, JsH5ViewPagerParamBean.class);
    }

}
