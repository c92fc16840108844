/*
 * Request for the current play position, parsed from JSON. It carries only the callback key.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

import com.daldaren.component.commonlib.utils.JsonHelper;

/**
 * 当前播放时长
 */
public class JsVideoCurDurationBean extends JsCallBackDao{

    public static JsVideoCurDurationBean jsonToObject(String json){
        return JsonHelper.fromJson(json, JsVideoCurDurationBean.class);
    }

}
