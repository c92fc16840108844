package com.daldaren.component.commonlib.utils;

import android.os.SystemClock;

/**
 * Measures how long a step takes: start() marks the beginning, record(what) logs the time elapsed
 * since then.
 */
public class TimeConsumeRecorder {

    private static final String TAG = "TimeConsumeRecorder";

    private long startTime;

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Logs "what" with the milliseconds since start() and returns them.
     */
    public long record(String what) {
        long consumed = SystemClock.elapsedRealtime() - startTime;
        Log.info(TAG, "time consumed " + consumed + " ms" + what);
        return consumed;
    }
}
