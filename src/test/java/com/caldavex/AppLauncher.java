package com.caldavex;

import android.app.Activity;
import android.content.Intent;

import com.caldavex.ui.LauncherUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubserver.StubServer;

/**
 * Starts the app as its host would (README: the start command): the stand-in server, the
 * manifest's Application, the launcher activity; then follows whatever the app's own code
 * starts, prints the texts of the screen it reaches and saves target/screen.png.
 * Not a test of its own (surefire runs it only when asked with -Dtest=AppLauncher).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        StubServer server = AppDriver.startServer();
        try {
            AppDriver.startProcess();
            Activity current = Robolectric.buildActivity(LauncherUI.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            Intent next;
            while ((next = AppDriver.nextStartedActivity(10000)) != null) {
                current = AppDriver.launch(next).get();
                AppDriver.waitUntil(() -> false, 2000);
            }
            System.out.println("Screen reached: " + current.getClass().getName());
            for (String text : AppDriver.screenTexts(current)) {
                System.out.println("  " + text);
            }
            File png = new File(System.getProperty("user.dir"), "target/screen.png");
            AppDriver.screenshot(current, png);
            System.out.println("Screenshot: " + png);
        } finally {
            server.stop();
        }
    }
}
