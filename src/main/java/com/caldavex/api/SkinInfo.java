/*
 * Holds a theme color string and a skin package address; getUrl and setUrl read and write
 * androidUrl, the only address field.
 */
package com.caldavex.api;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

/**
 * 换肤信息
 */
public class SkinInfo implements IGsonEntity {
    public SkinInfo(String color, String androidUrl) {
        this.color = color;
        this.androidUrl = androidUrl;
    }

    /**
     * 主题色
     */
    public String color;
    /**
     * 皮肤包地址
     */
    public String androidUrl;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getUrl() {
        return androidUrl;
    }

    public void setUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

}
