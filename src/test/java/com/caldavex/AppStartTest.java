/*
 * Checks the app's start in two tests. With the stub server running, the launcher starts the guide
 * pages and home, the guide's last page closes the guide, and home shows the server's three tab
 * labels. With no server, the launcher shows the fetching-failed toast and finishes. Each test
 * first starts a new app process with AppDriver.startProcess; the first test stops its server in
 * finally, so a failing assertion does not leave it running for the next test.
 */
package com.caldavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.caldavex.home.HomeActivity;
import com.caldavex.ui.LauncherUI;
import com.caldavex.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** The app's start: launcher -> guide pages -> home with the server's tabs, and the launcher's failure path. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Builds the same intent a home screen sends, so LauncherUI starts exactly as on a device.
     */
    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void firstLaunchShowsTheGuidePagesThenHomeWithTheServersTabs() throws Exception {
        StubServer server = AppDriver.startServer();
        try {
            AppDriver.startProcess();
            Robolectric.buildActivity(LauncherUI.class, launcherIntent()).setup();
            // a first launch starts home and the guide pages of assets/splash on top of it
            Intent guide = AppDriver.nextStartedActivity(20000);
            assertNotNull("LauncherUI started nothing", guide);
            assertEquals(SplashActivity.class.getName(), guide.getComponent().getClassName());
            // Home is expected right after the guide, so a short 1000 ms wait is enough; reading
            // guide first and home second also checks the order of the two starts.
            Intent home = AppDriver.nextStartedActivity(1000);
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

            SplashActivity splash = (SplashActivity) AppDriver.launch(guide).get();
            assertEquals(3, splash.viewPager.getAdapter().getCount());
            // swiped to the last page, whose picture enters the app
            splash.viewPager.setCurrentItem(2);
            // Casts every fragment to SplashFragment and picks the one at position 2, the third
            // and last page; the click then goes to that page's picture.
            splash.getSupportFragmentManager().getFragments().stream().map(page -> (SplashActivity.SplashFragment) page)
                    .filter(page -> page.position == 2).findFirst().get().splashImage.performClick();
            assertTrue("the last guide page did not close the guide", splash.isFinishing());

            ActivityController<Activity> controller = AppDriver.launch(home);
            // The tab labels may appear only some time after home starts, so this polls up to 5000
            // ms for "Me" before reading the texts once more.
            AppDriver.waitUntil(() -> AppDriver.screenTexts(controller.get()).contains("Me"), 5000);
            List<String> texts = AppDriver.screenTexts(controller.get());
            // Passes the whole text list as the message, so a failure shows what the screen did
            // show.
            assertTrue(texts.toString(), texts.containsAll(List.of("Messages", "Contacts", "Me")));
        } finally {
            server.stop();
        }
    }

    @Test
    public void launcherWithoutServerSaysFetchingFailedAndFinishes() throws Exception {
        // No server is started here, so the launcher's fetch cannot succeed and it takes its
        // failure path.
        AppDriver.startProcess();
        ActivityController<LauncherUI> controller =
                Robolectric.buildActivity(LauncherUI.class, launcherIntent()).setup();
        String expected = controller.get().getString(R.string.fetching_data_failed);
        // The result of the wait is not checked; the assertion on the next line reports the
        // failure when the launcher does not finish within 20000 ms.
        AppDriver.waitUntil(() -> controller.get().isFinishing(), 20000);
        assertTrue(controller.get().isFinishing());
        assertTrue(ShadowToast.showedToast(expected));
    }
}
