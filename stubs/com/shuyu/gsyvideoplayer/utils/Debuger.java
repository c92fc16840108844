package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

/**
 * Stand-in for GSYVideoPlayer's Debuger (GSYVideoPlayer is not served): the player's debug log,
 * on until disable().
 */
public class Debuger {
    private static final String TAG = "GSYVideoPlayer";
    private static volatile boolean debug = true;

    public static void disable() {
        debug = false;
    }

    public static void printfLog(String log) {
        if (debug && log != null) {
            Log.i(TAG, log);
        }
    }

    public static void printfError(String log) {
        if (debug && log != null) {
            Log.e(TAG, log);
        }
    }
}
