/*
 * Drives the name card flow in Robolectric. Alice signs in, SIP starts with a list that records
 * each outgoing request, and a stored message from Bob gives the home screen a conversation to
 * open. The test then walks the menu, the contact picker, the prompt and the send. Each activity
 * is launched by hand from the intent the previous one started, and the picker's result is handed
 * back to the chat explicitly. The first request recorded after that hand-back is decrypted and
 * parsed as a NameCard, and its name and number are checked.
 */
package com.caldavex.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caldavex.AppDriver;
import com.caldavex.R;
import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.component.commonlib.api.NameCard;
import com.daldaren.component.commonlib.sip.SipEncryptor;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.yuntongxun.sdk.ui.contacts.PickContactGroupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServer;

/**
 * A name card from the chat's input panel: "+", then "name card" opens the contact picker, a
 * friend picked there is confirmed in the prompt and goes out as a text/namecard MESSAGE to the
 * peer. Sending over SIP lies behind the licence check, which the stand-in always refuses: the
 * test starts the SIP stack as the IM client does after a successful check.
 */
@RunWith(RobolectricTestRunner.class)
public class NameCardTest {
    /**
     * The number the decoded card must carry for the contact shown as "Eve Liu".
     */
    private static final String EVE = "13800000005";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before the app process so that the process's first calls find it
        // listening.
        server = AppDriver.startServer();
        AppDriver.startProcess();
    }

    @After
    public void tearDown() throws Exception {
        // Teardown runs in reverse of set-up: SIP and the process state go before the server they
        // talk to.
        Messaging.stopSip();
        Messaging.forgetProcessState();
        server.stop();
    }

    /**
     * Looks at each top-level fragment and one level of its child fragments, and returns the first
     * added BasicDialog. It returns null when none is shown, and callers poll until the result is
     * non-null.
     */
    private static BasicDialog shownDialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BasicDialog && f.isAdded()) {
                return (BasicDialog) f;
            }
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof BasicDialog && child.isAdded()) {
                    return (BasicDialog) child;
                }
            }
        }
        return null;
    }

    @Test
    public void nameCardPickedInPanelIsSentToPeer() throws Exception {
        Messaging.signIn(Messaging.ALICE, Messaging.ALICE_PASSWORD);
        // The returned list grows as the app sends requests, and the test reads it by index.
        List<Messaging.SipRequest> sent = Messaging.startSipBehindLicenceCheck(200);
        // Without a stored message the home screen has no conversation for openFirstConversation
        // to open.
        Messaging.storeReceived(Messaging.BOB, "Lunch at noon?", System.currentTimeMillis());
        ActivityController<Activity> home = Messaging.startHome();
        ActivityController<Activity> chat = Messaging.openFirstConversation(home);

        // "+", then "name card": the contact picker
        chat.get().findViewById(R.id.multi_input_general_add_btn).performClick();
        String label = chat.get().getString(R.string.name_card);
        // A one-slot array lets the polling lambda hand back the view it found, because a lambda
        // can only capture effectively final locals.
        TextView[] item = new TextView[1];
        assertTrue("no name card menu", AppDriver.waitUntil(() ->
                (item[0] = Messaging.findText(chat.get().getWindow().getDecorView(), label)) != null, 3000));
        ((View) item[0].getParent()).findViewById(R.id.common_multi_input_menu_item_icon_imageView).performClick();
        // Waits up to 3000 ms for the next activity the app asks to start. The assertion that
        // follows fails on null.
        Intent pickIntent = AppDriver.nextStartedActivity(3000);
        assertNotNull("the name card menu started nothing", pickIntent);
        assertEquals(PickContactGroupActivity.class.getName(), pickIntent.getComponent().getClassName());

        // the picker lists Alice's friends; one tap picks one (single selection) and closes it
        ActivityController<Activity> picker = AppDriver.launch(pickIntent);
        assertTrue(AppDriver.screenTexts(picker.get()).toString(),
                AppDriver.waitUntil(() -> AppDriver.screenTexts(picker.get()).contains("Eve Liu"), 8000));
        ListView rows = picker.get().findViewById(R.id.contacts_refresh_list);
        View row = AppDriver.rowWith(rows, "Eve Liu");
        assertNotNull(row);
        row.performClick();
        // Checks that a single tap both picks the row and closes the picker, with no separate
        // confirm step.
        assertTrue("the picker did not finish", picker.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());
        // The size is taken before the result reaches the chat, so index before is the first
        // request caused by this pick.
        int before = sent.size();
        // Robolectric does not chain activities, so the picker's result intent is delivered to the
        // chat as its activity result.
        shadowOf(chat.get()).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());

        // the prompt names the card; OK sends it
        BasicDialog[] dialog = new BasicDialog[1];
        // The prompt counts as ready only once its negativeButton exists, because the click below
        // needs that view.
        assertTrue("no prompt", AppDriver.waitUntil(() ->
                (dialog[0] = shownDialog((FragmentActivity) chat.get())) != null && dialog[0].negativeButton != null, 3000));
        // String.valueOf turns a null message into "null", so the test gets a failed assertion
        // instead of a NullPointerException.
        assertTrue(String.valueOf(dialog[0].message), String.valueOf(dialog[0].message).contains("Eve Liu"));
        // In this prompt the negativeButton is the one that confirms the send.
        dialog[0].negativeButton.performClick();

        assertTrue("no name card MESSAGE went out", AppDriver.waitUntil(() -> sent.size() > before, 5000));
        Messaging.SipRequest request = sent.get(before);
        assertEquals("text/namecard", request.contentType);
        assertTrue(request.to, request.to.contains(Messaging.BOB));
        // The body is decrypted first, and the plain text is JSON for NameCard.
        NameCard card = JsonHelper.fromJson(SipEncryptor.decrypt(request.body), NameCard.class);
        assertEquals("Eve Liu", card.name);
        assertEquals(EVE, card.number);
    }
}
