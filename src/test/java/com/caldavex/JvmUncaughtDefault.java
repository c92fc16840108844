package com.caldavex;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Test JVM setup (surefire listener): before the first test, gives the JVM the default handler for
 * uncaught exceptions that a device's runtime has before an app starts, so that the app's crash
 * reporters chain to it. Here it prints the stack and ends the thread, as a plain JVM does. Without
 * it Bugly finds no default handler and ends the whole test JVM (System.exit) when a background
 * task left over from an earlier test in the same JVM fails on that test's closed database.
 */
public class JvmUncaughtDefault extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                e.printStackTrace();
            });
        }
    }
}
