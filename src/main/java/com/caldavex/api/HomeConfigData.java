/*
 * Carries the home screen configuration, with tabs, site addresses, flags and message types, read
 * from JSON by parseJsonString through JsonHelper. A shared DEFAULT_CONFIG is built once when the
 * class loads, with version 0 and four tabs whose labels come from app string resources. The
 * getters return the stored fields and lists directly, so callers share them with this object.
 */
package com.caldavex.api;

import android.content.res.Resources;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.api.MsgType;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.caldavex.R;
import com.caldavex.home.IHomeTabType;

import java.util.ArrayList;
import java.util.List;

public class HomeConfigData implements IGsonEntity, IHomeTabType {

    /**
     * Shared fallback config. Because it is filled in the static block, the application context
     * from MyApplication must be available the first time this class is touched.
     */
    public static final HomeConfigData DEFAULT_CONFIG = new HomeConfigData();
    private static final int DEFAULT_VERSION = 0;
    static {
        DEFAULT_CONFIG.version = DEFAULT_VERSION;
        // Capacity 4 matches the four default tabs added below, so DEFAULT_CONFIG.tabs ends up
        // holding message, contact, share and me in that order.
        List<HomeTabData> tabData = new ArrayList<HomeTabData>(4);
        DEFAULT_CONFIG.tabs = tabData;
        //默认的底部tab配置
        Resources res = MyApplication.getApplication().getContext().getResources();
        // These types are what isConversationList, isContact, isShare and isMe test for in
        // HomeTabData.
        tabData.add(new HomeTabData(TYPE_MESSAGE, res.getString(R.string.erm_tab_school_msg_text)));
        tabData.add(new HomeTabData(TYPE_CONTACT, res.getString(R.string.txt_tab_contact)));
        tabData.add(new HomeTabData(TYPE_SHARE, res.getString(R.string.circle_tab_name_text)));
        tabData.add(new HomeTabData(TYPE_ME, res.getString(R.string.erm_tab_mine_text)));
    }

    //协议版本号	整型
    public int version;

    //  https标志
    public boolean https;

    // 沙盒环境标志
    public boolean sandbox;

    //底部tab
    public List<HomeTabData> tabs;

    //H5 站点
    public String h5Url;

    //注册地址
    public String registerUrl;

    //修改密码地址
    public String changePwdUrl;

    //重置密码地址
    public String resetPwdUrl;

    //代理
    public String proxy;

    //RN 地址
    public String androidRnUrl;

    //组织机构信息
    public String orgUrl;

    //机构/人员选择列表
    public String orgSelectUrl;

    //消息类型
    public List<MsgType> msgTypes;

    /*是否可用*/
    public boolean useable = true;
    public boolean isNewVersion = false;

    public HomeConfigData() {

    }

    public static HomeConfigData parseJsonString(String content) {
        return JsonHelper.fromJson(content, HomeConfigData.class);
    }

    /**
     * Joins each tab's toString with no separator and gives an empty string when tabs is null or
     * empty, so toString never prints null for the tabs.
     */
    private String tabsToString() {
        if (tabs != null && tabs.size() > 0) {
            StringBuilder tabString = new StringBuilder();
            for (HomeTabData d : tabs) {
                tabString.append(d.toString());
            }
            return tabString.toString();
        }
        return "";
    }

    @Override
    public String toString() {
        // The output shows version, https, sandbox, h5Url, useable, then tabs, in that order; the
        // other URLs and the message types are left out.
        return "HomeConfigData{" +
                "version='" + version + "\'" +
                "https=" + https +
                "sandbox=" + sandbox +
                "h5Url=" + h5Url +
                "useable=" + useable +
                ", tabs=" + tabsToString() +
                '}';
    }

    /*
     * GET
     */
    public int getVersion() {
        return version;
    }

    public List<HomeTabData> getTabs() {
        return tabs;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }

    public String getChangePwdUrl() {
        return changePwdUrl;
    }

    public String getResetPwdUrl() {
        return resetPwdUrl;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public String getOrgSelectUrl() {
        return orgSelectUrl;
    }

    public List<MsgType> getMsgTypes() {
        return msgTypes;
    }
}
