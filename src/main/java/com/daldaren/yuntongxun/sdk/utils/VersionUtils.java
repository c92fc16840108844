/*
 * Keeps one shared instance whose single check reports whether the device runs Android O or later
 * and the app also targets O or later; both must hold, so either side below O gives false.
 */
package com.daldaren.yuntongxun.sdk.utils;

import android.content.Context;
import android.os.Build;

public class VersionUtils {

    public static VersionUtils getInstance() {
        return SingleTonHolder.INSTANCE.getInstance();
    }

    public static class SingleTonHolder {
        public static final VersionUtils INSTANCE = new VersionUtils();

        public static VersionUtils getInstance() {
            return INSTANCE;
        }
    }

    private VersionUtils() {
    }

    public boolean isTargetingOreoOrLater(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
            return true;
        }
        return false;
    }
}
