package com.caldavex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.caldavex.AppDriver;
import com.caldavex.R;
import com.caldavex.ui.LauncherUI;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.yuntongxun.sdk.ui.edu.EduWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Forgotten password. The login screen's link opens the web page that the app's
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
    public void forgotPasswordLinkOpensTheConfiguredResetPageInTheInAppBrowser() throws Exception {
        // the launcher fetches and keeps the app's configuration, which names the web pages
        Robolectric.buildActivity(LauncherUI.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        assertNotNull("the launcher started nothing", AppDriver.nextStartedActivity(20000));

        ActivityController<Activity> login = Session.open(SipManager.loginActivityAction);
        View forget = login.get().findViewById(R.id.forget_password);
        // shown only when the configuration names a reset page
        assertEquals(View.VISIBLE, forget.getVisibility());
        // the click opens the in-app browser through its route (/voipSdk/eduwebactivity) on that page
        Session.pauseBetweenClicks();
        forget.performClick();
        Intent web = nextStarted(EduWebActivity.class);
        assertNotNull("the link opened no in-app browser", web);
        String url = "http://apis.caldavex.test:" + AppDriver.PORT + "/web/resetpwd.html";
        assertEquals(url, web.getStringExtra("key_url"));
        assertFalse(web.getBooleanExtra("needToolbar", true));

        // the browser loads that page, which asks passport/findPassword (the app itself never calls Passport.findPassword)
        Activity browser = AppDriver.launch(web).get();
        assertTrue("the browser did not load " + url, AppDriver.waitUntil(() -> loaded(browser.getWindow().getDecorView(), url), 8000));
    }

    private static Intent nextStarted(Class<?> cls) {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            Intent intent = AppDriver.nextStartedActivity(end - System.currentTimeMillis());
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        return null;
    }

    private static boolean loaded(View view, String url) {
        if (view instanceof WebView) {
            return url.equals(Shadows.shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (loaded(((ViewGroup) view).getChildAt(i), url)) {
                    return true;
                }
            }
        }
        return false;
    }
}
