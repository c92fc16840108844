package com.caldavex.contacts;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.caldavex.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServer;

/** Job 41/42: the Contacts tab of home shows the organisation tree from address/listAll. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTabTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void contactsTabShowsTheOrganisationTree() throws Exception {
        ContactsDriver.signIn(ContactsDriver.ALICE, ContactsDriver.ALICE_PASSWORD);
        ActivityController<Activity> home = ContactsDriver.openHome();
        ContactsDriver.click(home.get(), "Contacts");
        AppDriver.waitUntil(() -> AppDriver.screenTexts(home.get()).contains("Caldavex Test Co-Engineering"), 8000);
        List<String> texts = AppDriver.screenTexts(home.get());
        System.out.println("SCREEN " + texts);
        assertTrue(texts.toString(), texts.contains("Caldavex Test Co-Engineering"));
    }
}
