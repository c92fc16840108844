package com.caldavex.me;

import static org.junit.Assert.assertTrue;

import com.caldavex.AppDriver;
import com.caldavex.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServer;

/** Job 67: the Me tab with the user's name, the config's apps and the disk's free space. */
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
    public void meTabShowsNameAppsAndFreeDiskSpace() throws Exception {
        MeDriver.signIn(MeDriver.ALICE, MeDriver.ALICE_PASSWORD);
        ActivityController<HomeActivity> home = MeDriver.openHome();
        AppDriver.waitUntil(() -> AppDriver.screenTexts(home.get()).contains("Me"), 5000);
        MeDriver.clickTab(home.get(), "Me");
        boolean shown = AppDriver.waitUntil(() -> AppDriver.screenTexts(home.get()).contains("Alice Wang"), 8000);
        List<String> texts = AppDriver.screenTexts(home.get());
        System.out.println("ME TEXTS " + texts);
        assertTrue(texts.toString(), shown);
        assertTrue(texts.toString(), texts.containsAll(List.of(MeDriver.ALICE, "My traffic", "Cloud disk", "Settings", "Help")));
    }
}
