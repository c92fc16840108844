/*
 * Checks the group management screens for group _group_1001, first as its owner Alice and then as
 * its admin Bob. openManagement launches GroupInfoActivity with the group id in the contactPhoto
 * extra, waits for its members, clicks the management row and launches the Intent that row starts.
 * next does the same check-and-launch for each following screen. The owner tests act on the admins
 * list or the handover picker and then poll the server's owner-and-admins list for the change. The
 * admin test signs in again as Bob and checks that the handover row and every row's remove or add
 * control are hidden.
 */
package com.caldavex.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caldavex.AppDriver;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.contacts.GroupInfoActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.GroupMemberActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.group.GroupAdministratorsActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.group.GroupManagementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import stubserver.StubServer;

/** The owner manages the group: removes an admin (team/admin) and hands the group over (team/owner). */
@RunWith(RobolectricTestRunner.class)
public class GroupAdminTest {
    /**
     * Group id as the server knows it. The same string is put into the contactPhoto extra.
     */
    private static final String GROUP = "_group_1001";
    private static final String BOB = "13800000002";
    private static final String CAROL = "13800000003";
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

    /** Group info (as the chat screen's info menu opens it) -> its management row. */
    private static ActivityController<Activity> openManagement() throws Exception {
        ActivityController<Activity> info = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(),
                GroupInfoActivity.class).putExtra("contactPhoto", GROUP));
        // Carol Zhang is a member row, so her name showing means the group info has loaded before
        // the management row is clicked.
        AppDriver.waitUntil(() -> AppDriver.screenTexts(info.get()).contains("Carol Zhang"), 8000);
        info.get().findViewById(R.id.ll_group_management).performClick();
        Intent management = AppDriver.nextStartedActivity(3000);
        assertNotNull(management);
        assertEquals(GroupManagementActivity.class.getName(), management.getComponent().getClassName());
        return AppDriver.launch(management);
    }

    /**
     * Asserts that the next started Intent targets the expected class and launches it. A null
     * Intent fails the assertNotNull instead of throwing later.
     */
    private static <T extends Activity> ActivityController<Activity> next(Class<T> expected) throws Exception {
        Intent intent = AppDriver.nextStartedActivity(3000);
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return AppDriver.launch(intent);
    }

    @Test
    public void ownerRemovesAnAdministrator() throws Exception {
        ActivityController<Activity> m = openManagement();
        ContactsDriver.click(m.get(), m.get().getString(R.string.txt_group_administrators));
        ActivityController<Activity> a = next(GroupAdministratorsActivity.class);
        RecyclerView admins = a.get().findViewById(R.id.recyclerview_group_administrators);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(a.get()).contains("Bob Li"), 5000));
        // Rows are matched by their name text among the RecyclerView's attached children. If
        // several match, the last one is kept; if none match, assertNotNull fails.
        View bobRow = null;
        for (int i = 0; i < admins.getChildCount(); i++) {
            if (ContactsDriver.viewWithText(admins.getChildAt(i), "Bob Li") != null) bobRow = admins.getChildAt(i);
        }
        assertNotNull(bobRow);
        bobRow.findViewById(R.id.tv_group_admin_remove).performClick();
        // ownerAndAdminsOf lists the owner first. After the removal only Alice, the owner,
        // remains.
        assertTrue(server.ownerAndAdminsOf(GROUP).toString(),
                AppDriver.waitUntil(() -> server.ownerAndAdminsOf(GROUP).equals(List.of(ContactsDriver.ALICE)), 5000));
        assertTrue(AppDriver.waitUntil(() -> !AppDriver.screenTexts(a.get()).contains("Bob Li"), 3000));
        // Bob stays a member
        assertTrue(server.membersOf(GROUP).contains(BOB));
    }

    @Test
    public void ownerHandsTheGroupOverToAMember() throws Exception {
        ActivityController<Activity> m = openManagement();
        ContactsDriver.click(m.get(), m.get().getString(R.string.txt_transfer_group_owner));
        ActivityController<Activity> members = next(GroupMemberActivity.class);
        AppDriver.waitUntil(() -> AppDriver.screenTexts(members.get()).contains("Carol Zhang"), 5000);
        // Tapping Carol only selects her. The submit menu item sends the handover.
        ContactsDriver.click(members.get(), "Carol Zhang");
        members.get().onOptionsItemSelected(new RoboMenuItem(R.id.submit_btn));
        assertTrue(server.ownerAndAdminsOf(GROUP).toString(),
                AppDriver.waitUntil(() -> server.ownerAndAdminsOf(GROUP).get(0).equals(CAROL), 5000));
        // The member picker finishes once the handover succeeds.
        assertTrue(AppDriver.waitUntil(() -> members.get().isFinishing(), 3000));
    }

    /** An admin (Bob) manages the admins' list but may neither hand the group over nor remove admins. */
    @Test
    public void adminMayNotHandOverTheGroupOrRemoveAdmins() throws Exception {
        // Alice's session from setUp is cleared before signing in as Bob against the same server.
        ContactsDriver.forgetProcessState();
        ContactsDriver.signIn(BOB, "bob2024x");
        ActivityController<Activity> m = openManagement();
        // For an admin the handover row is GONE.
        assertEquals(View.GONE, m.get().findViewById(R.id.ll_group_transfer_group_manager).getVisibility());
        ContactsDriver.click(m.get(), m.get().getString(R.string.txt_group_administrators));
        ActivityController<Activity> a = next(GroupAdministratorsActivity.class);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(a.get()).contains("Bob Li"), 5000));
        RecyclerView admins = a.get().findViewById(R.id.recyclerview_group_administrators);
        for (int i = 0; i < admins.getChildCount(); i++) {
            // no row's remove button nor the footer's "add" row shows
            View remove = admins.getChildAt(i).findViewById(R.id.tv_group_admin_remove);
            View add = admins.getChildAt(i).findViewById(R.id.lin_group_owner_add_administrator);
            // Each child holds either a member row's remove button or the footer's add row, and
            // whichever it holds must be GONE.
            assertEquals(View.GONE, (remove != null ? remove : add).getVisibility());
        }
    }
}
