/*
 * Custom message parsed from JSON that carries a title, an icon, a url, several display flags and
 * two rn strings, all as public fields.
 */
package com.daldaren.component.commonlib.api.message;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

import java.io.Serializable;

/**
 * Also implements Serializable, so instances can go through Java serialization besides JSON.
 */
public class CustomMessage implements IGsonEntity, Serializable {

    public static final String THIS_FILE = "CustomMessage";

    public String title;
    public String name;     //内部名称
    public String icon;     //图标
    public String url;      //跳转地址
    public boolean noNeedToolbar;
    public String desc;     //描述
    public boolean noNeedShowHeadView;  //就不显示顶部标题了,直接话界面
    public boolean noNeedMenu;  //不显示页面右上角菜单项
    public String rnAccess;     //rn access ios/android/wap
    public String rnParam;      //rn跳转时候的参数

    /**
     * Returns JsonHelper.fromJson's result as is.
     */
    public static CustomMessage parseJsonString(String body) {
        return JsonHelper.fromJson(body, CustomMessage.class);
    }
}
