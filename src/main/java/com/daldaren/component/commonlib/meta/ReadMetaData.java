package com.daldaren.component.commonlib.meta;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.daldaren.component.commonlib.utils.Log;

/**
 * Reads the application's meta-data from the manifest (skin, push, map and share keys, modules).
 */
public class ReadMetaData {

    public static final String TAG = "ReadMetaData";

    public static volatile ReadMetaData instance;

    public Context context;

    private ReadMetaData(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The single instance; only the first caller's context (its application context) is kept.
     */
    public static ReadMetaData getInstance(Context context) {
        if (instance == null) {
            synchronized (ReadMetaData.class) {
                if (instance == null) {
                    instance = new ReadMetaData(context);
                }
            }
        }
        return instance;
    }

    /**
     * The application's meta-data bundle; empty when the manifest has none.
     */
    private Bundle getMetaData() {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.logException(TAG, "getMetaData", e);
        }
        return new Bundle();
    }

    /**
     * A string meta-data value; null when the key is absent or its value is not a string.
     */
    public String getApplicationMeta(String key) {
        return getMetaData().getString(key);
    }

    /**
     * The meta-data value as aapt stored it (String, Integer, Boolean, Float...); null when absent.
     */
    public Object getApplicationMetaValue(String key) {
        return getMetaData().get(key);
    }

    /**
     * The meta-data value as text whatever its type (a numeric id becomes its digits); null when
     * absent.
     */
    public String getApplicationMetaString(String key) {
        Object value = getApplicationMetaValue(key);
        return value == null ? null : String.valueOf(value);
    }
}
