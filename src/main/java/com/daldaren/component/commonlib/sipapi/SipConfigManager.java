package com.daldaren.component.commonlib.sipapi;

import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

/**
 * Names of the SIP preference keys that depend on the network in use.
 */
public class SipConfigManager {

    public static final String BAND_FOR_WIFI = "band_for_wifi";
    public static final String BAND_FOR_MOBILE = "band_for_mobile";
    public static final String BAND_FOR_3G = "band_for_3g";
    public static final String BAND_FOR_EDGE = "band_for_edge";
    public static final String BAND_FOR_GPRS = "band_for_gprs";
    public static final String BAND_FOR_OTHER = "band_for_other";

    /**
     * The preference key holding the codec band ("wb" wide / "nb" narrow) for a network of the
     * given ConnectivityManager type and TelephonyManager subtype.
     */
    public static String getBandTypeKey(int type, int subType) {
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return BAND_FOR_WIFI;
        }
        if (type == ConnectivityManager.TYPE_MOBILE) {
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return BAND_FOR_GPRS;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return BAND_FOR_EDGE;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return BAND_FOR_3G;
                default:
                    return BAND_FOR_MOBILE;
            }
        }
        return BAND_FOR_OTHER;
    }
}
