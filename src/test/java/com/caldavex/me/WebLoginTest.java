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
import com.daldaren.component.commonlib.api.SessionBean;
import com.daldaren.component.commonlib.api.WebNativeBean;
import com.daldaren.component.commonlib.api.WebSyncSessions;
import com.daldaren.component.commonlib.sip.SipEncryptor;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.yuntongxun.sdk.config.CoreConfig;
import com.daldaren.yuntongxun.sdk.ui.messages.WebLoginDetailActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.StandInNetwork;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Web login presence. The account's own web client tells the phone over
 * SIP (text/webNative) when it comes online or goes offline; while it is online the conversation
 * list shows a banner. The banner opens WebLoginDetailActivity, whose "exit" logs the web client
 * out with a webOffline notice to the account's own address. The web client's request for the
 * conversation list is answered with the uploaded list. The SIP stack lies behind the licence
 * check and is started as MeDriver.startSipBehindLicenceCheck says.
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

    /** A message of the account's own web client, as the server passes it to the phone. */
    private static void fromWebClient(String json) {
        String me = "sip:" + MeDriver.ALICE + "@caldavex.test";
        assertTrue(StandInNetwork.deliverMessage(me, me, "text/webNative", SipEncryptor.encrypt(json),
                Map.of("x-msgid", "web-" + json.hashCode())));
    }

    /** What the app sent to its web client (the account's own address): the decrypted body of the index-th MESSAGE. */
    private String toWebClient(int index) {
        assertTrue("nothing went to the web client", AppDriver.waitUntil(() -> messages.size() > index, 10000));
        String[] message = messages.get(index);
        assertTrue(message[0], message[0].contains(MeDriver.ALICE));
        assertEquals("text/webNative", message[1]);
        return SipEncryptor.decrypt(message[2]);
    }

    /**
     * Whether the banner comes (shown) or goes (!shown) on the conversation list. It comes above
     * the row at the list's top, which stays in place: the user scrolls up to it.
     */
    private static boolean bannerShown(Activity home, boolean shown) {
        String banner = home.getString(com.daldaren.yuntongxun.sdk.R.string.txt_web_login_sucess);
        ListView list = home.findViewById(android.R.id.list);
        return AppDriver.waitUntil(() -> {
            list.setSelection(0);
            return AppDriver.screenTexts(home).contains(banner) == shown;
        }, 8000);
    }

    @Test
    public void webClientOnlineShowsBannerGetsTheListAndGoesOffline() throws Exception {
        AppDriver.storeReceived(MeDriver.BOB, "Lunch at noon?", System.currentTimeMillis());
        ActivityController<HomeActivity> home = AppDriver.openHome();
        AppDriver.runStartedServices(); // SipService, which sends the app's messages
        AppDriver.waitUntil(() -> AppDriver.screenTexts(home.get()).contains("Messages"), 5000);
        fromWebClient("{\"action\":\"webOnline\"}");
        assertTrue(AppDriver.screenTexts(home.get()).toString(), bannerShown(home.get(), true));

        // the web client asks for the conversation list: the answer names the uploaded list
        fromWebClient("{\"action\":\"sessionList\",\"content\":{\"syncSessions\":true}}");
        WebNativeBean answer = JsonHelper.fromJson(toWebClient(0), WebNativeBean.class);
        assertEquals("sessionList", answer.getAction());
        try (InputStream in = new URL(answer.getContent().sessions).openStream()) {
            WebSyncSessions list = JsonHelper.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), WebSyncSessions.class);
            assertEquals(1, list.getSessions().size());
            SessionBean bob = list.getSessions().get(0);
            assertEquals(MeDriver.BOB, bob.getSessionId());
            assertEquals("Lunch at noon?", bob.getMessageList().get(0).content);
            assertEquals(MeDriver.BOB, bob.getMessageList().get(0).from);
        }

        // the banner is a header row of the conversation list
        View row = home.get().getWindow().getDecorView().findViewById(com.daldaren.yuntongxun.sdk.R.id.tv_discrib);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent intent = AppDriver.nextStarted(WebLoginDetailActivity.class);
        assertNotNull("the banner did not open the web login screen", intent);
        Activity detail = AppDriver.launch(intent).get();

        // muting the phone is kept: the screen opened again shows it, and a tap there unmutes
        detail.findViewById(com.daldaren.yuntongxun.sdk.R.id.mute_llyt).performClick();
        Activity again = AppDriver.launch(intent).get();
        assertTrue(again.findViewById(com.daldaren.yuntongxun.sdk.R.id.mute_img).isSelected());
        again.findViewById(com.daldaren.yuntongxun.sdk.R.id.mute_llyt).performClick();
        assertFalse(AppDriver.launch(intent).get().findViewById(com.daldaren.yuntongxun.sdk.R.id.mute_img).isSelected());

        detail.findViewById(com.daldaren.yuntongxun.sdk.R.id.exit_llyt).performClick();
        assertTrue(detail.isFinishing());
        assertFalse(CoreConfig.Common.isWebOnline());
        assertTrue(toWebClient(1).contains("webOffline"));
        assertTrue(bannerShown(home.get(), false));

        // the web client signs in again, then out by itself
        fromWebClient("{\"action\":\"webOnline\"}");
        assertTrue(bannerShown(home.get(), true));
        fromWebClient("{\"action\":\"webOffline\"}");
        assertTrue(bannerShown(home.get(), false));
        assertFalse(CoreConfig.Common.isWebOnline());
    }
}
