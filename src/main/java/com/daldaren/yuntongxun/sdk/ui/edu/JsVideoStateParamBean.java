/*
 * Play-state request parsed from JSON via JsonHelper. It carries only the inherited callback key.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

import com.daldaren.component.commonlib.utils.JsonHelper;

/**
 * 获取当前的播放状态
 */
public class JsVideoStateParamBean extends JsCallBackDao{

    public static JsVideoStateParamBean jsonToObject(String json){
        return JsonHelper.fromJson(json, JsVideoStateParamBean.class);
    }

}
