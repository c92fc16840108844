/*
 * Covers adding a friend from the phone's contacts. setUp installs two phone contacts, one with a
 * registered number and one without. The add-contacts screen's phone entry starts
 * AddLocalContactsActivity, which checks the numbers against the server and lists only the
 * registered contact. Tapping that row's add text must make the user's friendship appear on the
 * server, and the row then shows the is-friend status.
 */
package com.caldavex.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.caldavex.AppDriver;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.contacts.AddContactsActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.AddLocalContactsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServer;

/**
 * "add from phone contacts" matches the phone's numbers against the server
 * (users/existsBatch), lists the registered ones and adds one as a friend.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneContactsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
        ContactsDriver.signIn(ContactsDriver.ALICE, ContactsDriver.ALICE_PASSWORD);
        // Installed before any screen opens, so the first contacts query already sees both
        // entries.
        PhoneContactsStandIn.install("Dave (work)", "13800000004", "Plumber", "13911112222");
    }

    @After
    public void tearDown() {
        ContactsDriver.forgetProcessState();
        server.stop();
    }

    @Test
    public void registeredPhoneContactsAreListedAndAddedAsFriends() throws Exception {
        ActivityController<Activity> add = AppDriver.launch(
                new Intent(RuntimeEnvironment.getApplication(), AddContactsActivity.class));
        // Tapping the phone-contacts entry starts the local contacts screen; its intent is
        // captured and launched by hand.
        add.get().findViewById(R.id.from_phone_contact_to_add).performClick();
        Intent local = AppDriver.nextStartedActivity(3000);
        assertNotNull(local);
        assertEquals(AddLocalContactsActivity.class.getName(), local.getComponent().getClassName());
        ActivityController<Activity> c = AppDriver.launch(local);
        // The registered contact's name appears once the batch existence check has answered.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(c.get()).contains("Dave (work)"), 5000));
        List<String> texts = AppDriver.screenTexts(c.get());
        // the number nobody registered is not offered
        assertFalse(texts.toString(), texts.contains("Plumber"));
        String addText = c.get().getString(R.string.user_action_add_friend);
        ListView list = c.get().findViewById(android.R.id.list);
        // scrollTo returns the contact's row, and the add button is found inside that row by its
        // text.
        View row = ContactsDriver.scrollTo(list, "Dave (work)");
        ContactsDriver.viewWithText(row, addText).performClick();
        // Friendship is confirmed on the server before the screen is checked.
        assertTrue(AppDriver.waitUntil(() -> server.friendsOf(ContactsDriver.ALICE).contains("13800000004"), 5000));
        String friendText = c.get().getString(R.string.user_status_is_friend);
        // The screen swaps the add text for the is-friend status once the add succeeds.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(c.get()).contains(friendText), 3000));
    }
}
