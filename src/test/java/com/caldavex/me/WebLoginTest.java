package com.caldavex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.caldavex.AppDriver;
import com.caldavex.home.HomeActivity;
import com.daldaren.component.commonlib.sip.SipEncryptor;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.yuntongxun.sdk.config.CoreConfig;
import com.daldaren.yuntongxun.sdk.ui.messages.WebLoginDetailActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Job 18 (account area): web login presence. While the account's web client is online the
 * conversation list shows a banner; it opens WebLoginDetailActivity, whose "exit" logs the web
 * client out with a webOffline notice to the account's own address.
 */
@RunWith(RobolectricTestRunner.class)
public class WebLoginTest {
    private StubServer server;
    private List<String[]> messages;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
        MeDriver.signInThroughLogin(MeDriver.ALICE, MeDriver.ALICE_PASSWORD);
        messages = MeDriver.startSipBehindLicenceCheck();
    }

    @After
    public void tearDown() throws Exception {
        MeDriver.stopSip();
        server.stop();
    }

    @Test
    public void bannerOpensWebLoginAndExitLogsTheWebClientOut() throws Exception {
        // what the app records when its web client comes online
        HttpMessageUtils.setWebOnlineStatus(RuntimeEnvironment.getApplication(), true);
        ActivityController<HomeActivity> home = AppDriver.openHome();
        AppDriver.runStartedServices(); // SipService, which sends the app's messages
        String banner = home.get().getString(com.daldaren.yuntongxun.sdk.R.string.txt_web_login_sucess);
        assertTrue(AppDriver.screenTexts(home.get()).toString(),
                AppDriver.waitUntil(() -> AppDriver.screenTexts(home.get()).contains(banner), 8000));

        // the banner is a header row of the conversation list
        View row = home.get().getWindow().getDecorView().findViewById(com.daldaren.yuntongxun.sdk.R.id.tv_discrib);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent intent = AppDriver.nextStarted(WebLoginDetailActivity.class);
        assertNotNull("the banner did not open the web login screen", intent);
        Activity detail = AppDriver.launch(intent).get();

        detail.findViewById(com.daldaren.yuntongxun.sdk.R.id.exit_llyt).performClick();
        assertTrue(detail.isFinishing());
        assertFalse(CoreConfig.Common.isWebOnline());
        assertTrue(AppDriver.waitUntil(() -> !messages.isEmpty(), 8000));
        String[] notice = messages.get(0);
        assertTrue(notice[0], notice[0].contains(MeDriver.ALICE));
        assertEquals("text/webNative", notice[1]);
        assertTrue(SipEncryptor.decrypt(notice[2]).contains("webOffline"));
        assertTrue(AppDriver.waitUntil(() -> !AppDriver.screenTexts(home.get()).contains(banner), 5000));
    }
}
