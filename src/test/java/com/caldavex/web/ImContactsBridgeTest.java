/*
 * Drives the browser's _im and _contacts bridges the way a page's script would. Each test signs
 * Alice in next to a stub server, opens the browser on a page and makes bridge calls on a
 * one-thread executor that plays the script's thread. It then reads what the app writes back into
 * the web view. Async calls are matched by callback id through Web.dispatched, while enqueue
 * returns its JSON at once. Activities the bridges start are caught from Robolectric's
 * started-activity records, and outgoing messages are caught as broadcasts.
 */
package com.caldavex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.caldavex.AppDriver;
import com.daldaren.basicres.arouter.MessageModuleUtils;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.sipapi.MessageEntity;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.sipapi.SipUri;
import com.daldaren.component.commonlib.utils.BroadcastBundleKeys;
import com.daldaren.yuntongxun.sdk.jsbridge.MyeBridge;
import com.daldaren.yuntongxun.sdk.ui.contacts.PickContactGroupActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubserver.StubServer;

/** The IM and contacts bridges (_im: ImJsBridge, _contacts: ContactsJsBridge) of the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class ImContactsBridgeTest {
    /**
     * The same URL is both loaded in the browser and passed as the caller's URL in every bridge
     * call made through call(...).
     */
    private static final String PAGE = "http://static.caldavex.test:18080/help.html";
    /**
     * Bob is the contact the picker returns, the sender of the stored unread message and the
     * recipient of the sent text.
     */
    private static final String BOB = "13800000002";

    private StubServer server;
    /**
     * One thread, so the script calls of a test run in the order they are submitted.
     */
    private final ExecutorService pageScript = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
        // Writes the account row and active profile directly; no login goes through the server.
        Web.signIn(Web.ALICE, Web.ALICE_PASSWORD);
    }

    @After
    public void tearDown() {
        // shutdownNow interrupts a script call that is still blocked, so it cannot run on into the
        // next test.
        pageScript.shutdownNow();
        server.stop();
    }

    /**
     * The async form: nothing is returned here. The answer arrives later as a _dispatchResult
     * script for callbackId, read with Web.dispatched.
     */
    private void call(MyeBridge bridge, String handler, String parameters, String callbackId) throws Exception {
        Web.fromScript(pageScript, () -> {
            bridge.asyncEnqueue(handler, PAGE, parameters, callbackId);
            return null;
        });
    }

    /**
     * The page's pickContacts opens the contact picker (PickContactGroupActivity through its ARouter
     * route); the picker's answer (username to display name) goes back to the page as ids and
     * names at the same index. Left without a choice, it gives the page nothing.
     */
    @Test
    public void pagePicksContactsInThePickerAndGetsTheirIdsAndNames() throws Exception {
        WebView web = Web.openBrowser(PAGE, "Invite");
        Activity browser = (Activity) web.getContext();
        MyeBridge contacts = (MyeBridge) shadowOf(web).getJavascriptInterface("_contacts");

        call(contacts, "pickContacts", "{\"allowMultiSelect\": true, \"title\": \"Invite\"}", "c1");
        // A one-element array lets the polling lambda keep the intent it finds.
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        // Polled because the bridge starts the picker off the test thread;
        // getNextStartedActivityForResult takes the record, so each pick is seen once.
        AppDriver.waitUntil(() -> (pick[0] = shadowOf(browser).getNextStartedActivityForResult()) != null, 5000);
        assertNotNull("pickContacts opened no picker", pick[0]);
        assertEquals(PickContactGroupActivity.class.getName(), pick[0].intent.getComponent().getClassName());
        assertEquals(MessageModuleUtils.Mode.SELECT_MULTIPLY_CONTACT_ONLY, pick[0].intent.getSerializableExtra("selection_mode"));
        // Launches the picker with that intent to show it opens and does not finish at once.
        Activity picker = AppDriver.launch(pick[0].intent).get();
        assertFalse(picker.isFinishing());

        HashMap<String, String> selected = new HashMap<>();
        selected.put(BOB, "Bob Li");
        // The result goes straight to the browser, carrying a map of username to display name
        // under selected_contacts.
        shadowOf(browser).receiveResult(pick[0].intent, Activity.RESULT_OK,
                new Intent(pick[0].intent).putExtra("selected_contacts", selected));
        // With the map {BOB: "Bob Li"}, the answer carries contactIds [BOB] and contactNames ["Bob
        // Li"] at index 0.
        JsonObject answer = Web.dispatched(web, "c1", 5000);
        assertNotNull("the page got no contacts", answer);
        JsonObject data = answer.getAsJsonObject("data");
        assertEquals(BOB, data.getAsJsonArray("contactIds").get(0).getAsString());
        assertEquals("Bob Li", data.getAsJsonArray("contactNames").get(0).getAsString());

        // Without allowMultiSelect, the picker opens in single-contact mode.
        call(contacts, "pickContacts", "{}", "c2");
        AppDriver.waitUntil(() -> (pick[0] = shadowOf(browser).getNextStartedActivityForResult()) != null, 5000);
        assertEquals(MessageModuleUtils.Mode.SELECT_ONE_CONTACT_ONLY, pick[0].intent.getSerializableExtra("selection_mode"));
        shadowOf(browser).receiveResult(pick[0].intent, Activity.RESULT_CANCELED, null);
        // A cancel with no data must produce no _dispatchResult for c2 within 600 ms.
        assertNull(Web.dispatched(web, "c2", 600));
    }

    @Test
    public void pageCountsUnreadMessagesOpensTheChatAndSendsText() throws Exception {
        // a message from Bob, stored unread as the app stores received ones
        SipMessage received = new SipMessage(BOB, Web.ALICE, null, "see you at 8", "text/plain", System.currentTimeMillis(),
                SipMessage.MESSAGE_TYPE_INBOX, SipUri.getSipAddress(BOB), "", 100, false, null, Web.ALICE);
        // Stored before the browser opens, as an inbox message with its read flag false, so
        // getUnreadCount counts it.
        RuntimeEnvironment.getApplication().getContentResolver().insert(SipMessage.MESSAGES_URI, received.getContentValues());

        WebView web = Web.openBrowser(PAGE, "Messages");
        MyeBridge im = (MyeBridge) shadowOf(web).getJavascriptInterface("_im");
        call(im, "getUnreadCount", "{}", "u1");
        JsonObject unread = Web.dispatched(web, "u1", 5000);
        assertNotNull(unread);
        assertEquals(1, unread.get("data").getAsInt());

        // Cleared so that nextStartedActivity returns the chat and not an activity started
        // earlier.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // enqueue is the synchronous form: its JSON string comes back from the call itself, with
        // code 0 on success.
        JsonObject opened = Web.json(Web.fromScript(pageScript,
                () -> im.enqueue("openChat", PAGE, "{\"userName\": \"" + BOB + "\", \"title\": \"Bob Li\"}")));
        assertEquals(0, opened.get("code").getAsInt());
        Intent chat = AppDriver.nextStartedActivity(3000);
        assertNotNull("openChat opened nothing", chat);
        assertEquals(SipManager.messageItemAction, chat.getAction());
        assertEquals(BOB, chat.getStringExtra("sender"));

        // a text without content is refused; one with content goes to the message service
        call(im, "sendTextMessage", "{\"userName\": \"" + BOB + "\"}", "s1");
        // Without a content field the send is refused, and data is false.
        assertFalse(Web.dispatched(web, "s1", 3000).get("data").getAsBoolean());
        call(im, "sendTextMessage", "{\"userName\": \"" + BOB + "\", \"content\": \"on my way\"}", "s2");
        assertTrue(Web.dispatched(web, "s2", 3000).get("data").getAsBoolean());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        MessageEntity sent = null;
        // Walks every broadcast and keeps the last sendMessage one, so the s2 text is what gets
        // checked.
        for (Intent b : broadcasts) {
            if (SipManager.sendMessageAction.equals(b.getAction())) {
                sent = b.getParcelableExtra(BroadcastBundleKeys.MSG_BODY);
            }
        }
        assertNotNull("no message went to the message service", sent);
        assertEquals(BOB, sent.to);
        assertEquals("on my way", sent.body);
        assertEquals("text/plain", sent.mimeType);
    }
}
