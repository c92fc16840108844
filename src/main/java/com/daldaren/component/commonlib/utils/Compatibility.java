package com.daldaren.component.commonlib.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

/**
 * Android version checks, the in-call audio stream, and the upgrade steps run by CodeUpgradeHack
 * when the app's code version or the Android version changed.
 */
public class Compatibility {

    private static final String TAG = "Compatibility";

    /** Audio stream of a Bluetooth SCO headset (AudioManager's hidden STREAM_BLUETOOTH_SCO). */
    private static final int STREAM_BLUETOOTH_SCO = 6;

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * True when the device runs API level apiLevel or newer.
     */
    public static boolean isCompatible(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    public static boolean isApiAtLeast(int apiLevel) {
        return isCompatible(apiLevel);
    }

    /**
     * The audio stream a call plays on: the Bluetooth SCO stream when the call audio goes to
     * Bluetooth, else the voice call stream.
     */
    public static int getStreamType(boolean bluetooth) {
        return bluetooth ? STREAM_BLUETOOTH_SCO : AudioManager.STREAM_VOICE_CALL;
    }

    /**
     * After a code version change the SIP defaults of this version are written again, so settings
     * added or changed by the new code are in place.
     */
    public static void upgradeCode(Context context, int lastVersion, int currentVersion) {
        Log.warn(TAG, "upgrade code version " + lastVersion + " -> " + currentVersion);
        PreferencesWrapper.getInstance(context).setDefaultValues();
    }

    /**
     * Nothing the app stores depends on the Android version, so a system upgrade is only logged.
     */
    public static void upgradeAos(Context context, int lastSdk, int currentSdk) {
        Log.warn(TAG, "android version changed " + lastSdk + " -> " + currentSdk);
    }
}
