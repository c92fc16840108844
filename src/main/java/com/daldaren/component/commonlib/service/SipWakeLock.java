package com.daldaren.component.commonlib.service;

import android.os.PowerManager;

import com.daldaren.component.commonlib.utils.Log;

import java.util.HashSet;

/**
 * Keeps the CPU awake while SIP work is pending. Each holder (a queued task, the service while it
 * sends a message) acquires with itself as token; the partial wake lock is held while at least
 * one token is held and let go when the last one is released.
 */
public class SipWakeLock {

    public static final String TAG = "SipWakeLock";

    public final PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;
    public final HashSet<Object> holders = new HashSet<Object>();

    public SipWakeLock(PowerManager powerManager) {
        this.powerManager = powerManager;
    }

    public synchronized void acquire(Object token) {
        holders.add(token);
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Mye:SipWakeLock");
            wakeLock.setReferenceCounted(false);
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
            Log.debug(TAG, "acquired by " + token);
        }
    }

    public synchronized void release(Object token) {
        holders.remove(token);
        if (holders.isEmpty() && wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            Log.debug(TAG, "released by " + token);
        }
    }
}
