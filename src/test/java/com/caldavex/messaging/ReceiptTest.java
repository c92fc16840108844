/*
 * Covers two parts of read receipts for Alice. In the first test she sends a receipt message to a
 * group, Bob marks it read through the receipt HTTP API, and the chat's status opens a screen
 * listing readers and non-readers. In the second test each message Bob delivers must draw exactly
 * one text/receiptResponse reply, even when its row is drawn again. Outgoing requests are captured
 * in the list that startSipBehindLicenceCheck returns, and their bodies are decrypted before they
 * are checked.
 */
package com.caldavex.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.caldavex.AppDriver;
import com.caldavex.R;
import com.daldaren.component.commonlib.api.ReceiptMsg;
import com.daldaren.component.commonlib.sip.SipEncryptor;
import com.daldaren.yuntongxun.sdk.ui.messages.ReceiptReadMemberActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import stubserver.StubServer;

/**
 * A receipt message sent to a group from the input panel gets its receipt on the server, and the
 * sender reads who of the group has read it. Sending over SIP lies behind the licence check,
 * which the stand-in always refuses: the test starts the SIP stack as the IM client does after a
 * successful check.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptTest {
    /**
     * The group's id. A received message stored from this sender makes the group the first
     * conversation, and the sent request's To header must contain it.
     */
    private static final String GROUP = "_group_1001";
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

    /**
     * Depth-first search for the first view with this id that is visible and has a click listener.
     * A hidden or listener-less copy of the id is passed over, and the search continues into its
     * children.
     */
    private static View findClickable(View view, int id) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findClickable(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What Bob's app does on reading the receipt message: receipt/v2/set as Bob. */
    private static int readAsBob(String receiptId) throws Exception {
        // The string's MD5 digest is made positive by BigInteger(1, ...) and formatted as 32 hex
        // digits. The %032x pads leading zeros, so a digest whose first byte is 0x0a still yields
        // 32 characters rather than 31.
        String md5 = String.format("%032x", new java.math.BigInteger(1,
                MessageDigest.getInstance("MD5").digest("bob2024x".getBytes(StandardCharsets.UTF_8))));
        // The request goes to the test server's port, with the receipt id as the last path
        // segment.
        HttpURLConnection c = (HttpURLConnection) new URL("http://apis.caldavex.test:" + AppDriver.PORT
                + "/receipt/v2/set/" + receiptId).openConnection();
        c.setRequestMethod("POST");
        // Basic auth with Bob's number as the user and the hex digest as the password,
        // Base64-encoded as "user:password".
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
                (Messaging.BOB + ":" + md5).getBytes(StandardCharsets.UTF_8)));
        c.setDoOutput(true);
        // Opening and closing the output stream sends the POST with an empty body.
        c.getOutputStream().close();
        // Reading the status code performs the request; the test expects 200.
        return c.getResponseCode();
    }

    @Test
    public void receiptMessageToGroupIsSentAndItsReadersShown() throws Exception {
        Messaging.signIn(Messaging.ALICE, Messaging.ALICE_PASSWORD);
        List<Messaging.SipRequest> sent = Messaging.startSipBehindLicenceCheck(200);
        // Gives the home screen a group conversation for openFirstConversation to open.
        Messaging.storeReceived(GROUP, "Release on Friday", System.currentTimeMillis());
        ActivityController<Activity> home = Messaging.startHome();
        ActivityController<Activity> chat = Messaging.openFirstConversation(home);

        // the input panel's "+", then "receipt": the editor starts with the receipt prefix
        chat.get().findViewById(R.id.multi_input_general_add_btn).performClick();
        String receiptMenu = chat.get().getString(R.string.msg_menu_receipt);
        TextView[] item = new TextView[1];
        assertTrue("no receipt menu", AppDriver.waitUntil(() ->
                (item[0] = Messaging.findText(chat.get().getWindow().getDecorView(), receiptMenu)) != null, 3000));
        ((View) item[0].getParent()).findViewById(R.id.common_multi_input_menu_item_icon_imageView).performClick();
        EditText editor = chat.get().findViewById(R.id.embedded_text_editor);
        // Picking the receipt menu fills the editor with the receipt prefix text only. The
        // appended text below is what ends up as receipt_content.
        assertEquals(chat.get().getString(R.string.msg_start_receipt), editor.getText().toString());
        editor.append("Please confirm the release");
        chat.get().findViewById(R.id.multi_input_send_btn).performClick();

        // The first request sent is the receipt message, because nothing else goes out before it
        // in this test.
        assertTrue("no MESSAGE went out", AppDriver.waitUntil(() -> !sent.isEmpty(), 8000));
        Messaging.SipRequest request = sent.get(0);
        assertEquals("text/receipt", request.contentType);
        assertTrue(request.to, request.to.contains(GROUP));
        // The decrypted body holds both the typed content and the receipt id that the server uses
        // for read marks.
        ReceiptMsg.ReceiptMsgBody body = ReceiptMsg.parseReceiptMsgBody(SipEncryptor.decrypt(request.body));
        assertEquals("Please confirm the release", body.receipt_content);
        assertNotNull(body.receipt_id);

        // The read mark is set before the status is looked for, so the readers screen fetched
        // afterwards already counts Bob.
        assertEquals(200, readAsBob(body.receipt_id));

        // the sent receipt message's status opens who has read it
        View[] status = new View[1];
        // findClickable skips a status view that has no listener yet, so the wait lasts until the
        // row is clickable.
        assertTrue("no receipt status", AppDriver.waitUntil(() ->
                (status[0] = findClickable(chat.get().getWindow().getDecorView(), R.id.txt_unread_sender)) != null, 5000));
        status[0].performClick();
        Intent readers = AppDriver.nextStartedActivity(3000);
        assertNotNull(readers);
        assertEquals(ReceiptReadMemberActivity.class.getName(), readers.getComponent().getClassName());
        ActivityController<Activity> screen = AppDriver.launch(readers);
        // Formats the title with a count of 1, which is Bob. The unread title below also uses 1,
        // which is Carol.
        String readTitle = screen.get().getString(R.string.receipt_read_members, 1);
        assertTrue(AppDriver.screenTexts(screen.get()).toString(),
                AppDriver.waitUntil(() -> AppDriver.screenTexts(screen.get()).contains(readTitle), 5000));
        List<String> texts = AppDriver.screenTexts(screen.get());
        assertTrue(texts.toString(), texts.contains(screen.get().getString(R.string.receipt_unread_members, 1)));
        // Bob (who read it, with the time) and Carol (who hasn't), by their names
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Bob Li  ")));
        assertTrue(texts.toString(), texts.contains("Carol Zhang"));
    }

    /** The bodies (x-msgids) of the read replies (text/receiptResponse) that went out. */
    private static List<String> readReplies(List<Messaging.SipRequest> sent) {
        // Collects the decrypted bodies in send order, skipping every other content type.
        List<String> bodies = new java.util.ArrayList<>();
        // The loop works on an array snapshot taken once, so a request appended while it runs is
        // left for the next poll.
        for (Messaging.SipRequest request : sent.toArray(new Messaging.SipRequest[0])) {
            if ("text/receiptResponse".equals(request.contentType)) {
                bodies.add(SipEncryptor.decrypt(request.body));
            }
        }
        return bodies;
    }

    /**
     * Each received message gets one read reply when the chat shows it, however often its row is
     * drawn again (here: when the next message arrives).
     */
    @Test
    public void eachReceivedMessageGetsOneReadReply() throws Exception {
        Messaging.signIn(Messaging.ALICE, Messaging.ALICE_PASSWORD);
        List<Messaging.SipRequest> sent = Messaging.startSipBehindLicenceCheck(200);
        ActivityController<Activity> home = Messaging.startHome();
        assertTrue(Messaging.deliver(Messaging.BOB, "Are you there?"));
        ActivityController<Activity> chat = Messaging.openFirstConversation(home);
        // The first reply must come from opening the chat. The second message is delivered only
        // after that reply has gone out.
        assertTrue("no read reply", AppDriver.waitUntil(() -> !readReplies(sent).isEmpty(), 8000));

        assertTrue(Messaging.deliver(Messaging.BOB, "Still there?"));
        // The test expects a reply body of "m-" followed by the text's String.hashCode, so the
        // second message's id can be computed ahead of time.
        String second = "m-" + "Still there?".hashCode();
        assertTrue(readReplies(sent).toString(), AppDriver.waitUntil(() -> readReplies(sent).contains(second), 8000));
        // An exact list of two entries proves that the first message got no second reply when its
        // row was drawn again.
        assertEquals(List.of("m-" + "Are you there?".hashCode(), second), readReplies(sent));
    }
}
