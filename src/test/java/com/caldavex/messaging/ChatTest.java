/*
 * Tests one-to-one chat over SIP. The test starts the SIP stack itself, with an argument that sets
 * the status code the far side answers with, and collects every outgoing request in a list. Each
 * test stores a received message from Bob, opens the home screen and the first conversation, then
 * types into the editor and clicks send. Requests are checked for content type, receiver and
 * encrypted body. Stored rows from SELF to the peer must become sent after a 200 answer and failed
 * after a 480 answer. One test checks that unsent text is kept as the chat's draft.
 */
package com.caldavex.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.caldavex.AppDriver;
import com.caldavex.R;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.sip.SipEncryptor;
import com.daldaren.component.commonlib.sipapi.SipManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServer;

/**
 * Chat: opened from the conversation list, a text typed and sent goes out over SIP (encrypted),
 * is stored and shown. Sending over SIP lies behind the licence check, which the stand-in always
 * refuses: the tests start the SIP stack as the IM client does after a successful check.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, including those that never started SIP.
        Messaging.stopSip();
        Messaging.forgetProcessState();
        server.stop();
    }

    /**
     * Kept in a field so a test can reopen the conversation from the same home screen after the
     * chat is destroyed.
     */
    private ActivityController<Activity> home;

    /**
     * Bob's message is stored first so the conversation list has an entry to open. The wait makes
     * sure the chat has loaded before anything is typed, and the assertion reports the screen
     * texts if it has not.
     */
    private ActivityController<Activity> openChatWithBob() throws Exception {
        Messaging.storeReceived(Messaging.BOB, "Lunch at noon?", System.currentTimeMillis());
        home = Messaging.startHome();
        ActivityController<Activity> controller = Messaging.openFirstConversation(home);
        AppDriver.waitUntil(() -> AppDriver.screenTexts(controller.get()).contains("Lunch at noon?"), 5000);
        assertTrue(AppDriver.screenTexts(controller.get()).toString(),
                AppDriver.screenTexts(controller.get()).contains("Lunch at noon?"));
        return controller;
    }

    private static List<String> chatBodies(Activity chat) {
        return Messaging.chatBodies(chat);
    }

    /**
     * Counts the stored rows sent by the local user to the given peer; zero when the query returns
     * no cursor.
     */
    private static int outgoingCount(String peer) {
        try (Cursor c = Messaging.app().getContentResolver().query(SipMessage.MESSAGES_URI, null,
                SipMessage.FIELD_SENDER + "=? AND " + SipMessage.FIELD_RECEIVER + "=?",
                new String[]{SipMessage.SELF, peer}, null)) {
            return c == null ? 0 : c.getCount();
        }
    }

    /**
     * Sets the editor text and clicks the send button, the same path a user takes.
     */
    private static void type(Activity chat, String text) {
        EditText editor = chat.findViewById(R.id.embedded_text_editor);
        editor.setText(text);
        chat.findViewById(R.id.multi_input_send_btn).performClick();
    }

    @Test
    public void textTypedInChatIsSentStoredAndShown() throws Exception {
        Messaging.signIn(Messaging.ALICE, Messaging.ALICE_PASSWORD);
        // With 200 the far side accepts each MESSAGE, so the stored message can move to the sent
        // type.
        List<Messaging.SipRequest> sent = Messaging.startSipBehindLicenceCheck(200);
        ActivityController<Activity> chat = openChatWithBob();
        // the bottom panel (emoji grid, "+" menus) stays closed until one of them is asked for
        assertFalse(chat.get().findViewById(R.id.multi_input_bottom_panel).isShown());

        type(chat.get(), "Yes, see you there");

        assertTrue("no MESSAGE went out", AppDriver.waitUntil(() -> !sent.isEmpty(), 5000));
        Messaging.SipRequest request = sent.get(0);
        assertEquals("text/plain", request.contentType);
        assertTrue(request.to, request.to.contains(Messaging.BOB));
        // the body travels encrypted
        assertTrue(!"Yes, see you there".equals(request.body));
        assertEquals("Yes, see you there", SipEncryptor.decrypt(request.body));
        assertEquals(1, outgoingCount(Messaging.BOB));
        // the chat's list (its loader over the conversation) holds the sent text
        assertTrue(AppDriver.waitUntil(() -> chatBodies(chat.get()).contains("Yes, see you there"), 15000));
        // and on screen
        assertTrue(AppDriver.screenTexts(chat.get()).toString(),
                AppDriver.waitUntil(() -> AppDriver.screenTexts(chat.get()).contains("Yes, see you there"), 15000));
        // The type changes to sent only after the far side's answer arrives, so it is polled
        // before the final assertion.
        AppDriver.waitUntil(() -> Messaging.outgoingType(Messaging.BOB) == SipMessage.MESSAGE_TYPE_SENT, 5000);
        assertEquals(SipMessage.MESSAGE_TYPE_SENT, Messaging.outgoingType(Messaging.BOB));
    }

    /** Text typed and not sent stays as the chat's draft when another chat takes the screen. */
    @Test
    public void unsentTextComesBackWhenTheChatIsOpenedAgain() throws Exception {
        Messaging.signIn(Messaging.ALICE, Messaging.ALICE_PASSWORD);
        ActivityController<Activity> chat = openChatWithBob();
        ((EditText) chat.get().findViewById(R.id.embedded_text_editor)).setText("Half past twelve");
        // a notification's intent brings another conversation to this screen
        chat.newIntent(new Intent(SipManager.messageItemAction).putExtra("sender", "13800000003"));
        chat.pause().stop().destroy();

        // Reopening Bob's conversation from the same home screen must bring back the saved text.
        // It is polled because the draft loads asynchronously.
        ActivityController<Activity> again = Messaging.openFirstConversation(home);
        EditText editor = again.get().findViewById(R.id.embedded_text_editor);
        assertTrue(editor.getText().toString(),
                AppDriver.waitUntil(() -> "Half past twelve".equals(editor.getText().toString()), 3000));
    }

    @Test
    public void blankTextIsNotSent() throws Exception {
        Messaging.signIn(Messaging.ALICE, Messaging.ALICE_PASSWORD);
        List<Messaging.SipRequest> sent = Messaging.startSipBehindLicenceCheck(200);
        ActivityController<Activity> chat = openChatWithBob();

        type(chat.get(), "   ");
        // The condition is never true, so this simply waits one second, giving any asynchronous
        // send time to appear before the empty checks.
        AppDriver.waitUntil(() -> false, 1000);

        assertTrue(sent.isEmpty());
        assertEquals(0, outgoingCount(Messaging.BOB));
    }

    @Test
    public void deliveryResultSetsSentOrFailed() throws Exception {
        Messaging.signIn(Messaging.ALICE, Messaging.ALICE_PASSWORD);
        // the far side refuses the MESSAGE (480 Temporarily Unavailable)
        List<Messaging.SipRequest> sent = Messaging.startSipBehindLicenceCheck(480);
        ActivityController<Activity> chat = openChatWithBob();

        type(chat.get(), "Anyone?");

        assertTrue("no MESSAGE went out", AppDriver.waitUntil(() -> !sent.isEmpty(), 5000));
        // The 480 answer must turn the stored outgoing row to the failed type within 5 seconds.
        assertTrue(AppDriver.waitUntil(() -> Messaging.outgoingType(Messaging.BOB) == SipMessage.MESSAGE_TYPE_FAILED, 5000));
    }
}
