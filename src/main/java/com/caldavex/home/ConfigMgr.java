/*
 * Reads app configuration kept in TVersion rows: version numbers by name, and URLs from the
 * "home_tab" row, whose content HomeConfig.parseConfig turns into HomeConfigData. Nothing is
 * cached here, so each URL call queries the database and parses the content again.
 */
package com.caldavex.home;

import android.text.TextUtils;

import com.caldavex.api.HomeConfigData;
import com.caldavex.db.entity.TVersion;

/**
 * 配置统一管理
 */
public class ConfigMgr implements IConfigNames{

    public static ConfigMgr instance;
    public static ConfigMgr getInstance() {
        if (null == instance) {
            instance = new ConfigMgr();
        }

        return instance;
    }

    public static final String TAG = "ConfigMgr";

    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_RESET_PWD = 2;

    public TVersion queryVersion(String name) {
        return  TVersion.query(name);
    }

    /**
     * Returns 0 when no row exists, the same value as a stored version 0.
     */
    public int getVersionNumber(String name) {
        TVersion t = TVersion.query(name);
        int version = 0;
        if (null != t)
            version = t.getVersion();
        return version;
    }

    /**
     * Type 1 gives the register URL and type 2 the reset-password URL. Any other type, a missing
     * or empty row, or a null parse result yields null, so getUrl(3) is null even when the config
     * is valid.
     */
    public String getUrl(int type) {
        TVersion t = getInstance().queryVersion("home_tab");
        if (null == t || TextUtils.isEmpty(t.getContent()))
            return null;

        String url = null;
        HomeConfigData d = HomeConfig.parseConfig(t.getContent());
        if (null != d) {
            if (TYPE_REGISTER == type)
                url = d.getRegisterUrl();
            else if (TYPE_RESET_PWD == type)
                url = d.getResetPwdUrl();
        }
        return url;
    }

    public String getOrgUrl() {
        TVersion t = getInstance().queryVersion("home_tab");
        if (null == t || TextUtils.isEmpty(t.getContent()))
            return null;

        String url = null;
        HomeConfigData d = HomeConfig.parseConfig(t.getContent());
        if (null != d) {
            url = d.getOrgUrl();
        }
        return url;
    }

    public String getOrgSelectUrl() {
        TVersion t = getInstance().queryVersion("home_tab");
        if (null == t || TextUtils.isEmpty(t.getContent()))
            return null;

        String url = null;
        HomeConfigData d = HomeConfig.parseConfig(t.getContent());
        if (null != d) {
            url = d.getOrgSelectUrl();
        }
        return url;
    }
}
