/*
 * Checks the mass list info screen. The first test opens it as the chat menu would, and checks
 * that the list name and members are shown. The second signs in as the list's owner, renames the
 * list through the name dialog, and waits for the new name on screen. It then fetches the list
 * afresh through GroupDataEM and parses the JSON into a Group, to confirm on the server's copy
 * that the name changed and the introduction did not.
 */
package com.caldavex.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.caldavex.AppDriver;
import com.daldaren.component.commonlib.api.Group;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.GroupDataEM;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.contacts.mass.MassInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

/** A mass list's info screen loads the list and its members from mass/get. */
@RunWith(RobolectricTestRunner.class)
public class MassInfoTest {
    /**
     * Started per test and stopped in tearDown.
     */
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
    public void massInfoShowsTheListAndItsMembers() throws Exception {
        // the chat screen's info menu starts it this way (MessageFragment.openChatInfo)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MassInfoActivity.class)
                .putExtra("contactPhoto", "_mas_2001");
        ActivityController<Activity> c = AppDriver.launch(intent);
        // The wait targets a member's name, so the member list has loaded before the texts are
        // read.
        AppDriver.waitUntil(() -> AppDriver.screenTexts(c.get()).contains("David Chen"), 8000);
        List<String> texts = AppDriver.screenTexts(c.get());
        // Prints the screen texts so a failure run shows what was drawn.
        System.out.println("MASS " + texts);
        assertTrue(texts.toString(), texts.containsAll(List.of("Sales notices", "Carol Zhang", "David Chen")));
    }

    @Test
    public void ownerRenamesTheListAndItsIntroductionStays() throws Exception {
        // renaming sends only the new name: the server keeps the list's introduction as it was
        ContactsDriver.forgetProcessState();
        // Switches to the account this rename test treats as the list's owner.
        ContactsDriver.signIn("13800000003", "carol2024");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MassInfoActivity.class)
                .putExtra("contactPhoto", "_mas_2001");
        ActivityController<Activity> c = AppDriver.launch(intent);
        AppDriver.waitUntil(() -> AppDriver.screenTexts(c.get()).contains("David Chen"), 8000);
        assertTrue(AppDriver.screenTexts(c.get()).contains("Sales notices"));
        // the generated layout keeps the name row apart from the name text: tap the row
        c.get().findViewById(R.id.groupNameLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no name dialog", dialog);
        ((EditText) dialog.findViewById(R.id.dialog_desc)).setText("Sales team");
        dialog.findViewById(R.id.ok).performClick();
        // The new name appearing on screen marks the rename as done before the server copy is
        // read.
        AppDriver.waitUntil(() -> AppDriver.screenTexts(c.get()).contains("Sales team"), 5000);
        // A one-slot array lets the anonymous callback hand its result back to the test thread.
        String[] got = new String[1];
        // Reads the list again from the server rather than from the screen, so the check covers
        // what was actually stored.
        GroupDataEM.getSharedInstance().getGroupData(c.get(), "_mas_2001", 4, new ProcessNotifyInterface() {
            @Override public void onSuccess(String content) { got[0] = content; }
            @Override public void onFailure(int statusCode) { }
            @Override public void onComplete(int statusCode, String content) { }
        });
        // Only onSuccess fills the slot. On failure, the wait runs to its 5000 ms end.
        AppDriver.waitUntil(() -> got[0] != null, 5000);
        Group mass = JsonHelper.fromJson(got[0], Group.class);
        assertEquals("Sales team", mass.getName());
        // The introduction was not part of the edit, so it must match the server's original value.
        assertEquals("Notices to the sales people", mass.getIntroduction());
    }
}
