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
import com.daldaren.component.commonlib.pjsip.PjSipService;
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

/** Job 10: the login screen, reached by its action, against the stand-in account server; the licence check. */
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
     * The licence check itself: MyeIMClient's start runs the stack, asks plat/sdkAuth, is refused
     * (code 01), reports error 1004 and destroys the stack again.
     */
    @Test
    public void licenceCheckRefusesAndStopsTheStack() throws Exception {
        MyeIMClient client = MyeIMClient.getInstance(Session.app());
        PjSipService stack = new PjSipService();
        stack.setImClient(client);
        // the desktop JVM has no libvoip.so; its Java stand-in is org.pjsip.pjsua2
        stack.libraryLoaded = true;
        MyeIMClient.pjSipService = stack;
        client.initSdk();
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
        assertTrue("the stack still runs", AppDriver.waitUntil(() -> !stack.isStackStarted(), 5000));
        assertNull(MyeIMClient.getLastAuthHash());
    }
}
