/*
 * Stores two received messages from different peers, opens the search from the Messages tab's
 * menu, and types into its box. A lower-case query must list both messages, whose texts use
 * different case, and a word that no message has must empty the list.
 */
package com.caldavex.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.caldavex.AppDriver;
import com.caldavex.R;
import com.daldaren.yuntongxun.sdk.ui.messages.search.MixedSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServer;

/** The Messages tab's search finds stored messages by their text, and shows nothing for no match. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
    }

    @After
    public void tearDown() throws Exception {
        // No SIP stop here, because this test never starts SIP.
        Messaging.forgetProcessState();
        server.stop();
    }

    /**
     * Setting the box's text is the only input the search gets, and callers then poll the result
     * list.
     */
    private static void type(Activity search, String text) {
        EditText box = search.findViewById(R.id.search_box);
        box.setText(text);
    }

    @Test
    public void searchFromMessagesTabFindsStoredMessageAndNothingForNoMatch() throws Exception {
        Messaging.signIn(Messaging.ALICE, Messaging.ALICE_PASSWORD);
        // two conversations hold the word
        Messaging.storeReceived(Messaging.BOB, "The quarterly forecast is attached", System.currentTimeMillis());
        // A second peer, so the results must span two conversations. "Forecast" is capitalised
        // here but lower-case in the first message.
        Messaging.storeReceived("13800000003", "Forecast numbers look fine", System.currentTimeMillis());
        ActivityController<Activity> home = Messaging.startHome();
        // Waits, without asserting, until the newer message shows, so both are stored before
        // searching.
        AppDriver.waitUntil(() -> AppDriver.screenTexts(home.get()).contains("Forecast numbers look fine"), 5000);

        // the Messages tab's search action
        shadowOf(home.get()).clickMenuItem(R.id.msg_search);
        Intent intent = AppDriver.nextStartedActivity(3000);
        assertNotNull("search started nothing", intent);
        assertEquals(MixedSearchActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<Activity> search = AppDriver.launch(intent);
        ListView results = search.get().findViewById(R.id.listview);

        type(search.get(), "forecast");
        // A non-empty adapter alone could be a single hit; the next wait checks that both texts
        // appear.
        assertTrue(AppDriver.waitUntil(() -> results.getAdapter().getCount() > 0, 5000));
        assertTrue(AppDriver.screenTexts(search.get()).toString(), AppDriver.waitUntil(() ->
                AppDriver.screenTexts(search.get()).containsAll(List.of("The quarterly forecast is attached",
                        "Forecast numbers look fine")), 3000));

        type(search.get(), "submarine");
        // Waits until the count is exactly zero, which shows the previous results are cleared and
        // not just kept.
        assertTrue(AppDriver.waitUntil(() -> results.getAdapter().getCount() == 0, 5000));
    }
}
