package com.caldavex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.caldavex.AppDriver;
import com.caldavex.R;
import com.caldavex.home.HomeActivity;
import com.daldaren.component.commonlib.manager.MYEError;
import com.daldaren.component.commonlib.service.client.MyeIMClient;
import com.daldaren.component.commonlib.sipapi.SipManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The login screen, reached by its action, against the stand-in account server; the licence check. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
        Session.freshProcess();
    }

    @After
    public void tearDown() throws Exception {
        Session.stopSip();
        server.stop();
    }

    private static void typeAndLogin(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Begins behind the licence check (it always refuses): the SIP stack runs as a granted check
     * would leave it, and the registrar accepts the REGISTER; the login then lands on home.
     */
    @Test
    public void signInLandsOnHome() throws Exception {
        Session.startSipBehindLicenceCheck((method, from, to, type, body, headers) -> "REGISTER".equals(method) ? 200 : 0);
        ActivityController<Activity> login = Session.open(SipManager.loginActivityAction);
        typeAndLogin(login.get(), Session.ALICE, Session.ALICE_PASSWORD);
        Intent next = AppDriver.nextStartedActivity(10000);
        assertNotNull("login started nothing", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("key_from_login", false));
        assertTrue(login.get().isFinishing());
    }

    @Test
    public void wrongPasswordGivesInvalidUserOrPasswordAndStaysOnLogin() throws Exception {
        ActivityController<Activity> login = Session.open(SipManager.loginActivityAction);
        typeAndLogin(login.get(), Session.ALICE, "not-her-password");
        String expected = login.get().getString(R.string.acct_regforbidden);
        boolean shown = AppDriver.waitUntil(() -> ShadowToast.showedToast(expected), 10000);
        assertTrue(shown);
        assertTrue("the login button is not usable again", login.get().findViewById(R.id.btn_login).isEnabled());
        assertFalse(login.get().isFinishing());
        assertNull(AppDriver.nextStartedActivity(200));
    }

    @Test
    public void emptyFieldsAreRefusedByTheScreen() throws Exception {
        ActivityController<Activity> login = Session.open(SipManager.loginActivityAction);
        Activity screen = login.get();
        typeAndLogin(screen, "", Session.ALICE_PASSWORD);
        assertEquals(screen.getString(R.string.w_basic_username_desc), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.et_username).hasFocus());

        Session.pauseBetweenClicks();
        typeAndLogin(screen, Session.ALICE, "");
        assertEquals(screen.getString(R.string.w_basic_password_desc), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.et_password).hasFocus());
        // nothing was sent: no wait dialog, the button stays usable, the screen stays
        assertTrue(screen.findViewById(R.id.btn_login).isEnabled());
        AppDriver.waitUntil(() -> false, 300);
        assertFalse(screen.isFinishing());
    }

    /**
     * The licence check, from the app's own start: the first resume asks for SipService, whose
     * ":push" process (AppDriver.runStartedServices) runs MyApplication.initSdk's push branch; the
     * IM client's stack cannot load libvoip.so in a desktop JVM (1001, 1005), the client asks
     * plat/sdkAuth all the same, is refused (code 01), reports error 1004 and destroys the stack.
     * No key is made; a login typed in with right credentials gets no registration behind the
     * refused check and ends in the login screen's own answer when none comes.
     */
    @Test
    public void licenceCheckFromTheAppsStartRefusesAndTheLoginGetsNoRegistration() throws Exception {
        AppDriver.openHome();
        AppDriver.runStartedServices();
        String refused = Session.app().getString(com.daldaren.component.commonlib.R.string.txt_auth_failed);
        assertTrue("no refusal reported", AppDriver.waitUntil(() -> {
            // a snapshot: the SDK thread may send a broadcast while the list is read
            for (Intent sent : shadowOf(Session.app()).getBroadcastIntents().toArray(new Intent[0])) {
                if (SipManager.sdkInitAction.equals(sent.getAction())) {
                    MYEError error = sent.getParcelableExtra("key_sdk_init_result");
                    if (error != null && error.getErrorCode() == 1004 && refused.equals(error.getErrorMsg())) {
                        return true;
                    }
                }
            }
            return false;
        }, 10000));
        assertNull(MyeIMClient.getLastAuthHash());

        ActivityController<Activity> login = Session.open(SipManager.loginActivityAction);
        typeAndLogin(login.get(), Session.ALICE, Session.ALICE_PASSWORD);
        String noAnswer = login.get().getString(R.string.acct_regtimeout_no_reason);
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast(noAnswer), 90000));
        assertTrue(login.get().findViewById(R.id.btn_login).isEnabled());
        assertFalse(login.get().isFinishing());
    }
}
