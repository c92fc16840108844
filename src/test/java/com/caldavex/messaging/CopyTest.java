package com.caldavex.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.caldavex.AppDriver;
import com.caldavex.R;
import com.daldaren.basicres.utils.clipboard.ClipboardWrapper;
import com.daldaren.yuntongxun.sdk.ui.messages.ChoiceCopyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * A received message's long-press menu in the chat: "copy" puts its text on the clipboard, and
 * "select and copy" opens the text in ChoiceCopyActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class CopyTest {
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
        ClipboardWrapper.instance = null;
        Messaging.forgetProcessState();
        server.stop();
    }

    /** Long-presses the message's text and picks the menu item with this label. */
    private static void longPressAndPick(Activity chat, String label) {
        TextView[] message = new TextView[1];
        assertTrue(AppDriver.screenTexts(chat).toString(), AppDriver.waitUntil(() ->
                (message[0] = Messaging.findText(chat.getWindow().getDecorView(), TEXT)) != null, 5000));
        assertTrue("no long-press menu", message[0].performLongClick());
        AppDriver.waitUntil(() -> false, 200);
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(latest), latest instanceof AlertDialog && latest.isShowing());
        ListView items = ((AlertDialog) latest).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (label.contentEquals(((MenuItem) items.getAdapter().getItem(i)).getTitle())) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, items.getAdapter().getItemId(i));
                AppDriver.waitUntil(() -> false, 200);
                return;
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    @Test
    public void receivedMessageIsCopiedAndOpenedForSelectAndCopy() throws Exception {
        Messaging.signIn(Messaging.ALICE, Messaging.ALICE_PASSWORD);
        Messaging.storeReceived(Messaging.BOB, TEXT, System.currentTimeMillis());
        ActivityController<Activity> home = Messaging.startHome();
        ActivityController<Activity> chat = Messaging.openFirstConversation(home);

        longPressAndPick(chat.get(), chat.get().getString(R.string.copy_message_text));
        ClipboardManager clipboard = (ClipboardManager) Messaging.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue("nothing on the clipboard", clipboard.hasPrimaryClip());
        assertEquals(TEXT, String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));

        longPressAndPick(chat.get(), chat.get().getString(R.string.choice_copy_msg_text));
        Intent copy = AppDriver.nextStartedActivity(3000);
        assertNotNull("select and copy opened nothing", copy);
        assertEquals(ChoiceCopyActivity.class.getName(), copy.getComponent().getClassName());
        ActivityController<Activity> choice = AppDriver.launch(copy);
        TextView shown = choice.get().findViewById(R.id.et_msg);
        assertEquals(TEXT, String.valueOf(shown.getText()));
    }
}
