/*
 * Drives the creation of a mass list from the Me tab. It switches to the Me tab, opens
 * RemoteMassActivity from the "Mass lists" row, waits for the existing list, and uses the create
 * menu item to start PickContactGroupActivity. Two friends are picked and submitted, and the
 * picker's result is delivered back to the mass screen, which creates the list on the server. The
 * test finds the new list by comparing the user's mass lists before and after, checks its three
 * members, and then waits for the screen to show a second row.
 */
package com.caldavex.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.caldavex.AppDriver;
import com.caldavex.home.HomeTabView;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.contacts.PickContactGroupActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.remote.RemoteMassActivity;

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
 * The Me tab's "Mass lists" row opens RemoteMassActivity with its create item, whose
 * picker's two friends become a new mass list (mass/create) that the list then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MassCreateTest {
    /**
     * Phone numbers of the two friends the picker selects. They are matched against the new list's
     * membership.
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

    @Test
    public void meTabMassListsCreatesAMassListOfTwoPickedFriends() throws Exception {
        ActivityController<Activity> home = ContactsDriver.openHome();
        ViewGroup tabs = home.get().findViewById(com.caldavex.R.id.tab_container);
        // Scans every child of the tab bar and clicks each HomeTabView named "Me". The loop has no
        // break, so every matching tab would be clicked.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i) instanceof HomeTabView && "Me".equals(((HomeTabView) tabs.getChildAt(i)).tabData.name)) {
                tabs.getChildAt(i).performClick();
            }
        }
        AppDriver.waitUntil(() -> AppDriver.screenTexts(home.get()).contains("Mass lists"), 5000);
        ContactsDriver.clickItem((ListView) home.get().findViewById(com.caldavex.R.id.my_list_view), "Mass lists");
        Intent massIntent = AppDriver.nextStartedActivity(3000);
        assertNotNull(massIntent);
        assertEquals(RemoteMassActivity.class.getName(), massIntent.getComponent().getClassName());
        ActivityController<Activity> c = AppDriver.launch(massIntent);
        // Waiting for the existing list makes sure the screen has loaded before the create item is
        // used.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(c.get()).contains("Sales notices"), 8000));
        assertNotNull("no create item", shadowOf(c.get()).getOptionsMenu().findItem(R.id.create_group));

        c.get().onOptionsItemSelected(new RoboMenuItem(R.id.create_group));
        Intent pickIntent = AppDriver.nextStartedActivity(3000);
        assertNotNull(pickIntent);
        assertEquals(PickContactGroupActivity.class.getName(), pickIntent.getComponent().getClassName());
        ActivityController<Activity> p = AppDriver.launch(pickIntent);
        AppDriver.waitUntil(() -> AppDriver.screenTexts(p.get()).containsAll(List.of("Eve Liu", "Frank Zhao")), 8000);
        ListView rows = p.get().findViewById(R.id.contacts_refresh_list);
        // scrollTo returns the row view; clicking it selects that friend in the picker.
        ContactsDriver.scrollTo(rows, "Eve Liu").performClick();
        ContactsDriver.scrollTo(rows, "Frank Zhao").performClick();
        p.get().onOptionsItemSelected(new RoboMenuItem(R.id.submit_btn));
        // Submitting sets RESULT_OK on the picker. Its result intent carries the picks back in the
        // next step.
        assertEquals(Activity.RESULT_OK, shadowOf(p.get()).getResultCode());

        // This snapshot is taken before the result is delivered, so the later difference holds
        // only lists created by this step.
        List<String> before = server.teamsOf(ContactsDriver.ALICE, "mass");
        // Hands the picker's own result intent back to the mass screen, as Android would when the
        // picker closes. This delivery is what sends the create request.
        shadowOf(c.get()).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(p.get()).getResultIntent());
        List<String> created = new ArrayList<>();
        // Each poll rebuilds the difference from scratch. For example, if before was [m1] and the
        // server now has [m1, m2], created becomes [m2] and the wait ends.
        assertTrue("no mass list was created", AppDriver.waitUntil(() -> {
            created.clear();
            created.addAll(server.teamsOf(ContactsDriver.ALICE, "mass"));
            created.removeAll(before);
            return !created.isEmpty();
        }, 5000));
        assertEquals(1, created.size());
        List<String> members = server.membersOf(created.get(0));
        // Three members are the creator plus the two picked friends.
        assertEquals(members.toString(), 3, members.size());
        assertTrue(members.containsAll(List.of(ContactsDriver.ALICE, EVE, FRANK)));
        // the list, read again as the creation completes, shows the new row (by its id: the name
        // comes with the mass/get that follows)
        ListView list = ((RemoteMassActivity) c.get()).listView;
        // Two rows are the list that existed before plus the new one.
        assertTrue(AppDriver.waitUntil(() -> list.getCount() == 2, 5000));
        // The new row is found by its id, because the name only arrives with the later mass/get.
        assertNotNull(ContactsDriver.scrollTo(list, created.get(0)));
    }
}
