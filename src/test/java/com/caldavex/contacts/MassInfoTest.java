package com.caldavex.contacts;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.caldavex.AppDriver;
import com.daldaren.yuntongxun.sdk.ui.contacts.mass.MassInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServer;

/** Job 54: a mass list's info screen loads the list and its members from mass/get. */
@RunWith(RobolectricTestRunner.class)
public class MassInfoTest {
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
        AppDriver.waitUntil(() -> AppDriver.screenTexts(c.get()).contains("David Chen"), 8000);
        List<String> texts = AppDriver.screenTexts(c.get());
        System.out.println("MASS " + texts);
        assertTrue(texts.toString(), texts.containsAll(List.of("Sales notices", "Carol Zhang", "David Chen")));
    }
}
