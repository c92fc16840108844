package com.daldaren.component.commonlib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Assorted helpers: dp conversion, screen size, process checks, map/array conversion and simple
 * text checks.
 */
public class Utils {

    private static final String TAG = "Utils";

    private static final Pattern MOBILE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

    /** Side length of one cell of the image grids, set once the screen size is known. */
    private static int gridImageSize;

    // ---- sizes

    public static int dip2px(Context context, int dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return DensityUtil.dip2px(context, dp);
    }

    private static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static Integer getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static Integer getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * Screen width (first) and height (second) in pixels.
     */
    public static Pair<Integer, Integer> getScreenSize() {
        DisplayMetrics metrics = getDisplayMetrics();
        return new Pair<Integer, Integer>(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static void setGridImageSize(int size) {
        gridImageSize = size;
    }

    public static int getGridItemSize() {
        return gridImageSize;
    }

    // ---- processes

    private static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return android.app.Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * The process named like the package.
     */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getProcessName(context));
    }

    /**
     * The ":core" process, which runs the SIP service.
     */
    public static boolean isCoreProcess(Context context) {
        String name = getProcessName(context);
        return name != null && name.equals(context.getPackageName() + ":core");
    }

    /**
     * A push process (":push..." or ":pushservice").
     */
    public static boolean isPushProcess(Context context) {
        String name = getProcessName(context);
        return name != null && name.startsWith(context.getPackageName() + ":push");
    }

    // ---- maps and arrays

    public static String[] getMapKeys(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        return map.keySet().toArray(new String[0]);
    }

    /**
     * The values of map for keys, in the order of keys.
     */
    public static String[] getMapValues(Map<String, String> map, String[] keys) {
        if (map == null || keys == null) {
            return null;
        }
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            values[i] = map.get(keys[i]);
        }
        return values;
    }

    /**
     * The user names (keys) of a selected-contacts map.
     */
    public static String[] getUsernames(Map<String, String> selected) {
        return getMapKeys(selected);
    }

    public static String[] toUsernameArray(Map<String, String> selected) {
        return getMapKeys(selected);
    }

    public static String[] toStringArray(Map<String, String> map) {
        return getMapKeys(map);
    }

    public static String[] toStringArray(List<String> list) {
        if (list == null) {
            return null;
        }
        return list.toArray(new String[0]);
    }

    // ---- text

    /**
     * A mainland China mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE_NUMBER.matcher(number).matches();
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * A web address, or the path of an existing file.
     */
    public static boolean isValidPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return isHttpUrl(path) || new File(path).exists();
    }

    /**
     * The colour as "#AARRGGBB".
     */
    public static String colorToString(int color) {
        return String.format("#%08X", color);
    }

    /**
     * "wifi", "2g", "3g", "4g", "5g", "mobile" for an unknown mobile type, or "none".
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = new ConnectivityManagerWrap(context).getNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "mobile";
        }
    }

    /**
     * Records that a text message was sent from the keyboard.
     */
    public static void onTextSent(String text) {
        Log.debug(TAG, "text sent, length " + (text == null ? 0 : text.length()));
    }

    /**
     * The key bytes of SipEncryptor are kept encoded in its source; this returns the bytes as
     * given (no decoding is done here).
     */
    public static byte[] decodeBytes(byte[] bytes) {
        return bytes;
    }
}
