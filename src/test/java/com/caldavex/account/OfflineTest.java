/*
 * Kicks a signed-in account offline. setUp signs Alice in, starts the SIP stack with a handler
 * that answers every request with 200, and waits for the account. The test delivers an encrypted
 * text/offline message to Alice's own address, then polls until the offline notification shows and
 * the offline flag is set. Sending the notification's intent must start OfflineDispatchActivity,
 * which must start login, finish itself and leave the manager logged out. tearDown stops SIP
 * before the server.
 */
package com.caldavex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.caldavex.AppDriver;
import com.caldavex.wizards.LoginActivity;
import com.daldaren.component.commonlib.manager.MyeManager;
import com.daldaren.component.commonlib.service.SipNotifications;
import com.daldaren.component.commonlib.sip.SipEncryptor;
import com.daldaren.component.commonlib.ui.offline.OfflineBroadcastManager;
import com.daldaren.component.commonlib.ui.offline.OfflineDispatchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.StandInNetwork;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import stubserver.StubServer;

/**
 * Kicked offline. The server's offline notice (text/offline) arrives over SIP and shows
 * the offline notification, whose tap leads through the dispatch screen to login.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {
    /**
     * Used both as the encrypted message body and as the expected notification text, so a match
     * shows that the message was decrypted.
     */
    private static final String NOTICE = "Your account signed in on another device";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
        Session.freshProcess();
        Session.signIn(Session.ALICE, Session.ALICE_PASSWORD);
        // the stack lies behind the licence check; started as AppDriver.startSipBehindLicenceCheck says
        AppDriver.awaitSipAccount(AppDriver.startSipBehindLicenceCheck((method, from, to, type, body, headers) -> 200));
    }

    @After
    public void tearDown() throws Exception {
        Session.stopSip();
        server.stop();
    }

    @Test
    public void offlineNoticeLogsOutAndLeadsToLogin() throws Exception {
        // the server's notice that the account signed in on another device, with no screen open
        String me = "sip:" + Session.ALICE + "@caldavex.test";
        // Sender and receiver are both Alice's URI; the assertion checks that the message was
        // delivered, and x-msgid gives it an id.
        assertTrue(StandInNetwork.deliverMessage(me, me, "text/offline", SipEncryptor.encrypt(NOTICE),
                Map.of("x-msgid", "offline-1")));

        NotificationManager nm = (NotificationManager) Session.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // A one-element array, because the polling lambda cannot assign a local variable; it keeps
        // the notification found.
        Notification[] shown = new Notification[1];
        // the notice is shown, then marked (markOffline follows notify on the IM client's thread)
        assertTrue("no offline notification", AppDriver.waitUntil(() ->
                (shown[0] = shadowOf(nm).getNotification(SipNotifications.offlineNotificationId)) != null
                        && OfflineBroadcastManager.isOffline(), 5000));
        Notification offline = shown[0];
        // String.valueOf turns a missing text into "null", so the assertion fails on the text
        // instead of throwing.
        assertEquals(NOTICE, String.valueOf(offline.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // Clears the activities that sign-in and setup started, so the next one read is the one
        // the notification starts.
        shadowOf(Session.app()).clearNextStartedActivities();
        // Sends the notification's PendingIntent as a tap would.
        offline.contentIntent.send();

        Intent dispatch = AppDriver.nextStartedActivity(3000);
        assertNotNull("the notification started nothing", dispatch);
        assertEquals(OfflineDispatchActivity.class.getName(), dispatch.getComponent().getClassName());
        ActivityController<Activity> dispatcher = AppDriver.launch(dispatch);

        Intent login = AppDriver.nextStartedActivity(5000);
        assertNotNull("the dispatch screen started nothing", login);
        // The class is checked on the intent that Session.resolve returns, not on the raw intent.
        assertEquals(LoginActivity.class.getName(), Session.resolve(login).getComponent().getClassName());
        // The dispatch screen only passes the user on, so it must finish after starting login.
        assertTrue(dispatcher.get().isFinishing());
        assertFalse(MyeManager.getInstance().isLoggedIn(Session.app()));
    }
}
