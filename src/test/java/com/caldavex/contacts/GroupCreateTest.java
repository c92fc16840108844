/*
 * Covers the contact picker in its two uses. From the messages tab's start-chat menu, two picked
 * friends become a new group. From a group's info screen, a picked friend is added to that group.
 * pick launches the picker Intent, taps the named rows, submits and returns the result Intent.
 * Each test then hands that result back to the activity that opened the picker with receiveResult,
 * and polls the StubServer for the new group's members or the grown member list.
 */
package com.caldavex.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caldavex.AppDriver;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.contacts.GroupInfoActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.PickContactGroupActivity;
import com.daldaren.yuntongxun.sdk.ui.messages.ConversationsListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The contact picker (PickContactGroupActivity with PickFriendForGroupFragment)
 * creates a group of two picked friends (team/create) and adds a picked friend to a group
 * (team/addMembers).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateTest {
    /**
     * Phone numbers of the two friends picked in these tests, as the server lists them among a
     * group's members.
     */
    private static final String EVE = "13800000005";
    private static final String FRANK = "13800000006";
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

    /** Ticks the rows showing the names in the picker, submits, and returns the picker's result. */
    private static Intent pick(Intent pickIntent, String... names) throws Exception {
        // A null Intent means nothing was started. That is asserted before the class check, which
        // would otherwise throw.
        assertNotNull(pickIntent);
        assertEquals(PickContactGroupActivity.class.getName(), pickIntent.getComponent().getClassName());
        ActivityController<Activity> p = AppDriver.launch(pickIntent);
        // All names must be on screen before their rows are looked up.
        AppDriver.waitUntil(() -> AppDriver.screenTexts(p.get()).containsAll(List.of(names)), 8000);
        ListView rows = p.get().findViewById(R.id.contacts_refresh_list);
        // a tap on a row ticks it (the adapter binds the row's click)
        for (String name : names) ContactsDriver.scrollTo(rows, name).performClick();
        // Submitting through the menu item must finish the picker with RESULT_OK. Its result
        // Intent is read from the shadow, because no caller receives it automatically.
        p.get().onOptionsItemSelected(new RoboMenuItem(R.id.submit_btn));
        assertTrue("the picker did not finish", p.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(p.get()).getResultCode());
        return shadowOf(p.get()).getResultIntent();
    }

    @Test
    public void pickingTwoFriendsFromTheMessagesMenuCreatesAGroup() throws Exception {
        ActivityController<Activity> home = ContactsDriver.openHome();
        ConversationsListFragment list = null;
        // The conversations list is found among the home activity's fragments by type, and its
        // menu handler is called directly.
        for (Fragment f : ((FragmentActivity) home.get()).getSupportFragmentManager().getFragments()) {
            if (f instanceof ConversationsListFragment) list = (ConversationsListFragment) f;
        }
        assertNotNull(list);
        // the messages tab's "start chat" menu item opens the picker
        list.onOptionsItemSelected(new RoboMenuItem(R.id.msg_chat));
        Intent pickIntent = AppDriver.nextStartedActivity(3000);
        Intent result = pick(pickIntent, "Eve Liu", "Frank Zhao");
        // Alice's teams are read before the result is delivered, so the new group can be found as
        // the difference.
        List<String> before = server.teamsOf(ContactsDriver.ALICE, "team");
        // Delivering the picker's result to home with receiveResult continues the flow as if the
        // picker had returned.
        shadowOf(home.get()).receiveResult(pickIntent, Activity.RESULT_OK, result);
        List<String> created = new ArrayList<>();
        // The list is rebuilt on each poll. created ends up holding only the groups that appeared
        // after the result was delivered.
        assertTrue("no group was created", AppDriver.waitUntil(() -> {
            created.clear();
            created.addAll(server.teamsOf(ContactsDriver.ALICE, "team"));
            created.removeAll(before);
            return !created.isEmpty();
        }, 5000));
        // Exactly one new group must exist, with three members: Alice as creator plus Eve and
        // Frank.
        assertEquals(1, created.size());
        List<String> members = server.membersOf(created.get(0));
        assertEquals(members.toString(), 3, members.size());
        assertTrue(members.containsAll(List.of(ContactsDriver.ALICE, EVE, FRANK)));
    }

    @Test
    public void ownerAddsAPickedFriendToTheGroup() throws Exception {
        // The fixture group that the group admin tests also use. Alice owns it, and Eve is not yet
        // a member.
        String group = "_group_1001";
        // the home screen syncs the address book that the picker lists
        ContactsDriver.openHome();
        // the chat screen's info menu starts it this way (MessageFragment.openChatInfo)
        ActivityController<Activity> c = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(),
                GroupInfoActivity.class).putExtra("contactPhoto", group));
        AppDriver.waitUntil(() -> AppDriver.screenTexts(c.get()).contains("Carol Zhang"), 8000);
        GridView grid = c.get().findViewById(R.id.groupMembersGridView);
        // The add tile in the member grid is matched by its group_add_member label.
        ContactsDriver.clickItem(grid, c.get().getString(R.string.group_add_member));
        Intent pickIntent = AppDriver.nextStartedActivity(3000);
        Intent result = pick(pickIntent, "Eve Liu");
        // Handing the result to the info screen sends the addition. The server's member list is
        // then polled for Eve.
        shadowOf(c.get()).receiveResult(pickIntent, Activity.RESULT_OK, result);
        assertTrue(server.membersOf(group).toString(),
                AppDriver.waitUntil(() -> server.membersOf(group).contains(EVE), 5000));
        // The member grid refreshes and shows Eve.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(c.get()).contains("Eve Liu"), 3000));
    }
}
