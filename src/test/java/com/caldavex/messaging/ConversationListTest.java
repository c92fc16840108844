/*
 * Checks under Robolectric that a message stored for the signed-in user appears on the home
 * screen. Each test starts a stub server and the app process. Teardown stops SIP, forgets the
 * process state and then stops the server, so the next test starts afresh.
 */
package com.caldavex.messaging;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.caldavex.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServer;

/** The Messages tab lists the stored conversations of the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
    }

    @After
    public void tearDown() throws Exception {
        Messaging.stopSip();
        Messaging.forgetProcessState();
        server.stop();
    }

    @Test
    public void messagesTabShowsStoredConversation() throws Exception {
        Messaging.signIn(Messaging.ALICE, Messaging.ALICE_PASSWORD);
        Messaging.storeReceived(Messaging.BOB, "Lunch at noon?", System.currentTimeMillis());
        ActivityController<Activity> home = Messaging.startHome();
        // The list fills asynchronously, so the test waits up to 5000 ms first; on failure the
        // assertion prints every screen text.
        AppDriver.waitUntil(() -> AppDriver.screenTexts(home.get()).contains("Lunch at noon?"), 5000);
        List<String> texts = AppDriver.screenTexts(home.get());
        assertTrue(texts.toString(), texts.contains("Lunch at noon?"));
    }
}
