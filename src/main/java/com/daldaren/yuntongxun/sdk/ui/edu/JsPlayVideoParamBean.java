/*
 * Video-play request parsed from JSON: web URL, ratio, startTo position and forbidenSeekto flag,
 * plus the callback key.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

import com.daldaren.component.commonlib.utils.JsonHelper;

/**
 * 播放视频入参
 */
public class JsPlayVideoParamBean extends JsCallBackDao{

    public String webUrl;
    public float ratio;
    public int startTo;
    public boolean forbidenSeekto;

    public static JsPlayVideoParamBean jsonToObject(String json){
        return JsonHelper.fromJson(json, JsPlayVideoParamBean.class);
    }

}
