/*
 * Unread-message request holding only the inherited callback key, parsed from JSON via JsonHelper.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

import com.daldaren.component.commonlib.utils.JsonHelper;

public class JsUnreadMsgParamBean extends JsCallBackDao{

    public static JsUnreadMsgParamBean jsonToObject(String json){
        return JsonHelper.fromJson(json, JsUnreadMsgParamBean.class);
    }

}
