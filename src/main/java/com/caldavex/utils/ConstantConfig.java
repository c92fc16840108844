package com.caldavex.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.daldaren.component.commonlib.utils.Log;

/**
 * The app's server and start-up settings, read once from the application's manifest meta-data
 * (keys loginDomain, httpDomain, useHttps, httpHomeConfig, firstSettingScreen, themeOther).
 */
public class ConstantConfig {

    public static final String TAG = "ConstantConfig";

    /** Domain of the account (login) server. */
    public static String loginDomain;
    /** Domain of the data servers; the config server is dev.&lt;httpDomain&gt;. */
    public static String httpDomain;
    /** True to reach the servers over https. */
    public static boolean useHttps;
    /** Id of this app's configuration on the config server (the GUID of its URLs). */
    public static String httpHomeConfig;
    /** True to show the guide pages on the first launch. */
    public static boolean firstSettingScreen;
    /** Comma-separated names of the skins offered besides the default one; empty hides the skin picker. */
    public static String themeOther;

    public static void loadMetaData(Context context) {
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.logException(TAG, "loadMetaData", e);
        }
        if (metaData == null) {
            metaData = new Bundle();
        }
        loginDomain = getString(metaData, "loginDomain");
        httpDomain = getString(metaData, "httpDomain");
        useHttps = Boolean.parseBoolean(getString(metaData, "useHttps"));
        httpHomeConfig = getString(metaData, "httpHomeConfig");
        firstSettingScreen = Boolean.parseBoolean(getString(metaData, "firstSettingScreen"));
        themeOther = getString(metaData, "themeOther");
    }

    /**
     * The value as text whatever type aapt gave it (a manifest "true" or "12" is not a string
     * in the bundle), or null when the key is absent.
     */
    private static String getString(Bundle metaData, String key) {
        Object value = metaData.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
