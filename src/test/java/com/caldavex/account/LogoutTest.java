/*
 * Logs Alice out from the settings screen. After a fresh sign-in, the exit row opens a two-entry
 * choice dialog; the first entry opens a second, confirming dialog, and its button2 logs out. The
 * test then checks that the login screen starts, that settings finishes and that the manager no
 * longer reports a login.
 */
package com.caldavex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.caldavex.AppDriver;
import com.caldavex.R;
import com.caldavex.ui.prefs.user.UserSettingActivity;
import com.caldavex.wizards.LoginActivity;
import com.daldaren.component.commonlib.manager.MyeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Logout from the settings screen's dialog. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
        Session.freshProcess();
        // Logout needs a signed-in account, so Alice signs in before each test.
        Session.signIn(Session.ALICE, Session.ALICE_PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logoutFromSettingsOpensLoginSignedOut() throws Exception {
        ActivityController<Activity> settings = AppDriver.launch(new Intent(Session.app(), UserSettingActivity.class));
        settings.get().findViewById(R.id.exitLayout).performClick();
        // The dialog that the exit row opened; the test goes on from it with no wait.
        Dialog choices = Session.dialog();
        ListView list = choices.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // Clicks the first entry at position 0, giving the list a view made by its own adapter as
        // a real tap would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Dialog confirm = Session.dialog();
        // Compares the two references, which shows a new dialog opened rather than the choice
        // dialog staying on top.
        assertTrue(confirm != choices);
        // the confirming action sits on the negative button, labelled OK
        confirm.findViewById(R.id.button2).performClick();

        // Waits up to 3000 ms for the screen that logout starts.
        Intent next = AppDriver.nextStartedActivity(3000);
        assertNotNull("logout started nothing", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.get().isFinishing());
        // Checks the stored login state as well as the screen, so a logout that only changes
        // screens would fail.
        assertFalse(MyeManager.getInstance().isLoggedIn(Session.app()));
    }
}
