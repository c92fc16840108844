/*
 * Drives a received message's long-press menu in the chat under Robolectric, checking the
 * clipboard, the screen that select-and-copy starts, and the message store. Setup starts a stub
 * server and the app process and clears the clipboard singleton. Teardown clears it again, forgets
 * the process state and stops the server. Each test signs in as Alice, stores messages from Bob,
 * opens the first conversation from the home screen and picks a menu item by its label string.
 */
package com.caldavex.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.caldavex.AppDriver;
import com.caldavex.R;
import com.daldaren.basicres.utils.clipboard.ClipboardWrapper;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.yuntongxun.sdk.ui.messages.ChoiceCopyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * A received message's long-press menu in the chat: "copy" puts its text on the clipboard,
 * "select and copy" opens the text in ChoiceCopyActivity, where it can be selected, and "delete"
 * removes the message.
 */
@RunWith(RobolectricTestRunner.class)
public class CopyTest {
    /**
     * findText matches this exact text to locate the message view, and the clipboard and
     * ChoiceCopyActivity must reproduce it unchanged.
     */
    private static final String TEXT = "Lunch at noon? Table for three at the corner place";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
        // the clipboard helper is a process-wide singleton bound to the process's application
        ClipboardWrapper.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        // Cleared again so that the next test does not get a wrapper bound to this test's
        // application.
        ClipboardWrapper.instance = null;
        Messaging.forgetProcessState();
        server.stop();
    }

    @Test
    public void receivedMessageIsCopiedAndOpenedForSelectAndCopy() throws Exception {
        Messaging.signIn(Messaging.ALICE, Messaging.ALICE_PASSWORD);
        Messaging.storeReceived(Messaging.BOB, TEXT, System.currentTimeMillis());
        ActivityController<Activity> home = Messaging.startHome();
        ActivityController<Activity> chat = Messaging.openFirstConversation(home);

        Messaging.longPressAndPick(chat.get(), TEXT, chat.get().getString(R.string.copy_message_text));
        ClipboardManager clipboard = (ClipboardManager) Messaging.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue("nothing on the clipboard", clipboard.hasPrimaryClip());
        assertEquals(TEXT, String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));

        Messaging.longPressAndPick(chat.get(), TEXT, chat.get().getString(R.string.choice_copy_msg_text));
        // The select-and-copy item starts an activity rather than acting in place.
        // nextStartedActivity waits up to 3000 ms for the recorded intent, and the test then
        // launches that intent itself.
        Intent copy = AppDriver.nextStartedActivity(3000);
        assertNotNull("select and copy opened nothing", copy);
        assertEquals(ChoiceCopyActivity.class.getName(), copy.getComponent().getClassName());
        ActivityController<Activity> choice = AppDriver.launch(copy);
        TextView shown = choice.get().findViewById(R.id.et_msg);
        assertEquals(TEXT, String.valueOf(shown.getText()));
        // The user can only select part of the text because this view is selectable.
        assertTrue("the text can't be selected", shown.isTextSelectable());
    }

    @Test
    public void receivedMessageIsDeletedFromLongPressMenu() throws Exception {
        Messaging.signIn(Messaging.ALICE, Messaging.ALICE_PASSWORD);
        // A message dated one minute earlier stays in the conversation, so after the delete the
        // store must hold exactly that one body.
        Messaging.storeReceived(Messaging.BOB, "See you there", System.currentTimeMillis() - 60000);
        Messaging.storeReceived(Messaging.BOB, TEXT, System.currentTimeMillis());
        ActivityController<Activity> chat = Messaging.openFirstConversation(Messaging.startHome());

        Messaging.longPressAndPick(chat.get(), TEXT, chat.get().getString(R.string.delete));
        // gone from the store (the chat's loader observes the conversation's address, a descendant of
        // the one the store notifies; Robolectric, unlike Android, passes no notice down to it)
        assertTrue(storedBodies().toString(), AppDriver.waitUntil(() -> storedBodies().equals(List.of("See you there")), 5000));
    }

    /**
     * Reads every stored message row through the content resolver, unfiltered and in the
     * provider's default order, and returns their bodies. A null cursor yields an empty list.
     */
    private static List<String> storedBodies() {
        List<String> bodies = new ArrayList<>();
        try (Cursor c = Messaging.app().getContentResolver().query(SipMessage.MESSAGES_URI, null, null, null, null)) {
            while (c != null && c.moveToNext()) {
                bodies.add(new SipMessage(c).getBody());
            }
        }
        return bodies;
    }
}
