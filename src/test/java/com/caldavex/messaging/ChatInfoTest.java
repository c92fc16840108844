/*
 * Tests adding a member to a one-to-one chat. A stored message from Bob gives Alice a conversation
 * whose info menu item must start ChatMsgActivity showing Bob's name. Its add button starts
 * PickContactGroupActivity, where Eve's row is clicked and submitted, and the picker's result
 * intent is handed back to the info screen with receiveResult. Comparing Alice's server team list
 * before and after finds the new group, which must hold exactly Alice, Bob and Eve; the info
 * screen must then finish.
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

import com.caldavex.AppDriver;
import com.caldavex.R;
import com.daldaren.yuntongxun.sdk.ui.contacts.PickContactGroupActivity;
import com.daldaren.yuntongxun.sdk.ui.messages.ChatMsgActivity;
import com.daldaren.yuntongxun.sdk.ui.messages.MessageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Chat info of a one-to-one chat: the chat's info menu opens ChatMsgActivity showing the peer;
 * its "add" picks a friend, and a group of the three is created on the server (team/create).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatInfoTest {
    /**
     * Eve's username; the final member check expects it to be the one behind the row labelled Eve
     * Liu.
     */
    private static final String EVE = "13800000005";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
    }

    @After
    public void tearDown() throws Exception {
        Messaging.forgetProcessState();
        server.stop();
    }

    @Test
    public void chatInfoShowsPeerAndAddCreatesGroupWithPickedFriend() throws Exception {
        Messaging.signIn(Messaging.ALICE, Messaging.ALICE_PASSWORD);
        Messaging.storeReceived(Messaging.BOB, "Lunch at noon?", System.currentTimeMillis());
        ActivityController<Activity> home = Messaging.startHome();
        ActivityController<Activity> chat = Messaging.openFirstConversation(home);

        // the chat's info menu
        assertTrue(shadowOf(chat.get()).clickMenuItem(MessageFragment.MENU_CHAT_INFO));
        Intent infoIntent = AppDriver.nextStartedActivity(3000);
        assertNotNull("the info menu opened nothing", infoIntent);
        assertEquals(ChatMsgActivity.class.getName(), infoIntent.getComponent().getClassName());
        ActivityController<Activity> info = AppDriver.launch(infoIntent);
        // The peer's display name appears only after loading, so the screen texts are polled for
        // up to 5 seconds. The assertion message prints them on timeout.
        assertTrue(AppDriver.screenTexts(info.get()).toString(),
                AppDriver.waitUntil(() -> AppDriver.screenTexts(info.get()).contains("Bob Li"), 5000));

        // "add": the picker with the peer already chosen; a friend is ticked and submitted
        info.get().findViewById(R.id.add_chat_member_img).performClick();
        Intent pickIntent = AppDriver.nextStartedActivity(3000);
        assertNotNull("add opened nothing", pickIntent);
        assertEquals(PickContactGroupActivity.class.getName(), pickIntent.getComponent().getClassName());
        ActivityController<Activity> picker = AppDriver.launch(pickIntent);
        assertTrue(AppDriver.screenTexts(picker.get()).toString(),
                AppDriver.waitUntil(() -> AppDriver.screenTexts(picker.get()).contains("Eve Liu"), 8000));
        ListView rows = picker.get().findViewById(R.id.contacts_refresh_list);
        View row = AppDriver.rowWith(rows, "Eve Liu");
        assertNotNull(row);
        row.performClick();
        // The submit action is an options menu item, so it is invoked directly with a RoboMenuItem
        // carrying its id instead of through a view click.
        picker.get().onOptionsItemSelected(new RoboMenuItem(R.id.submit_btn));
        assertTrue("the picker did not finish", picker.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());

        // The teams that exist before the result is delivered are recorded, so a group Alice
        // already had is not mistaken for the new one.
        List<String> before = server.teamsOf(Messaging.ALICE, "team");
        shadowOf(info.get()).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());
        List<String> created = new ArrayList<>();
        // Each poll rebuilds the list from the server and subtracts the earlier teams. It succeeds
        // once any new team appears, and the first one is taken as the created group.
        assertTrue("no group was created", AppDriver.waitUntil(() -> {
            created.clear();
            created.addAll(server.teamsOf(Messaging.ALICE, "team"));
            created.removeAll(before);
            return !created.isEmpty();
        }, 5000));
        List<String> members = server.membersOf(created.get(0));
        // Exactly three members: the signed-in user, the peer already chosen in the picker, and
        // the ticked friend.
        assertEquals(members.toString(), 3, members.size());
        assertTrue(members.toString(), members.containsAll(List.of(Messaging.ALICE, Messaging.BOB, EVE)));
        // the info screen closes once the group exists
        assertTrue(AppDriver.waitUntil(() -> info.get().isFinishing(), 3000));
    }
}
