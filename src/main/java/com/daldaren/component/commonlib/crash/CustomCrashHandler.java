/*
 * Handles process crashes. getInstance lazily creates one shared handler. init stores the
 * application context and chains this handler after the one installed before it. uncaughtException
 * logs the throwable and writes a timestamped report file under CustomDistribution.logDir. It then
 * delegates to the earlier handler, or kills the process when there is none. init must run before
 * a crash for the report to carry the app line; without a context only time, device, thread and
 * stack are written.
 */
package com.daldaren.component.commonlib.crash;

import android.content.Context;
import android.os.Build;

import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PackageUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches uncaught exceptions: logs them, writes a crash report (device, app version, stack trace)
 * into the log folder, then hands the exception to the handler that was installed before, so the
 * crash reporting and the normal process end still happen.
 */
public class CustomCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CustomCrashHandler";

    /**
     * volatile is required for the double-checked locking in getInstance, so other threads never
     * see a partly constructed instance.
     */
    private static volatile CustomCrashHandler instance;

    private Context context;
    private Thread.UncaughtExceptionHandler previousHandler;

    public static CustomCrashHandler getInstance() {
        if (instance == null) {
            synchronized (CustomCrashHandler.class) {
                if (instance == null) {
                    instance = new CustomCrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Installs this handler for the process.
     */
    public void init(Context context) {
        // The application context is kept rather than the caller's. A null context is accepted;
        // reports then skip the app line.
        this.context = context != null ? context.getApplicationContext() : null;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Guards against a second init: if this handler were stored as previousHandler,
        // uncaughtException would call itself without end.
        if (current != this) {
            previousHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.logException(TAG, "uncaught exception in thread " + thread.getName(), throwable);
        writeCrashReport(thread, throwable);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        } else {
            // With no earlier handler to finish the crash, the process is ended here instead of
            // carrying on after the uncaught throwable.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private void writeCrashReport(Thread thread, Throwable throwable) {
        File dir = new File(CustomDistribution.logDir);
        // If the log folder is missing and cannot be created, no report is written;
        // uncaughtException still passes the throwable on afterwards.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Locale.US keeps the digits of the timestamp, and so the file name, the same whatever the
        // device locale.
        String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
        File file = new File(dir, "crash_" + time + ".txt");
        StringWriter stack = new StringWriter();
        // The stack trace is rendered into memory first, so it can be written after the header
        // lines.
        throwable.printStackTrace(new PrintWriter(stack));
        FileWriter writer = null;
        try {
            writer = new FileWriter(file);
            writer.write("time: " + time + "\n");
            if (context != null) {
                writer.write("app: " + context.getPackageName() + " " + PackageUtils.getVersionName(context)
                        + " (" + PackageUtils.getVersionCode(context) + ")\n");
            }
            writer.write("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                    + " (API " + Build.VERSION.SDK_INT + ")\n");
            writer.write("thread: " + thread.getName() + "\n\n");
            writer.write(stack.toString());
        } catch (Exception e) {
            Log.logException(TAG, "write crash report failed", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    Log.logException(TAG, "close crash report failed", e);
                }
            }
        }
    }
}
