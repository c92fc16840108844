package com.didiglobal.booster.instrument;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stand-in for Booster's FinalizerWatchdogDaemonKiller (the finalizer-watchdog-daemon instrument
 * module is not served): stops the ART runtime's FinalizerWatchdogDaemon, which ends the process
 * with a TimeoutException when a finalizer runs too long. Done on a background thread; where the
 * runtime has no such daemon (e.g. a desktop JVM) nothing happens.
 */
public class FinalizerWatchdogDaemonKiller {
    private static final String TAG = "FinalizerWatchdog";

    public static void kill() {
        Thread killer = new Thread(() -> {
            try {
                Class<?> daemon = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                Field instance = daemon.getDeclaredField("INSTANCE");
                instance.setAccessible(true);
                Object watchdog = instance.get(null);
                Method stop = daemon.getSuperclass().getDeclaredMethod("stop");
                stop.setAccessible(true);
                stop.invoke(watchdog);
                Log.i(TAG, "FinalizerWatchdogDaemon stopped");
            } catch (Throwable t) {
                Log.w(TAG, "FinalizerWatchdogDaemon not stopped: " + t);
            }
        }, "FinalizerWatchdogDaemonKiller");
        killer.setDaemon(true);
        killer.start();
    }
}
