package com.didiglobal.booster.instrument;

import android.app.Application;
import android.os.Process;
import android.util.Log;

/**
 * Stand-in for Booster's ResChecker (the res-check instrument module is not served): an app whose
 * assets or resources are missing (e.g. after a broken update) cannot work, so the process is
 * ended rather than left to crash later.
 */
public class ResChecker {
    private static final String TAG = "ResChecker";

    public static void checkRes(Application app) {
        if (app.getAssets() == null || app.getResources() == null) {
            int pid = Process.myPid();
            Log.w(TAG, "Resources not available, killing process " + pid);
            Process.killProcess(pid);
            System.exit(10);
        }
    }
}
