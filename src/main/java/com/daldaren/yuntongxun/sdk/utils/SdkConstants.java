/*
 * Holds shared keys, prefixes and numeric values for other classes. stateIdle and stateActive are
 * 0 and 1.
 */
package com.daldaren.yuntongxun.sdk.utils;

public class SdkConstants {
    public static final int requestCode = 82;

    public static final String groupIdKey = "key_group_id";

    public static final String circlePublishIdKey = "key_circle_publish_id";

    public static final String silentModePrefix = "app_silent_mode_";

    public static final String localHostUrl = "https://localhost";

    public static final String codeMask = "**8668**";

    public static final String remoteContactsCheckDateKey = "remote_contacts_check_date";

    public static final int stateIdle = 0x00;

    public static final int stateActive = 0x01;

    public static final int maxCount = 9;
}
