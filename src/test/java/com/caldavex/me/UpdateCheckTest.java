/*
 * Tests the update check in settings, first with a server running and then without one.
 * clickCheckForUpdates launches UserSettingActivity and clicks its update row. While the server is
 * up, the test waits for the offer dialog, then sends the apply-nightly broadcast and expects a
 * view intent for the offered download url. Once the server has been stopped in the finally block,
 * a second click must end in the check-failed toast.
 */
package com.caldavex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.caldavex.AppDriver;
import com.caldavex.ui.prefs.user.UserSettingActivity;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.service.DeviceStateReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Settings -> check for updates asks the configuration server (getUrlByGuidAndType, the
 * app's secondary url) for the newest version; the apply-nightly broadcast then opens its url.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startProcess();
        MeDriver.signIn(MeDriver.ALICE, MeDriver.ALICE_PASSWORD);
    }

    /**
     * Returns the settings activity so that callers can read its strings; the check runs
     * asynchronously, and callers wait for its outcome.
     */
    private static Activity clickCheckForUpdates() throws Exception {
        Activity settings = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), UserSettingActivity.class)).get();
        settings.findViewById(com.caldavex.R.id.checkForUpdatesLayout).performClick();
        return settings;
    }

    @Test
    public void checkOffersTheServersNewerVersionAndSaysFailedWhenUnreachable() throws Exception {
        // The server is started inside the test rather than in setUp, because the second half of
        // the test needs it stopped.
        StubServer server = AppDriver.startServer();
        try {
            Activity settings = clickCheckForUpdates();
            // the stand-in's newest version (2.2, versionCode 33) is newer than the build's 32
            assertTrue(AppDriver.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 8000));
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(settings.getString(R.string.update_available), shadowOf(offer).getTitle().toString());
            assertEquals("Caldavex 2.2: faster message sync", shadowOf(offer).getMessage().toString());
            // The broadcast below must still open the offered url after this dialog is gone.
            offer.dismiss();

            // the apply-nightly broadcast opens the offered version's download url
            Application app = RuntimeEnvironment.getApplication();
            // Clearing the earlier started activities makes sure the intent read next comes from
            // the broadcast and not from the settings screen.
            shadowOf(app).clearNextStartedActivities();
            // setPackage makes the broadcast explicit to this app, so it goes to the app's own
            // receiver.
            app.sendBroadcast(new Intent(DeviceStateReceiver.ACTION_APPLY_NIGHTLY).setPackage(app.getPackageName()));
            Intent view = AppDriver.nextStartedActivity(5000);
            assertNotNull("apply-nightly opened nothing", view);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // The expected url is built with AppDriver.PORT, so the offered download points at the
            // same local server that answered the check.
            assertEquals(Uri.parse("http://static.caldavex.test:" + AppDriver.PORT + "/app/caldavex-2.2.apk"), view.getData());
        } finally {
            // Stopping the server in finally frees it even when an assertion above fails, and it
            // leaves the second check with no server to answer.
            server.stop();
        }

        // a check the user asks for goes out again at once, and says so when no server answers
        Activity settings = clickCheckForUpdates();
        String failed = settings.getString(R.string.update_check_failed);
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast(failed), 8000));
    }
}
