/*
 * Posts status-bar notifications on one fixed channel id, all at maximum priority. One-shot
 * notifications are built and posted in a single call. A progress notification is first created as
 * an id and builder Pair. It is then posted or re-posted through showNotificationFromPair or
 * updateProgressNotification, and removed by passing its id to cancelNotification. Ids come from
 * one static counter. The NotificationManager is fetched on first use and cached in a static
 * field.
 */
package com.daldaren.component.commonlib.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

/**
 * 通知栏帮助类
 */
public class NotificationHelper {

    /**
     * 系统通知管理器
     */
    public static NotificationManager notificationManager;

    /**
     * Next notification id, advanced after each use: the first id handed out is 10086, the next
     * 10087.
     */
    public static int nextNotificationId = 10086;

    /**
     * Builds the notification but does not post it; the Pair must be passed to
     * showNotificationFromPair or updateProgressNotification before it appears. The bar starts at
     * 0 of 100, and a chronometer shows elapsed time.
     */
    public static Pair<Integer, NotificationCompat.Builder> createProgressNotification(Context context, @DrawableRes int smallIcon, String title, String content) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "yuntongxun_upload_mute_notification_id")
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setUsesChronometer(true)
                .setProgress(100, 0, false)
                .setPriority(NotificationCompat.PRIORITY_MAX);

        // Post-increment: the Pair takes the current id and the counter moves on for the next
        // caller.
        return new Pair<>(nextNotificationId++, builder);
    }

    /**
     * 显示通知栏消息
     *
     * @param smallIcon 小logo
     * @param title     主标题
     * @param content   内容
     */
    public static void showNotification(Context context, @DrawableRes int smallIcon, String title, String content) {
        // A null sub text leaves the sub text line unset.
        showNotificationWithSubText(context, smallIcon, title, content, null);
    }

    /**
     * Builds a PendingIntent that opens clazz on top of a back stack made from its declared parent
     * activities. notificationId is the request code, so intents for different ids stay separate,
     * while FLAG_UPDATE_CURRENT replaces the extras when an id is reused.
     */
    public static PendingIntent createPendingIntent(Context context, Class<? extends Activity> clazz, Bundle extras, int notificationId) {
        Intent intent = new Intent(context, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(clazz);
        // Adds the Intent to the top of the stack
        stackBuilder.addNextIntent(intent);
        // Gets a PendingIntent containing the entire back stack
        return stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);

    }

    /**
     * 显示通知栏消息
     */
    public static void showNotificationWithSubText(Context context, @DrawableRes int smallIcon, String title, String content, String subText) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Notification notification;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(), "yuntongxun_upload_mute_notification_id")
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setSubText(subText);

        /*
         * 它有三个取值 DEFAULT_SOUND 使用默认 声音且 DEFAULT_VIBRATE 震动
         * DEFAULT_LIGHTS 闪动 如果要在设置定义一个是: Notification.DEFAULT_SOUND
         * Notification.DEFAULT_VIBRATE 如果要三个都定义一个 Notification.
         * DEFAULT_ALL
         */
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);

        // Maximum priority lets the notification show as a heads-up alert on platform versions
        // that use builder priority.
        builder.setPriority(NotificationCompat.PRIORITY_MAX);

        notification = builder.build();
        // Each call takes a fresh id, so repeated calls stack as separate notifications instead of
        // replacing one.
        notificationManager.notify(nextNotificationId++, notification);
    }

    /**
     * progress is out of 100; for example, 45 draws the bar 45 percent full. Re-notifying with the
     * Pair's id replaces the shown notification, and a null Pair is ignored.
     */
    public static void updateProgressNotification(Context context, Pair<Integer, NotificationCompat.Builder> progressPair, int progress) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (progressPair != null) {
            // The builder in the Pair is changed in place, so later posts from the same Pair keep
            // the latest progress.
            progressPair.second.setProgress(100, progress, false);

            progressPair.second.setPriority(NotificationCompat.PRIORITY_MAX);
            notificationManager.notify(progressPair.first, progressPair.second.build());
        }

    }

    public static void showNotificationFromPair(Context context, Pair<Integer, NotificationCompat.Builder> progressPair) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (progressPair != null) {
            progressPair.second.setPriority(NotificationCompat.PRIORITY_MAX);
            notificationManager.notify(progressPair.first, progressPair.second.build());
        }
    }

    /**
     * Removes the notification with that id, for example the first value of a progress Pair.
     */
    public static void cancelNotification(Context context, int notificationId) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        notificationManager.cancel(notificationId);
    }
}
