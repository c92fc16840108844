package com.caldavex;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Test JVM setup (surefire listener): before each test, gives the JVM the default handler for
 * uncaught exceptions that a device's runtime has before an app starts, so that the app's crash
 * reporters chain to it. Here it prints the stack and ends the thread, as a plain JVM does. Without
 * it Bugly finds no default handler and ends the whole test JVM (System.exit) when a background
 * task left over from an earlier test in the same JVM fails on that test's closed database. It is
 * set again before every test because each test starts a new process of the app in the same JVM:
 * the handlers that the earlier app installed would otherwise stand before the new app's, and the
 * app's single crash handler would end up chained to itself.
 */
public class JvmUncaughtDefault extends RunListener {
    /** The exceptions that ended a thread during the running test (thread: exception). */
    static final java.util.List<String> UNCAUGHT = new java.util.concurrent.CopyOnWriteArrayList<>();

    private static final Thread.UncaughtExceptionHandler DEFAULT = (thread, e) -> {
        UNCAUGHT.add(thread.getName() + ": " + e);
        System.err.print("Exception in thread \"" + thread.getName() + "\" ");
        e.printStackTrace();
    };

    @Override
    public void testStarted(Description description) {
        UNCAUGHT.clear();
        Thread.setDefaultUncaughtExceptionHandler(DEFAULT);
    }
}
