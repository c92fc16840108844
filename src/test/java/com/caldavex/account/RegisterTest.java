/*
 * Drives the registration screen against the stub server along three paths: a full sign-up that
 * takes the six-digit code from the SMS the server records, a sign-up with a wrong code, and input
 * the screen refuses before any request goes out. Each test starts a new server and app process
 * and clears static state that is left over, fills the four fields through fill, and clicks the
 * buttons. Results are read from toasts, the activity's result, the server's SMS log and a direct
 * login against the OAuth endpoint.
 */
package com.caldavex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.caldavex.AppDriver;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.wizards.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** Native registration (register/getVerifyCode, register/createUser). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private static final String NUMBER = "13900000077";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
        // Statics outlive a test under Robolectric, so account state from an earlier test is
        // cleared before this one runs.
        Session.freshProcess();
    }

    @After
    public void tearDown() {
        // Each test gets its own server, so it is stopped after every test, whether the test
        // passed or failed.
        server.stop();
    }

    /**
     * All four fields are set on every call; giving password and again different values exercises
     * the mismatch check.
     */
    private static void fill(Activity screen, String user, String name, String password, String again) {
        ((EditText) screen.findViewById(R.id.et_username)).setText(user);
        ((EditText) screen.findViewById(R.id.et_displayname)).setText(name);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_password_ag)).setText(again);
    }

    /** The activity has no caller in the app (an orphan); it is started as its manifest entry allows. */
    private static ActivityController<Activity> open() throws Exception {
        return AppDriver.launch(new Intent(Session.app(), RegisterActivity.class));
    }

    @Test
    public void registeredUserCanSignIn() throws Exception {
        ActivityController<Activity> controller = open();
        Activity screen = controller.get();
        fill(screen, NUMBER, "王小明", "wang-2025x", "wang-2025x");
        screen.findViewById(R.id.getVerifyCodeTxt).performClick();
        String sent = screen.getString(R.string.register_request_verifycode_send_success);
        // The code request runs asynchronously; waitUntil gives up after 10000 ms, and the
        // assertion then fails.
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast(sent), 10000));
        List<String> sms = server.messagesTo(NUMBER);
        assertEquals(1, sms.size());
        // The first run of six digits in the message is taken as the code, and the assertion shows
        // the message text if none is found.
        Matcher code = Pattern.compile("(\\d{6})").matcher(sms.get(0));
        assertTrue(sms.get(0), code.find());

        ((EditText) screen.findViewById(R.id.et_verifycode)).setText(code.group(1));
        screen.findViewById(R.id.btn_register).performClick();
        // The screen finishing is the sign of success; its result must then be RESULT_OK and carry
        // the number as the user name.
        assertTrue(AppDriver.waitUntil(screen::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(NUMBER, shadowOf(screen).getResultIntent().getStringExtra(RegisterActivity.EXTRA_USERNAME));
        // A real login against the server proves that the account was created with this password.
        assertTrue(Session.serverAccepts(NUMBER, "wang-2025x"));
    }

    @Test
    public void wrongVerifyCodeIsRefusedByTheServer() throws Exception {
        Activity screen = open().get();
        fill(screen, NUMBER, "王小明", "wang-2025x", "wang-2025x");
        screen.findViewById(R.id.getVerifyCodeTxt).performClick();
        String sent = screen.getString(R.string.register_request_verifycode_send_success);
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast(sent), 10000));
        // Only digits are kept, so every digit in the message counts as the code.
        String code = server.messagesTo(NUMBER).get(0).replaceAll("\\D", "");
        // Always differs from the sent code: 000000 is used, or 111111 when the sent code is
        // 000000 itself.
        String wrong = code.equals("000000") ? "111111" : "000000";
        ((EditText) screen.findViewById(R.id.et_verifycode)).setText(wrong);
        screen.findViewById(R.id.btn_register).performClick();
        String refused = screen.getString(R.string.register_request_verifycode_send_failed);
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast(refused), 10000));
        // The screen stays open and the password is not accepted, so no account was created.
        assertFalse(screen.isFinishing());
        assertFalse(Session.serverAccepts(NUMBER, "wang-2025x"));
    }

    @Test
    public void screenRefusesBadInputBeforeAskingForACode() throws Exception {
        Activity screen = open().get();
        fill(screen, NUMBER, "Wang", "wang-2025x", "wang-2025x");
        screen.findViewById(R.id.getVerifyCodeTxt).performClick();
        // Each later fill fixes the field that failed before and breaks the next one, so each
        // toast is from exactly one check.
        assertEquals(screen.getString(R.string.register_error_displayname_not_chinese), ShadowToast.getTextOfLatestToast());
        fill(screen, NUMBER, "王小明", "short", "short");
        screen.findViewById(R.id.getVerifyCodeTxt).performClick();
        assertEquals(screen.getString(R.string.register_error_password_length), ShadowToast.getTextOfLatestToast());
        fill(screen, NUMBER, "王小明", "wang-2025x", "wang-2025y");
        screen.findViewById(R.id.getVerifyCodeTxt).performClick();
        assertEquals(screen.getString(R.string.register_error_password_not_match), ShadowToast.getTextOfLatestToast());
        // The condition never holds, so this is a fixed 300 ms pause that gives a stray code
        // request time to reach the server before the empty SMS log is checked.
        AppDriver.waitUntil(() -> false, 300);
        assertTrue(server.messagesTo(NUMBER).isEmpty());
    }
}
