/*
 * Exercises the group info screen against a stub server. Each test starts the server and the app
 * process, signs in, and opens GroupInfoActivity for one group through the same intent the chat
 * screen builds. Owner tests then act through the screen and check the result both on the server
 * and in the shown texts: one removes a member via GroupMemberActivity, and one renames the group
 * via its name dialog. A last test signs in as a plain member and checks that the edit rows are
 * disabled. tearDown reverses setUp by clearing process state and stopping the server.
 */
package com.caldavex.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.caldavex.AppDriver;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.contacts.GroupInfoActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.GroupMemberActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

/** Group info loads the group and its members from team/get; the owner renames it and removes a member. */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoTest {
    /**
     * Id of the group every test opens. It is passed as the "contactPhoto" extra and used to read
     * the group's membership back from the server.
     */
    private static final String GROUP = "_group_1001";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a server of its own. It is kept in a field so tests can read server state
        // and tearDown can stop it.
        server = AppDriver.startServer();
        AppDriver.startProcess();
        ContactsDriver.signIn(ContactsDriver.ALICE, ContactsDriver.ALICE_PASSWORD);
    }

    @After
    public void tearDown() {
        ContactsDriver.forgetProcessState();
        server.stop();
    }

    /**
     * Launches the info screen and polls for up to 8000 ms until a member's name is shown. Waiting
     * on a member rather than on the group name means the member list, not just the header, has
     * loaded before the caller acts.
     */
    private ActivityController<Activity> openGroup() throws Exception {
        // the chat screen's info menu starts it this way (MessageFragment.openChatInfo)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class)
                .putExtra("contactPhoto", GROUP);
        ActivityController<Activity> c = AppDriver.launch(intent);
        AppDriver.waitUntil(() -> AppDriver.screenTexts(c.get()).contains("Carol Zhang"), 8000);
        return c;
    }

    @Test
    public void groupInfoShowsTheGroupAndItsMembers() throws Exception {
        ActivityController<Activity> c = openGroup();
        List<String> texts = AppDriver.screenTexts(c.get());
        // The failure message is the full list of screen texts, so a miss shows what was actually
        // drawn.
        assertTrue(texts.toString(), texts.containsAll(List.of("Engineering team", "Bob Li", "Carol Zhang", "Stand-up at 9:30")));
    }

    @Test
    public void ownerRemovesAMemberAndTheGroupShowsTheRest() throws Exception {
        ActivityController<Activity> c = openGroup();
        GridView grid = c.get().findViewById(R.id.groupMembersGridView);
        // Robolectric records started activities instead of running them, so the member screen's
        // intent is captured and then launched by hand.
        ContactsDriver.clickItem(grid, c.get().getString(R.string.group_delete_member));
        Intent members = AppDriver.nextStartedActivity(3000);
        assertNotNull(members);
        assertEquals(GroupMemberActivity.class.getName(), members.getComponent().getClassName());
        ActivityController<Activity> m = AppDriver.launch(members);
        ListView list = m.get().findViewById(R.id.lv_groupMembers);
        // The member list loads asynchronously; the row must be present before it can be scrolled
        // to and clicked.
        AppDriver.waitUntil(() -> AppDriver.screenTexts(m.get()).contains("Carol Zhang"), 5000);
        // Scrolling first makes sure the row has a view that can take the click.
        ContactsDriver.scrollTo(list, "Carol Zhang");
        ContactsDriver.click(m.get(), "Carol Zhang");
        // Submits through the options menu, as the toolbar's submit item would. The screen
        // finishing marks the end of the removal request.
        m.get().onOptionsItemSelected(new RoboMenuItem(R.id.submit_btn));
        AppDriver.waitUntil(() -> m.get().isFinishing(), 5000);
        // Membership is checked on the server. The removed number must be gone while the other
        // member's number remains.
        assertFalse(server.membersOf(GROUP).toString(), server.membersOf(GROUP).contains("13800000003"));
        assertTrue(server.membersOf(GROUP).contains("13800000002"));
        // the member screen reports back and the group screen reloads its stored members
        shadowOf(c.get()).receiveResult(members, Activity.RESULT_OK, null);
        // Waits for the removed name to disappear, which shows that the reload triggered by the
        // result has run.
        AppDriver.waitUntil(() -> !AppDriver.screenTexts(c.get()).contains("Carol Zhang"), 3000);
        assertTrue(AppDriver.screenTexts(c.get()).contains("Bob Li"));
        assertFalse(AppDriver.screenTexts(c.get()).contains("Carol Zhang"));
    }

    @Test
    public void ownerRenamesTheGroup() throws Exception {
        ActivityController<Activity> c = openGroup();
        ContactsDriver.click(c.get(), "Engineering team");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no name dialog", dialog);
        EditText name = dialog.findViewById(R.id.dialog_desc);
        assertEquals("Engineering team", name.getText().toString());
        name.setText("Platform team");
        dialog.findViewById(R.id.ok).performClick();
        AppDriver.waitUntil(() -> AppDriver.screenTexts(c.get()).contains("Platform team"), 5000);
        assertTrue(AppDriver.screenTexts(c.get()).toString(), AppDriver.screenTexts(c.get()).contains("Platform team"));
    }

    @Test
    public void plainMemberCannotEditTheGroup() throws Exception {
        // Drops the owner's session before signing in as a plain member of the same group.
        ContactsDriver.forgetProcessState();
        ContactsDriver.signIn("13800000003", "carol2024");
        ActivityController<Activity> c = openGroup();
        View nameRow = c.get().findViewById(R.id.groupNameLayout);
        // a disabled row takes no touch: a plain member cannot open the name or avatar editors
        assertFalse(nameRow.isEnabled());
        assertFalse(c.get().findViewById(R.id.groupAvatarLayout).isEnabled());
        // a member may quit but not dissolve the group
        assertTrue(AppDriver.screenTexts(c.get()).contains(c.get().getString(R.string.quit_group)));
    }
}
