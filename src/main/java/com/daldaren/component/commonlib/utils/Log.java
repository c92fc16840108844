/*
 * Wraps the Mars xlog logger in level-gated static methods and sets up its file appender. Each
 * method writes to xlog only when logLevel is at least that method's constant, so a larger
 * logLevel lets more calls through. Most methods also echo to standard output whenever
 * consoleEnabled is set. Short aliases forward to the full methods. initXlog opens the appender
 * and installs the xlog implementation.
 */
package com.daldaren.component.commonlib.utils;

import android.text.TextUtils;

import com.daldaren.component.commonlib.MyApplication;
import com.tencent.mars.xlog.Xlog;

public class Log
{
    /** DEBUG, Log.f */
    public static final int LEVEL_DEBUG = 2;
    
    /** INFO, Log.d */
    public static final int LEVEL_INFO = LEVEL_DEBUG + 1;
    
    /** ERROR, Log.e */
    public static final int LEVEL_ERROR = LEVEL_INFO + 2;
    
    /** WARN, Log.a */
    public static final int LEVEL_WARN = LEVEL_ERROR - 1;
    
    public static final int LEVEL_ASSERT = LEVEL_WARN + 2;
    
    /** VERBOSE, Log.b */
    public static final int LEVEL_VERBOSE = LEVEL_DEBUG - 1;
    
    /**
     * 默认的日志等级
     */
    public static int logLevel = LEVEL_VERBOSE;
    
    /**
     * When true, verbose, info, debug, warn and logException also print to standard output
     * regardless of logLevel; error does not print.
     */
    public static boolean consoleEnabled;
    
    public static final String DEFAULT_TAG = "defaul_log_tag";
    
    public static void setLogLevel(int level)
    {
        Log.logLevel = level;
    }
    
    public static void verbose(String tag, String msg)
    {
        // Worked example of the gate: with logLevel 3, verbose (1), debug (2) and info (3) reach
        // xlog, while warn (4) and error (5) are dropped. The default of 1 lets only verbose and
        // logException through.
        if (logLevel >= LEVEL_VERBOSE)
        {
            if (TextUtils.isEmpty(tag))
            {
                tag = DEFAULT_TAG;
            }
            com.tencent.mars.xlog.Log.v(tag, msg);
        }
        
        if (consoleEnabled)
        {
            // The empty tag is replaced only inside the level check, so when that check fails the
            // console line keeps the original tag.
            System.out.println(tag + " : " + msg);
        }
    }

    public static void info(String tag, String msg)
    {
        if (logLevel >= LEVEL_INFO)
        {
            if (TextUtils.isEmpty(tag))
            {
                tag = DEFAULT_TAG;
            }
            com.tencent.mars.xlog.Log.i(tag, msg);
        }
        if (consoleEnabled)
        {
            System.out.println(tag + " : " + msg);
        }
    }
    
    public static void error(String tag, String msg)
    {
        // Unlike the other level methods, error has no console echo.
        if (logLevel >= LEVEL_ERROR)
        {
            if (TextUtils.isEmpty(tag))
            {
                tag = DEFAULT_TAG;
            }
            com.tencent.mars.xlog.Log.e(tag, msg);
        }
    }

    public static void debug(String tag, String msg)
    {
        if (logLevel >= LEVEL_DEBUG)
        {
            if (TextUtils.isEmpty(tag))
            {
                tag = DEFAULT_TAG;
            }
            com.tencent.mars.xlog.Log.d(tag, msg);
        }
        
        if (consoleEnabled)
        {
            System.out.println(tag + " : " + msg);
        }
    }
    
    public static int getLogLevel()
    {
        return Log.logLevel;
    }
    
    public static void warn(String tag, String msg)
    {
        if (logLevel >= LEVEL_WARN)
        {
            if (TextUtils.isEmpty(tag))
            {
                tag = DEFAULT_TAG;
            }
            com.tencent.mars.xlog.Log.w(tag, msg);
        }
        
        if (consoleEnabled)
        {
            System.out.println(tag + " : " + msg);
        }
    }
    
    public static void logException(String tag, String msg, Throwable tr)
    {
        if (logLevel >= LEVEL_VERBOSE)
        {
            if (TextUtils.isEmpty(tag))
            {
                tag = DEFAULT_TAG;
            }
            // Gated at the verbose threshold, so exceptions are written at any logLevel of 1 or
            // more.
            com.tencent.mars.xlog.Log.printErrStackTrace(tag, tr, msg, "");
        }
        
        if (consoleEnabled)
        {
            System.out.println(tag + " : " + msg + " " + android.util.Log.getStackTraceString(tr));
        }
    }

    /** Short names used by callers: v/d/i/w/e go to verbose/debug/info/warn/error, with a Throwable to logException. */
    public static void v(String tag, String msg) { verbose(tag, msg); }
    public static void d(String tag, String msg) { debug(tag, msg); }
    public static void i(String tag, String msg) { info(tag, msg); }
    public static void w(String tag, String msg) { warn(tag, msg); }
    public static void e(String tag, String msg) { error(tag, msg); }
    public static void d(String tag, String msg, Throwable tr) { logException(tag, msg, tr); }
    public static void e(String tag, String msg, Throwable tr) { logException(tag, msg, tr); }
    
    /**
     * 初始化 xlog, 日志文件前缀按进程分为 main 或 core
     */
    public static void initXlog(boolean isMainProcess, boolean forceOpen)
    {
        
        /** 强制或存储等级不低于 5 时打开控制台日志 */
        boolean open = forceOpen || PreferencesWrapper.getPreferences(MyApplication.getApplication().getContext()).getStoredLogLevel() >= 5;
        
        // Level 5 lets every method through this class's own gate. xlog's level is set to verbose,
        // so it filters nothing further.
        Log.setLogLevel(LEVEL_ERROR);
        com.tencent.mars.xlog.Log.setLevel(com.tencent.mars.xlog.Log.LEVEL_VERBOSE, false);
        
        try
        {
            // Both native libraries load before appenderOpen. If either is absent, the
            // UnsatisfiedLinkError is caught and logged through verbose, and the appender and
            // implementation are left unset.
            System.loadLibrary("stlport_shared");
            System.loadLibrary("marsxlog");
            // Uses the cache and log directories from CustomDistribution. File names are prefixed
            // main or core depending on the process.
            com.tencent.mars.xlog.Xlog.appenderOpen(com.tencent.mars.xlog.Log.LEVEL_VERBOSE, 0, CustomDistribution.logCacheDir, CustomDistribution.logDir,
                    isMainProcess ? "main" : "core", "");
            com.tencent.mars.xlog.Xlog.setConsoleLogOpen(open);
            // Installed last, only after the appender has opened.
            com.tencent.mars.xlog.Log.setLogImp(new Xlog());
        }
        catch (UnsatisfiedLinkError e)
        {
            Log.verbose("", "UnsatisfiedLinkError: " + e.getMessage());
        }
    }
}
