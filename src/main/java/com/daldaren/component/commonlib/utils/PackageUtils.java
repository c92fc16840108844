/*
 * Reads package metadata for the running app through PackageManager: its label, version code and
 * name, icon resource and package name. Most of these values are cached in static fields after the
 * first successful lookup. Lookups take either the caller's Context or the application context
 * from MyApplication. Failures are logged and turned into null, 0 or a default value instead of
 * being thrown.
 */
package com.daldaren.component.commonlib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.daldaren.component.commonlib.MyApplication;

/**
 *
 * Description: 应用包工具类
 */
public class PackageUtils {
    public static final String SDK_PACKAGE_NAME = "com.daldaren.yuntongxun.sdk";
    /**
     * -1 means no cached value; while it stays -1, getVersionCode reads the package info on each
     * call.
     */
    public static int cachedVersionCode = -1;
    public static String cachedVersionName;
    public static String cachedPackageName;
    public static int cachedIconRes;
    public static String cachedAppLabel;


    /**
     * Synchronized on the class, shared with getCurrentAppLabel. The label is resolved from the
     * manifest's label resource id, and any exception, such as a missing resource, is logged and
     * returns null.
     */
    public synchronized static String getAppLabel(Context ctx) {
        try {
            if (!TextUtils.isEmpty(cachedAppLabel)) {
                return cachedAppLabel;
            }

            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            cachedAppLabel = ctx.getResources().getString(labelRes);
            return cachedAppLabel;
        } catch (Exception e) {
            Log.logException("" , "" , e);
        }
        return null;
    }

    public static int getVersionCode(Context ctx) {
        if (cachedVersionCode != -1) {
            return cachedVersionCode;
        }

        PackageInfo pInfo = getPackageInfo(ctx);
        if (pInfo != null) {
            return pInfo.versionCode;
        }
        // Returns 1 when the package info cannot be read.
        return 1;
    }

    public static PackageInfo getPackageInfo(Context ctx) {
        try {
            // Flags 0 asks only for basic fields. A lookup failure is logged at debug level and
            // returns null, which callers treat as unavailable.
            PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), 0);
            return pInfo;
        } catch (Exception e) {
            Log.debug(SDK_PACKAGE_NAME, "getPackageInfo exception " + e.fillInStackTrace());
        }
        return null;
    }

    public static String getVersionName(Context ctx) {
        if (!TextUtils.isEmpty(cachedVersionName)) {
            return cachedVersionName;
        }

        PackageInfo pInfo = getPackageInfo(ctx);

        if (pInfo != null) {
            cachedVersionName = pInfo.versionName;
            return cachedVersionName;
        }

        return null;
    }

    /**
     * 返回当前程序图标资源
     */
    public static int getCurrentAppIconRes() {
        // 0 means not cached, since valid resource ids are positive; returning 0 tells the caller
        // no icon was found.
        if (cachedIconRes > 0) {
            return cachedIconRes;
        }

        PackageInfo pInfo = getPackageInfo(MyApplication.getApplication().getContext());
        if (pInfo != null) {
            cachedIconRes = pInfo.applicationInfo.icon;
            return cachedIconRes;
        }

        return 0;
    }

    /**
     * 返回当前程序包名
     */
    public static String getCurrentPackageName() {
        if (!TextUtils.isEmpty(cachedPackageName)) {
            return cachedPackageName;
        }

        PackageInfo pInfo = getPackageInfo(MyApplication.getApplication().getContext());
        if (pInfo != null) {
            cachedPackageName = pInfo.packageName;
            return cachedPackageName;
        }

        return null;
    }

    public synchronized static String getCurrentAppLabel() {
        // Calling the synchronized getAppLabel while already holding the class lock is allowed
        // because Java monitors are reentrant.
        return getAppLabel(MyApplication.getApplication().getContext());
    }

}
