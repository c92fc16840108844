/*
 * Opens the user's name card from the settings screen and edits one field. MyCardListActivity
 * builds one row per field the server defines, each with a label and an editable value. The test
 * waits for the user's stored values, finds a row by its label using field, fills the empty office
 * phone, and taps save. It then polls the server's card until the new value arrives, and checks
 * that the other fields kept their values.
 */
package com.caldavex.contacts;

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
import com.caldavex.ui.prefs.user.UserSettingActivity;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.messages.MyCardListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import stubserver.StubServer;

/**
 * My name card (from the settings) shows the server's card fields (users/cardDef) with my
 * values (users/show), and saves an edited field (users/setExt).
 */
@RunWith(RobolectricTestRunner.class)
public class NameCardTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
        ContactsDriver.signIn(ContactsDriver.ALICE, ContactsDriver.ALICE_PASSWORD);
    }

    @After
    public void tearDown() {
        ContactsDriver.forgetProcessState();
        server.stop();
    }

    /** The value field of the card row labelled with the field's name. */
    private static EditText field(Activity card, String name) {
        // cardLayout holds one child row per card field, in the order the screen adds them.
        ViewGroup rows = card.findViewById(R.id.cardLayout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView label = row.findViewById(R.id.cardKeyTv);
            // The first row whose label equals the name wins. contentEquals compares the label's
            // CharSequence directly, without converting it to a String.
            if (name.contentEquals(label.getText())) return row.findViewById(R.id.cardValueEt);
        }
        // Failing with the field name makes a missing row clear in the test report.
        throw new AssertionError("no card field " + name);
    }

    @Test
    public void cardShowsTheFieldsWithMyValuesAndSavesAnEditedOne() throws Exception {
        ActivityController<Activity> settings = AppDriver.launch(
                new Intent(RuntimeEnvironment.getApplication(), UserSettingActivity.class));
        // Tapping the settings card row starts the card screen; its intent is captured and
        // launched by hand.
        settings.get().findViewById(R.id.cardLayout).performClick();
        Intent open = AppDriver.nextStartedActivity(3000);
        assertNotNull(open);
        assertEquals(MyCardListActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<Activity> c = AppDriver.launch(open);
        // The user's own value appearing means users/show has answered; field labels alone would
        // only show that users/cardDef has.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(c.get()).contains("alice@caldavex.test"), 5000));
        assertTrue(AppDriver.screenTexts(c.get()).containsAll(java.util.List.of("Email", "Title", "Office phone", "Address", "Engineering lead")));
        // Office phone starts empty, so the saved value below can only have come from this edit.
        assertEquals("", field(c.get(), "Office phone").getText().toString());

        field(c.get(), "Office phone").setText("010-5550100");
        // set_card_tv is the save action that sends the edited values.
        c.get().findViewById(R.id.set_card_tv).performClick();
        // Polls the server's card for the new value for up to 5000 ms.
        assertTrue(AppDriver.waitUntil(() -> "010-5550100".equals(server.cardOf(ContactsDriver.ALICE).get("Office phone")), 5000));
        Map<String, String> card = server.cardOf(ContactsDriver.ALICE);
        // Fields the user did not touch must survive the save unchanged.
        assertEquals("alice@caldavex.test", card.get("Email"));
        assertEquals("Engineering lead", card.get("Title"));
    }
}
