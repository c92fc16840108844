package com.daldaren.component.commonlib.utils;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Shows the unread count on the launcher icon. Launchers take it in different ways: Xiaomi reads
 * it from the notification, Huawei/Honor through their launcher provider, and launchers that follow
 * the BADGE_COUNT_UPDATE broadcast (Samsung, LG, ...) from that broadcast. Every way is tried; a
 * launcher that does not support one ignores it.
 */
public class ShowBadgeUtils {

    private static final String TAG = "ShowBadgeUtils";

    private static final String BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    private static final Uri HUAWEI_BADGE_URI = Uri.parse("content://com.huawei.android.launcher.settings/badge/");

    private static volatile ShowBadgeUtils instance;

    public static ShowBadgeUtils getInstance() {
        if (instance == null) {
            synchronized (ShowBadgeUtils.class) {
                if (instance == null) {
                    instance = new ShowBadgeUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Puts the count on a notification before it is posted (notification number, and Xiaomi's
     * message count).
     */
    public void setNotificationBadge(Notification notification, int count) {
        if (notification == null) {
            return;
        }
        notification.number = Math.max(count, 0);
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            if (extraNotification != null) {
                Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
                method.invoke(extraNotification, Math.max(count, 0));
            }
        } catch (Exception e) {
            // Not a Xiaomi system: the notification number is all there is.
        }
    }

    /**
     * Shows count on the launcher icon; 0 removes the badge.
     */
    public void setBadgeCount(Context context, int count) {
        if (context == null) {
            return;
        }
        int badge = Math.max(count, 0);
        ComponentName launcher = getLauncherComponent(context);
        if (launcher == null) {
            return;
        }
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
            try {
                Bundle extras = new Bundle();
                extras.putString("package", context.getPackageName());
                extras.putString("class", launcher.getClassName());
                extras.putInt("badgenumber", badge);
                context.getContentResolver().call(HUAWEI_BADGE_URI, "change_badge", null, extras);
            } catch (Exception e) {
                Log.warn(TAG, "huawei badge failed " + e);
            }
        }
        Intent intent = new Intent(BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", badge);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
            Log.warn(TAG, "badge broadcast failed " + e);
        }
    }

    public void updateBadge(Context context, int count) {
        setBadgeCount(context, count);
    }

    public void showBadge(Context context, int count) {
        setBadgeCount(context, count);
    }

    private ComponentName getLauncherComponent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return intent != null ? intent.getComponent() : null;
    }
}
