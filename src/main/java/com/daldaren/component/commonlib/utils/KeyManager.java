package com.daldaren.component.commonlib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;

import java.security.MessageDigest;

/**
 * The licence key the app authenticates with, as configured by the integrator in the manifest
 * (application meta-data AUTH_KEY_META), and the SHA1 of the app's signing certificate. Nothing is
 * made up here: without a configured key the key is "".
 */
public class KeyManager {

    private static final String TAG = "KeyManager";

    /** Manifest meta-data holding the licence key. */
    public static final String AUTH_KEY_META = "authKey";

    private static volatile KeyManager instance;

    public static KeyManager getInstance() {
        if (instance == null) {
            synchronized (KeyManager.class) {
                if (instance == null) {
                    instance = new KeyManager();
                }
            }
        }
        return instance;
    }

    /**
     * The configured licence key, or "" when none is configured.
     */
    public String getAuthKey(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta != null ? meta.get(AUTH_KEY_META) : null;
            return value != null ? value.toString() : "";
        } catch (PackageManager.NameNotFoundException e) {
            Log.logException(TAG, "getAuthKey failed", e);
            return "";
        }
    }

    /**
     * The key sent when the IM client authenticates: the configured licence key.
     */
    public String getKey(Context context) {
        return getAuthKey(context);
    }

    /**
     * SHA1 of the first signing certificate as upper-case hex pairs joined by ':'
     * ("AB:CD:..."), or "" when it can not be read.
     */
    @SuppressWarnings("deprecation")
    public String getSha1(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            Signature[] signatures;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = info.signingInfo != null ? info.signingInfo.getApkContentsSigners() : null;
            } else {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                signatures = info.signatures;
            }
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    builder.append(':');
                }
                builder.append(String.format("%02X", digest[i] & 0xFF));
            }
            return builder.toString();
        } catch (Exception e) {
            Log.logException(TAG, "getSha1 failed", e);
            return "";
        }
    }
}
