/*
 * Holds one organisation's profile as public fields with getter and setter pairs, so callers can
 * read or write each value either way; it implements IGsonEntity. The two PARAM constants hold the
 * same strings as the spcode and acceptMsg field names. toString builds a bracketed,
 * comma-separated summary of five of the fields.
 */
package com.daldaren.yuntongxun.sdk.api;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

import java.util.ArrayList;

/**
 * 企业资料实体
 */
public class PublicAccountDetail implements IGsonEntity {

    public static final String PARAM_PUBLIC_ACCOUNT_SPCODE = "spcode";
    public static final String PARAM_PUBLIC_ACCOUNT_ACCEPT_MSG = "acceptMsg";

    public String name; // 【机构名称】
    public String spcode; // 【机构id】
    public String iconUrl; // 【头像地址】
    public boolean acceptMsg; // 【 true | false  接收消息】
    public boolean canSubscribe; // 是否能够订阅
    /**
     * The list is not created here, so it stays null until it is set or filled from outside.
     */
    public ArrayList<String> admins; // 【管理人id 】

    public ArrayList<String> getAdmins() {
        return admins;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getSpcode() {
        return spcode;
    }

    public boolean isAcceptMsg() {
        return acceptMsg;
    }

    public boolean isCanSubscribe() {
        return canSubscribe;
    }

    public void setAcceptMsg(boolean acceptMsg) {
        this.acceptMsg = acceptMsg;
    }

    public void setAdmins(ArrayList<String> admins) {
        this.admins = admins;
    }

    public void setCanSubscribe(boolean canSubscribe) {
        this.canSubscribe = canSubscribe;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpcode(String spcode) {
        this.spcode = spcode;
    }

    @Override
    public String toString() {
        // Example: name "A", spcode "1" and nothing else set gives PublicAccountDetail[name=A,
        // spcode=1, iconUrl=null, acceptMsg=false, admins=null].
        StringBuffer sb = new StringBuffer();
        sb.append("PublicAccountDetail[");
        sb.append("name=" + name);
        sb.append(", spcode=" + spcode);
        sb.append(", iconUrl=" + iconUrl);
        sb.append(", acceptMsg=" + acceptMsg);
        sb.append(", admins=" + admins);
        sb.append("]");
        return sb.toString();
    }
}
