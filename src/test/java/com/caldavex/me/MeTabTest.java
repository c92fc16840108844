/*
 * Signs in, opens home and switches to the Me tab, then waits for the display name and the free
 * disk space, which come from the server. It then checks the fixed list rows and that tapping
 * Settings starts the user settings screen. A server is started for each test and stopped after
 * it.
 */
package com.caldavex.me;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.caldavex.AppDriver;
import com.caldavex.R;
import com.caldavex.home.HomeActivity;
import com.caldavex.ui.prefs.user.UserSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServer;

/** The Me tab with the user's name, the config's apps and the disk's free space. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void meTabShowsNameAppsAndFreeDiskSpaceAndOpensSettings() throws Exception {
        MeDriver.signIn(MeDriver.ALICE, MeDriver.ALICE_PASSWORD);
        ActivityController<HomeActivity> home = AppDriver.openHome();
        AppDriver.waitUntil(() -> AppDriver.screenTexts(home.get()).contains("Me"), 5000);
        AppDriver.clickTab(home.get(), "Me");
        // the name comes from users/show, the free space from the disk server's disk/info
        boolean shown = AppDriver.waitUntil(() -> AppDriver.screenTexts(home.get()).containsAll(
                List.of("Alice Wang", "1GB free")), 8000);
        List<String> texts = AppDriver.screenTexts(home.get());
        assertTrue(texts.toString(), shown);
        assertTrue(texts.toString(), texts.containsAll(List.of(MeDriver.ALICE, "My traffic", "Cloud disk", "Settings", "Help")));

        // The row is picked by its text, and nextStarted gives the started settings intent, or
        // null if none was started.
        AppDriver.clickItem((ListView) home.get().findViewById(R.id.my_list_view), "Settings");
        Intent settings = AppDriver.nextStarted(UserSettingActivity.class);
        assertNotNull(settings);
    }
}
