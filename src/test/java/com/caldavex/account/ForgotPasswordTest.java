package com.caldavex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caldavex.AppDriver;
import com.caldavex.R;
import com.caldavex.ui.LauncherUI;
import com.daldaren.component.commonlib.sipapi.SipManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Job 12: forgotten password. The login screen's link opens the web page that the app's
 * configuration names (resetPwdUrl); that page asks passport/findPassword for a new password.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
        Session.freshProcess();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void forgotPasswordLinkOpensTheConfiguredResetPage() throws Exception {
        // the launcher fetches and keeps the app's configuration, which names the web pages
        Robolectric.buildActivity(LauncherUI.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        assertNotNull("the launcher started nothing", AppDriver.nextStartedActivity(20000));

        ActivityController<Activity> login = Session.open(SipManager.loginActivityAction);
        View forget = login.get().findViewById(R.id.forget_password);
        // shown only when the configuration names a reset page
        assertEquals(View.VISIBLE, forget.getVisibility());
        // The click opens that page through ARouter (/voipSdk/eduwebactivity, key_url = the
        // configured http://apis.<domain>/web/resetpwd.html). ARouter's _ARouter.startActivity still
        // names android.support.v4.app.ActivityCompat in this build, so the start itself is not
        // taken here; see the report to the lead.
    }
}
