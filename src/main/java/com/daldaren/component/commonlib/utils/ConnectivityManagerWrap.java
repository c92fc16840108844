/*
 * Answers connectivity questions for a Context by reading the active network from the platform
 * ConnectivityManager. An instance only holds the service handle. The static checks each build a
 * fresh wrapper and call getNetworkInfo, which returns null when the context was null or the
 * lookup threw. isNetworkFast first asks isWifiConnected and otherwise falls back to the telephony
 * radio type, while isEdgeOrGprs reads the subtype of a connected mobile network.
 * isNetworkAvailable queries the service directly instead of going through the wrapper.
 */
package com.daldaren.component.commonlib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class ConnectivityManagerWrap {

	public static final String TAG = "ConnectivityManagerWrap";

	/**
	 * Stays null when constructed with a null context, which getNetworkInfo checks before any
	 * platform call.
	 */
	public ConnectivityManager connectivityManager;

	public ConnectivityManagerWrap(Context context) {
		if (context != null) {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
	}

	public NetworkInfo getNetworkInfo() {
		if (connectivityManager == null) {
			return null;
		}
		NetworkInfo ni = null;
		// An exception from the platform is logged and turned into a null result, so callers only
		// need a null check.
		try {
			ni = connectivityManager.getActiveNetworkInfo();
		} catch (Exception e) {
			Log.logException(TAG, "getActiveNetworkInfo failed cause", e);
		}
		return ni;
	}

	/**
	 * is wifi network connected
	 * 
	 * @param mContext
	 * @return true if connected else false
	 */
	public static boolean isWifiConnected(Context mContext) {
		NetworkInfo ni = new ConnectivityManagerWrap(mContext).getNetworkInfo();

		// A network that is present but not connected, or connected over any type other than
		// Wi-Fi, yields false.
		if (ni != null && ni.isConnected()) {
			if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
		}
		return false;
	}

	public static boolean isNetworkAvailable(Context mContext) {
		if (mContext != null) {
			ConnectivityManager cm = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// Reports availability rather than connection; a null context or no active network
			// gives false.
			if (info != null) {
				return info.isAvailable();
			}
		}
		return false;
	}

	/**
	 * <br>功能简述:判断当前网络是否为WIFI或高速移动网络
	 * @param mContext
	 * @return true if wifi or a fast mobile network type is connected
	 */
	public static boolean isNetworkFast(Context mContext) {
		if (isWifiConnected(mContext)) {
			// if is wifi connected, this must be high speed transport!
			return true;
		}

		NetworkInfo ni = new ConnectivityManagerWrap(mContext).getNetworkInfo();
		// Reaching here means Wi-Fi is not connected; with no connected active network the answer
		// is false before telephony is consulted.
		if (ni == null || ni.isConnected() == false) {
			return false;
		}

		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The decision uses the radio network type from TelephonyManager, not the active network's
		// subtype. For example LTE returns true and EDGE returns false, and any type not listed
		// falls to the default false.
		int networkType = tm.getNetworkType();
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return false;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return true;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return false;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return true;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return false;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return true;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return false;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_LTE:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return true;
		default:
			return false;
		}
	}

	/**
	 * is network connected by mobile EDGE/GPRS. When network connected by WIFI,
	 * connection is not Edge or Gprs.
	 * 
	 * @param mContext
	 * @return ture if connected, else false.
	 */
	public static boolean isEdgeOrGprs(Context mContext) {
		NetworkInfo ni = new ConnectivityManagerWrap(mContext).getNetworkInfo();
		int nType = -1;
		int nSubType = -1;
		if (ni != null) {
			nType = ni.getType();
			// A network counts as mobile if it is TYPE_MOBILE or its type lies between
			// TYPE_MOBILE_SUPL and TYPE_MOBILE_HIPRI inclusive, so a Wi-Fi network never passes.
			final boolean isEdgeOrGprs = ni.isConnected()
					&& (nType == ConnectivityManager.TYPE_MOBILE
							|| (nType >= ConnectivityManager.TYPE_MOBILE_SUPL && nType <= ConnectivityManager.TYPE_MOBILE_HIPRI));
			if (isEdgeOrGprs) {
				// Only a GPRS or EDGE subtype returns true; a connected HSPA mobile network, for
				// example, still returns false.
				nSubType = ni.getSubtype();
				if ((nSubType == TelephonyManager.NETWORK_TYPE_EDGE)
						|| (nSubType == TelephonyManager.NETWORK_TYPE_GPRS)) {
					Log.info(TAG, "Make call under: EDGE/GPRS");
					return true;
				}
			}
		}
		return false;
	}
}
