/*
 * Follows the path from the contacts screen to a group's info. The contacts screen's groups row
 * starts RemoteGroupsActivity, which must list only the user's groups and no mass lists. Tapping a
 * group starts the chat by action, with the group id as "sender", and finishes the list. The test
 * resolves that action to MessageActivity and launches it, then checks that its info menu starts
 * GroupInfoActivity with the group id in "contactPhoto".
 */
package com.caldavex.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.caldavex.AppDriver;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.contacts.GroupInfoActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.MyContactsActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.remote.RemoteGroupsActivity;
import com.daldaren.yuntongxun.sdk.ui.messages.MessageActivity;
import com.daldaren.yuntongxun.sdk.ui.messages.MessageFragment;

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
 * The group list: the contacts screen's "groups" entry opens RemoteGroupsActivity, whose
 * GroupListFragment lists the signed-in user's groups from team/list; a group opens its chat,
 * whose info menu leads to the group's info.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupListTest {
    /**
     * Id the tapped group must carry into both the chat intent and the info intent.
     */
    private static final String GROUP = "_group_1001";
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

    @Test
    public void groupsEntryListsMyGroupsAndOneLeadsToItsInfo() throws Exception {
        // MyContactsActivity.start (a web page's toContact) starts the contacts screen this way
        ActivityController<Activity> contacts = AppDriver.launch(
                new Intent(RuntimeEnvironment.getApplication(), MyContactsActivity.class));
        // Tapping the groups header row starts the groups screen; its intent is captured and
        // launched by hand.
        contacts.get().findViewById(R.id.contact_header_groups_layout).performClick();
        Intent open = AppDriver.nextStartedActivity(3000);
        assertNotNull(open);
        assertEquals(RemoteGroupsActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<Activity> groups = AppDriver.launch(open);
        ListView list = groups.get().findViewById(R.id.pull_refresh_list);
        // Here the wait's result is asserted, so a list that never loads fails at this line.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(groups.get()).contains("Engineering team"), 5000));
        List<String> texts = AppDriver.screenTexts(groups.get());
        // a mass list Alice is in is not a group
        assertFalse(texts.toString(), texts.contains("Sales notices"));
        // Exactly one row shows that the mass list was left out and no other entries were added.
        assertEquals(1, list.getCount());

        ContactsDriver.clickItem(list, "Engineering team");
        Intent chat = AppDriver.nextStartedActivity(3000);
        assertNotNull("the group opened nothing", chat);
        assertEquals(SipManager.messageItemAction, chat.getAction());
        // The chat screen is told which conversation to open through the "sender" extra, which
        // holds the group id.
        assertEquals(GROUP, chat.getStringExtra("sender"));
        // The list finishes itself once it has opened the chat.
        assertTrue(groups.get().isFinishing());

        // the chat screen (MessageActivity answers the action) and its info menu
        android.content.pm.ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(chat, 0);
        assertNotNull(target);
        assertEquals(MessageActivity.class.getName(), target.activityInfo.name);
        // The chat intent names only an action. Pinning the resolved class gives the launch an
        // explicit component to build.
        chat.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        ActivityController<Activity> c = AppDriver.launch(chat);
        // Picks the chat info menu item by its id constant, as a user would from the menu.
        shadowOf(c.get()).clickMenuItem(MessageFragment.MENU_CHAT_INFO);
        Intent info = AppDriver.nextStartedActivity(3000);
        assertNotNull(info);
        assertEquals(GroupInfoActivity.class.getName(), info.getComponent().getClassName());
        // Same extra and value that GroupInfoTest's openGroup supplies.
        assertEquals(GROUP, info.getStringExtra("contactPhoto"));
    }
}
