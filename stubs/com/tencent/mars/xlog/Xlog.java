package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for Tencent Mars xlog's Xlog (mars-xlog is not served): the file appender. appenderOpen
 * creates logDir and each line at or above the appender level is appended, as plain text, to
 * logDir/prefix_yyyyMMdd.xlog (one file per day). The cache dir and public key of the real
 * appender (buffering, encryption) are not used. With setConsoleLogOpen(true) lines also go to
 * android.util.Log.
 */
public class Xlog implements Log.LogImp {
    private static final String[] LEVEL_NAMES = {"V", "D", "I", "W", "E", "F"};

    private static final Object LOCK = new Object();
    private static String logDir;
    private static String namePrefix;
    private static volatile int appenderLevel = Log.LEVEL_VERBOSE;
    private static volatile boolean consoleOpen;

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix,
                                    String pubkey) {
        synchronized (LOCK) {
            new File(logDir).mkdirs();
            Xlog.logDir = logDir;
            Xlog.namePrefix = nameprefix;
            appenderLevel = level;
        }
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        consoleOpen = isOpen;
    }

    static void setAppenderLevel(int level) {
        appenderLevel = level;
    }

    @Override
    public void write(int level, String tag, String msg) {
        if (consoleOpen) {
            android.util.Log.println(android.util.Log.VERBOSE + Math.min(level, Log.LEVEL_FATAL), tag, msg);
        }
        if (level < appenderLevel) {
            return;
        }
        Date now = new Date();
        String line = "[" + LEVEL_NAMES[Math.min(level, LEVEL_NAMES.length - 1)] + "]["
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now) + "]["
                + android.os.Process.myPid() + ", " + Thread.currentThread().getId() + "][" + tag + "]"
                + msg + "\n";
        synchronized (LOCK) {
            if (logDir == null) {
                return;
            }
            File file = new File(logDir, namePrefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".xlog");
            try (FileOutputStream out = new FileOutputStream(file, true)) {
                out.write(line.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                android.util.Log.e("Xlog", "cannot write " + file, e);
            }
        }
    }
}
