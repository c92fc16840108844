package com.caldavex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.caldavex.ui.LauncherUI;
import com.daldaren.component.commonlib.manager.MYEError;
import com.daldaren.component.commonlib.pjsip.PjSipService;
import com.daldaren.component.commonlib.service.client.MyeIMClient;
import com.daldaren.component.commonlib.sipapi.SipManager;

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
                AppDriver.runStartedServices();
                AppDriver.waitUntil(() -> false, 2000);
            }
            System.out.println("Screen reached: " + current.getClass().getName());
            for (Intent sent : shadowOf(current.getApplication()).getBroadcastIntents().toArray(new Intent[0])) {
                if (SipManager.sdkInitAction.equals(sent.getAction())) {
                    MYEError error = sent.getParcelableExtra("key_sdk_init_result");
                    System.out.println("SDK start result: " + (error == null ? "ok" : error.getErrorCode() + " " + error.getErrorMsg()));
                }
            }
            PjSipService stack = MyeIMClient.getSharedPjSipService();
            System.out.println("SIP stack running: " + (stack != null && stack.isStackStarted()));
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
