package com.tencent.mars.xlog;

/**
 * Stand-in for Tencent Mars xlog's Log (mars-xlog is not served): static v/d/i/w/e and
 * printErrStackTrace that pass lines at or above the set level to the current LogImp. Until
 * setLogImp is called the lines go to android.util.Log; Xlog writes them to files.
 */
public class Log {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARN = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int LEVEL_NONE = 6;

    /** Where log lines go. */
    public interface LogImp {
        void write(int level, String tag, String msg);
    }

    private static final LogImp LOGCAT = (level, tag, msg) -> {
        switch (level) {
            case LEVEL_VERBOSE:
                android.util.Log.v(tag, msg);
                break;
            case LEVEL_DEBUG:
                android.util.Log.d(tag, msg);
                break;
            case LEVEL_INFO:
                android.util.Log.i(tag, msg);
                break;
            case LEVEL_WARN:
                android.util.Log.w(tag, msg);
                break;
            default:
                android.util.Log.e(tag, msg);
                break;
        }
    };

    private static volatile LogImp logImp = LOGCAT;
    private static volatile int level = LEVEL_VERBOSE;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    /** Lines below level are dropped; with jni the file appender's level is set too. */
    public static void setLevel(int newLevel, boolean jni) {
        level = newLevel;
        if (jni) {
            Xlog.setAppenderLevel(newLevel);
        }
    }

    public static void v(String tag, String msg) {
        write(LEVEL_VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(LEVEL_INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(LEVEL_WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(LEVEL_ERROR, tag, msg);
    }

    /** An error line: the formatted message followed by the stack trace of tr. */
    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
        String msg = format == null ? "" : format;
        if (format != null && obj != null && obj.length > 0) {
            try {
                msg = String.format(format, obj);
            } catch (java.util.IllegalFormatException e) {
                msg = format;
            }
        }
        write(LEVEL_ERROR, tag, msg + "  " + android.util.Log.getStackTraceString(tr));
    }

    private static void write(int lineLevel, String tag, String msg) {
        if (lineLevel >= level) {
            logImp.write(lineLevel, tag, msg == null ? "" : msg);
        }
    }
}
