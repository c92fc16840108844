/*
 * Card-message data holder with public fields and a getter and setter for each one. Two action
 * constants are declared beside the action field, and no member checks what the fields hold.
 */
package com.daldaren.component.commonlib.api.message;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

/**
 * 自定义图文消息的内容
 */
public class CardMessage implements IGsonEntity {

    /**
     * Values for the action field; setAction stores any string, so nothing here limits action to
     * these two.
     */
    public static final String ACTION_NONE = "none";
    public static final String ACTION_URL = "url";

    public String action;
    public String caption;
    public long date;
    public String detail;
    public String iconUrl;
    public String param;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
