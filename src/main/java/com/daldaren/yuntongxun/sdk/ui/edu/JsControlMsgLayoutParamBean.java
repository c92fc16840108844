/*
 * Message-layout options parsed from JSON: target user names plus three flags that the field
 * initializers set to true before parsing.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

import com.daldaren.component.commonlib.utils.JsonHelper;

public class JsControlMsgLayoutParamBean extends JsCallBackDao{

    public String[] userName;
    public boolean needMenuBar = true;
    public boolean needTextInputLayout = true;
    public boolean needheadClick = true;

    public static JsControlMsgLayoutParamBean jsonToObject(String json){
        return JsonHelper.fromJson(json, JsControlMsgLayoutParamBean.class);
    }

}
