/*
 * Decides whether media may download automatically by combining the configured auto-download mode
 * with the current network state.
 */
package com.daldaren.component.commonlib.utils;

import android.content.Context;

import com.daldaren.yuntongxun.sdk.config.CoreConfig;

public class MyeImgVideoAudioSetUtils {

    /**
     * 媒体数据文件下载权限获取判断
     *
     * @return true 允许自动下载  ，false 不允许自动下载
     */
    public static boolean isMediaDownloadAllowed(Context context) {
        String autoDownloadVideoType = CoreConfig.Common.isVideoAutoDownload();
        // "wifi_or_34g" needs a fast connection and "only_wifi" needs Wi-Fi; any other setting
        // returns false.
        if (("wifi_or_34g".equals(autoDownloadVideoType)
                && ConnectivityManagerWrap.isNetworkFast(context))
                || ("only_wifi".equals(autoDownloadVideoType)
                && ConnectivityManagerWrap.isWifiConnected(context))) {
            return true;
        }
        return false;
    }
}
