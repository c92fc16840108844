/*
 * Drives the contacts screens end to end under Robolectric against a StubServer started fresh for
 * each test, with the app process started and Alice signed in before every test. Each test reaches
 * a screen either through the home activity or by launching an Intent directly, then waits for the
 * texts the screen shows. When a screen starts another activity, the test takes the started
 * Intent, checks its target class and launches it by hand. The add-friend test also reads the
 * server's friend list, so it covers both the request and what the screen shows. tearDown clears
 * the process state before the server is stopped.
 */
package com.caldavex.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.caldavex.AppDriver;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.contacts.AddContactsActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.ContactsActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.SearchRemoteContactActivity;
import com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** Contacts tab and screen (friends, organisation tree), search and add a friend, profile card. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTabTest {
    /**
     * Per-test stub backend. The add-friend test queries it directly, and tearDown stops it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
        // Every test runs as Alice, so the friend rows and organisation texts asserted below are
        // what the server returns for her.
        ContactsDriver.signIn(ContactsDriver.ALICE, ContactsDriver.ALICE_PASSWORD);
    }

    @After
    public void tearDown() {
        // Process state is cleared before the server stops. The next setUp starts a new server and
        // signs in again from that cleared state.
        ContactsDriver.forgetProcessState();
        server.stop();
    }

    @Test
    public void homeContactsTabListsTheFriendsFromTheServer() throws Exception {
        ActivityController<Activity> home = ContactsDriver.openHome();
        ContactsDriver.click(home.get(), "Contacts");
        // the tab syncs address/listAll; by default (no expandable setting) it lists the friends
        AppDriver.waitUntil(() -> AppDriver.screenTexts(home.get()).contains("Eve Liu"), 8000);
        // The list is read once after the wait, so both assertions and their failure messages see
        // the same snapshot.
        List<String> texts = AppDriver.screenTexts(home.get());
        assertTrue(texts.toString(), texts.containsAll(List.of("Eve Liu", "13800000005")));
        // Bob Li shows up in the organisation tree in a later test; his absence here shows that
        // this tab lists friends rather than organisation members.
        assertTrue(texts.toString(), !texts.contains("Bob Li"));
    }

    @Test
    public void typingInTheFriendsFilterNarrowsTheList() throws Exception {
        ActivityController<Activity> home = ContactsDriver.openHome();
        ContactsDriver.click(home.get(), "Contacts");
        AppDriver.waitUntil(() -> AppDriver.screenTexts(home.get()).contains("Frank Zhao"), 8000);
        ((EditText) home.get().findViewById(R.id.digitsText)).setText("fra");
        // The result of waitUntil is asserted, so the filter must drop Eve Liu within 5000 ms. The
        // message prints the screen texts on failure.
        assertTrue(AppDriver.screenTexts(home.get()).toString(),
                AppDriver.waitUntil(() -> !AppDriver.screenTexts(home.get()).contains("Eve Liu"), 5000));
        assertTrue(AppDriver.screenTexts(home.get()).contains("Frank Zhao"));
    }

    @Test
    public void contactsScreenShowsTheOrganisationTree() throws Exception {
        // the conversation list's "contact" menu item starts ContactsActivity this way
        ActivityController<Activity> c = AppDriver.launch(
                new Intent(RuntimeEnvironment.getApplication(), ContactsActivity.class));
        // The unit name must be on screen before the tree can be clicked. ok is asserted only
        // after texts is read, so a failure lists what was shown.
        boolean ok = AppDriver.waitUntil(() -> AppDriver.screenTexts(c.get()).contains("Caldavex Test Co-Engineering"), 8000);
        List<String> texts = AppDriver.screenTexts(c.get());
        assertTrue(texts.toString(), ok);
        ExpandableListView tree = c.get().findViewById(R.id.pull_refresh_expandablelist);
        // Clicking the unit's group row expands it, which brings Bob Li's member row onto the
        // screen.
        ContactsDriver.clickItem(tree, "Caldavex Test Co-Engineering");
        AppDriver.waitUntil(() -> AppDriver.screenTexts(c.get()).contains("Bob Li"), 3000);
        assertTrue(AppDriver.screenTexts(c.get()).toString(), AppDriver.screenTexts(c.get()).contains("Bob Li"));
        // a member opens the profile card, which shows the user's department from the server
        ContactsDriver.click(c.get(), "Bob Li");
        // The card is not shown by the click itself: the Intent it starts is captured here,
        // checked and then launched.
        Intent card = AppDriver.nextStartedActivity(3000);
        assertNotNull(card);
        assertEquals(UserPersonalInfoActivity.class.getName(), card.getComponent().getClassName());
        ActivityController<Activity> p = AppDriver.launch(card);
        // The department text comes from the server, so the card may show Bob's name before it
        // shows the unit.
        AppDriver.waitUntil(() -> AppDriver.screenTexts(p.get()).contains("Caldavex Test Co-Engineering"), 5000);
        List<String> cardTexts = AppDriver.screenTexts(p.get());
        assertTrue(cardTexts.toString(), cardTexts.containsAll(List.of("Bob Li", "13800000002", "Caldavex Test Co-Engineering")));
    }

    @Test
    public void searchFindsAPersonWhoIsAddedAsFriendFromTheProfileCard() throws Exception {
        ActivityController<Activity> add = AppDriver.launch(
                new Intent(RuntimeEnvironment.getApplication(), AddContactsActivity.class));
        // Clicking the search field on the add screen starts SearchRemoteContactActivity, which
        // the next lines check, instead of searching in place.
        add.get().findViewById(R.id.digitsText).performClick();
        Intent search = AppDriver.nextStartedActivity(3000);
        assertNotNull(search);
        assertEquals(SearchRemoteContactActivity.class.getName(), search.getComponent().getClassName());
        ActivityController<Activity> s = AppDriver.launch(search);
        EditText box = s.get().findViewById(R.id.search_box);
        box.setText("David");
        // The search is sent through the keyboard's search action after the key is set.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = s.get().findViewById(android.R.id.list);
        // Results count as ready once the list is visible and holds at least one row. With no
        // match the list is GONE instead, as the last test shows.
        AppDriver.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getCount() > 0, 5000);
        assertTrue(AppDriver.screenTexts(s.get()).contains("David Chen"));
        ContactsDriver.clickItem(list, "David Chen");
        Intent profile = AppDriver.nextStartedActivity(3000);
        assertEquals(UserPersonalInfoActivity.class.getName(), profile.getComponent().getClassName());
        ActivityController<Activity> p = AppDriver.launch(profile);
        // Button labels are read from the app's string resources rather than written as literals.
        String addText = p.get().getString(R.string.user_personal_details_add_friend);
        AppDriver.waitUntil(() -> AppDriver.screenTexts(p.get()).contains(addText), 5000);
        ContactsDriver.click(p.get(), addText);
        String removeText = p.get().getString(R.string.user_personal_details_remove_friend);
        // Seeing the remove label after the click is the sign that the add went through. The
        // server check that follows confirms it.
        boolean ok = AppDriver.waitUntil(() -> AppDriver.screenTexts(p.get()).contains(removeText), 5000);
        assertTrue(ok);
        // 13800000004 is the number this test expects in Alice's friend list for David Chen.
        assertTrue(server.friendsOf(ContactsDriver.ALICE).contains("13800000004"));
        // the friends tab lists him, though he is in an organisation unit (Sales) as well
        ActivityController<Activity> home = ContactsDriver.openHome();
        ContactsDriver.click(home.get(), "Contacts");
        assertTrue(AppDriver.screenTexts(home.get()).toString(),
                AppDriver.waitUntil(() -> AppDriver.screenTexts(home.get()).contains("David Chen"), 8000));
    }

    @Test
    public void searchWithoutMatchShowsTheEmptyResult() throws Exception {
        // The search screen is launched directly, without going through AddContactsActivity.
        ActivityController<SearchRemoteContactActivity> s = AppDriver.launch(
                new Intent(RuntimeEnvironment.getApplication(), SearchRemoteContactActivity.class));
        EditText box = s.get().findViewById(R.id.search_box);
        ListView list = s.get().findViewById(android.R.id.list);
        View empty = s.get().findViewById(android.R.id.empty);
        // too short: the screen refuses before asking the server
        box.setText("x");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The one-letter key gives the too-short toast, read from ShadowToast as the latest toast
        // shown.
        assertEquals(s.get().getString(R.string.txt_content_too_short), ShadowToast.getTextOfLatestToast());
        box.setText("Carol");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A key with a match first makes the list visible, so the GONE check below reads a change
        // rather than the initial state.
        assertTrue(AppDriver.waitUntil(() -> list.getVisibility() == View.VISIBLE, 5000));
        // a key nobody matches: the list goes and the empty view shows
        box.setText("nobody-like-this");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppDriver.waitUntil(() -> list.getVisibility() == View.GONE, 5000));
        // The empty view is shown in place of the hidden list.
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
