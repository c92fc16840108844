package com.caldavex.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.caldavex.AppDriver;
import com.caldavex.R;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.sip.SipEncryptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServer;

/**
 * A picture chosen in the chat's input panel is uploaded to the stand-in's disk, goes out as an
 * image MESSAGE naming it, and shows in the chat and in the conversation list. Sending over SIP
 * lies behind the licence check, which the stand-in always refuses: the test starts the SIP stack
 * as the IM client does after a successful check.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageTest {
    private StubServer server;
    private ActivityController<Activity> home;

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

    private ActivityController<Activity> openChatWithBob() throws Exception {
        Messaging.storeReceived(Messaging.BOB, "Lunch at noon?", System.currentTimeMillis());
        home = Messaging.startHome();
        return Messaging.openFirstConversation(home);
    }

    @Test
    public void imageChosenInPanelIsUploadedSentAndShown() throws Exception {
        Messaging.signIn(Messaging.ALICE, Messaging.ALICE_PASSWORD);
        List<Messaging.SipRequest> sent = Messaging.startSipBehindLicenceCheck(200);
        ActivityController<Activity> chat = openChatWithBob();
        String url = Messaging.sendPictureFromPanel(chat, sent);

        // the message names the uploaded file on the server's disk
        assertTrue(Messaging.download(url).length > 0);
        // shown in the chat (the stored row holds the uploaded address) and in the list
        assertTrue(AppDriver.waitUntil(() -> Messaging.chatBodies(chat.get()).stream().anyMatch(b -> b != null && b.startsWith(url)), 15000));
        assertTrue(AppDriver.waitUntil(() -> Messaging.outgoingType(Messaging.BOB) == SipMessage.MESSAGE_TYPE_SENT, 15000));
        // the row keeps the picture's local copy (what the chat shows and backs up), not an address
        String path = Messaging.outgoing(Messaging.BOB, SipMessage.FIELD_FILE_PATH);
        assertTrue(path, path != null && path.endsWith(".jdat") && new java.io.File(path).isFile());
        String label = "[" + chat.get().getString(R.string.image_chooser_image) + "]";
        chat.get().finish();
        assertTrue(AppDriver.screenTexts(home.get()).toString(),
                AppDriver.waitUntil(() -> AppDriver.screenTexts(home.get()).contains(label), 15000));
    }
}
