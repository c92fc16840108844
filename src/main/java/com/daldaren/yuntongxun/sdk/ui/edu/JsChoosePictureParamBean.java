/*
 * Picture-choice request parsed from JSON, carrying a mediaList string, a usedForSetHead flag and
 * the inherited callback key.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

import com.daldaren.component.commonlib.utils.JsonHelper;

/**
 * choosePicture接口
 */
public class JsChoosePictureParamBean extends JsCallBackDao {
    public String mediaList;
    public boolean usedForSetHead;

    public static JsChoosePictureParamBean jsonToObject(String json){
        return JsonHelper.fromJson(json, JsChoosePictureParamBean.class);
    }

}
