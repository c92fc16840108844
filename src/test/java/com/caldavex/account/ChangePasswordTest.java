/*
 * Changes Alice's password from the settings screen. Each test starts its own server and app
 * process, clears the session and signs Alice in, and the server is stopped after the test. One
 * test submits a valid change and checks both the toast and the server, which must then accept
 * only the new password. The other makes four refused submissions on the same screen, reading each
 * refusal right after the click, and then checks that the screen stayed open and the server kept
 * the old password.
 */
package com.caldavex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.caldavex.AppDriver;
import com.caldavex.ui.prefs.user.UserSettingActivity;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.prefs.user.ChangePwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Change password from the settings screen (users/v2/password on the stand-in server). */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    /**
     * A new server is started for each test in setUp and stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
        // The session is cleared before signing in, so no sign-in from an earlier test in the same
        // JVM carries over.
        Session.freshProcess();
        Session.signIn(Session.ALICE, Session.ALICE_PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Settings -> change password, as the settings row starts it. */
    private static ActivityController<Activity> openFromSettings() throws Exception {
        ActivityController<Activity> settings = AppDriver.launch(new Intent(Session.app(), UserSettingActivity.class));
        settings.get().findViewById(com.caldavex.R.id.changePwdLayout).performClick();
        // Waits up to 3000 ms for the activity that the settings row starts, and fails with a
        // clear message when there is none.
        Intent next = AppDriver.nextStartedActivity(3000);
        assertNotNull("settings started nothing", next);
        assertEquals(ChangePwdActivity.class.getName(), next.getComponent().getClassName());
        return AppDriver.launch(next);
    }

    /**
     * Fills the old, new and confirm fields and clicks change. It may be called several times on
     * one screen; each click is separated from the last by Session.pauseBetweenClicks.
     */
    private static void fill(Activity screen, String old, String fresh, String again) {
        ((EditText) screen.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) screen.findViewById(R.id.et_new_password)).setText(fresh);
        ((EditText) screen.findViewById(R.id.et_new_pwd_confirm)).setText(again);
        Session.pauseBetweenClicks();
        screen.findViewById(R.id.btn_change).performClick();
    }

    @Test
    public void changedPasswordIsTheOneTheServerTakes() throws Exception {
        Activity screen = openFromSettings().get();
        // The confirm field repeats the new password, so the screen's local checks pass and the
        // request goes to the server.
        fill(screen, Session.ALICE_PASSWORD, "alice-new-2025", "alice-new-2025");
        String done = screen.getString(R.string.password_has_been_changed);
        // The success toast comes only after the server answers, so this polls for up to 10000 ms.
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast(done), 10000));
        assertTrue(screen.isFinishing());
        // Asks the server directly, so the test shows the change took effect on the server and not
        // only on the screen.
        assertTrue(Session.serverAccepts(Session.ALICE, "alice-new-2025"));
        assertFalse(Session.serverAccepts(Session.ALICE, Session.ALICE_PASSWORD));
    }

    @Test
    public void screenRefusesWrongOldShortAndMismatchedPasswords() throws Exception {
        Activity screen = openFromSettings().get();
        // Each refusal is read from the latest toast right after the click, with no wait, so each
        // one must be shown within the click itself.
        fill(screen, "not-the-old-one", "alice-new-2025", "alice-new-2025");
        assertEquals(screen.getString(R.string.old_password_is_incorrect), ShadowToast.getTextOfLatestToast());

        fill(screen, Session.ALICE_PASSWORD, "short", "short");
        // The expected text is formatted with ChangePwdActivity.MIN_PASSWORD_LENGTH, so it follows
        // that constant when it changes.
        assertEquals(screen.getString(R.string.new_password_is_too_short, ChangePwdActivity.MIN_PASSWORD_LENGTH),
                ShadowToast.getTextOfLatestToast());

        fill(screen, Session.ALICE_PASSWORD, "alice-new-2025", "alice-new-2026");
        assertEquals(screen.getString(R.string.new_password_is_not_equal), ShadowToast.getTextOfLatestToast());

        // New password equal to the old one; the old-password check passes, so this reaches the
        // not-equal-to-old rule.
        fill(screen, Session.ALICE_PASSWORD, Session.ALICE_PASSWORD, Session.ALICE_PASSWORD);
        assertEquals(screen.getString(R.string.new_password_can_not_equal_old_pwd), ShadowToast.getTextOfLatestToast());

        // Waits 300 ms on a condition that is never true, giving any late reply time to finish the
        // screen before it is checked.
        AppDriver.waitUntil(() -> false, 300);
        assertFalse(screen.isFinishing());
        // The server still takes the old password, so none of the four refused submissions reached
        // it.
        assertTrue("the server's password changed", Session.serverAccepts(Session.ALICE, Session.ALICE_PASSWORD));
    }
}
