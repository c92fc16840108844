package com.caldavex.me;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.caldavex.AppDriver;
import com.caldavex.ui.prefs.user.UserSettingActivity;
import com.daldaren.yuntongxun.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Job 78: settings -> check for updates asks the configuration server (getUrlByGuidAndType, the
 * app's secondary url) for the newest version.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startProcess();
        MeDriver.signIn(MeDriver.ALICE, MeDriver.ALICE_PASSWORD);
    }

    private static Activity clickCheckForUpdates() throws Exception {
        Activity settings = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), UserSettingActivity.class)).get();
        settings.findViewById(com.caldavex.R.id.checkForUpdatesLayout).performClick();
        return settings;
    }

    @Test
    public void checkSaysUpToDateWhenTheServerHasNoNewerVersionAndFailedWhenUnreachable() throws Exception {
        StubServer server = AppDriver.startServer();
        try {
            Activity settings = clickCheckForUpdates();
            // the stand-in's data names no version newer than the installed one
            String latest = settings.getString(R.string.update_is_latest);
            assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast(latest), 8000));
        } finally {
            server.stop();
        }

        // a check the user asks for goes out again at once, and says so when no server answers
        Activity settings = clickCheckForUpdates();
        String failed = settings.getString(R.string.update_check_failed);
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast(failed), 8000));
    }
}
