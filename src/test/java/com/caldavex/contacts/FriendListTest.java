/*
 * Exercises the friend list that a web page's script bridge opens. The page's toContact is passed
 * with a single-thread executor rather than called on the test thread, and the MyContactsActivity
 * Intent it starts is launched by hand. In that activity the Friends group of the expandable list
 * is then opened. One test removes a friend from the profile card and checks the server and the
 * reloaded list. The other replaces the server with an HttpServer on the same port that answers
 * every path with an address book whose items are null. It then checks that pull-to-refresh
 * reports the failure while the friends from the last good sync stay listed.
 */
package com.caldavex.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldavex.AppDriver;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.contacts.MyContactsActivity;
import com.daldaren.yuntongxun.sdk.ui.edu.HybridJsInterface;
import com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubserver.StubServer;

/**
 * A web page's toContact opens the contacts screen (MyContactsActivity with
 * NewContactsFragment), which lists the friends; removing a friend from the profile card
 * (friend/remove) takes the friend off the server and off the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendListTest {
    /**
     * Eve Liu's number, checked against the server's friend list after the removal.
     */
    private static final String EVE = "13800000005";
    private StubServer server;
    /**
     * Executor handed to fromScript for the page's toContact call. shutdownNow in tearDown stops
     * it even when a test fails midway.
     */
    private final ExecutorService pageScript = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
        ContactsDriver.signIn(ContactsDriver.ALICE, ContactsDriver.ALICE_PASSWORD);
    }

    @After
    public void tearDown() {
        // Teardown runs in reverse of the setup order: the executor first, then the process state,
        // then the stub server.
        pageScript.shutdownNow();
        ContactsDriver.forgetProcessState();
        server.stop();
    }

    @Test
    public void friendRemovedFromTheProfileCardLeavesTheFriendList() throws Exception {
        // the home screen syncs the address book that the contacts screen lists
        ContactsDriver.openHome();
        HybridJsInterface page = ContactsDriver.openWebPage();
        // page::toContact goes through the pageScript executor rather than being invoked directly
        // from the test.
        ContactsDriver.fromScript(pageScript, page::toContact);
        Intent open = AppDriver.nextStartedActivity(3000);
        assertNotNull(open);
        assertEquals(MyContactsActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<Activity> c = AppDriver.launch(open);
        ExpandableListView tree = c.get().findViewById(R.id.pull_refresh_expandablelist);
        AppDriver.waitUntil(() -> AppDriver.screenTexts(c.get()).contains("Friends"), 5000);
        // The Friends group row must be on screen before it is clicked. Expanding it brings the
        // friend rows into view.
        ContactsDriver.clickItem(tree, "Friends");
        AppDriver.waitUntil(() -> AppDriver.screenTexts(c.get()).contains("Eve Liu"), 3000);
        // Frank Zhao is also a friend and should still be listed after Eve's removal below.
        assertTrue(AppDriver.screenTexts(c.get()).toString(), AppDriver.screenTexts(c.get()).contains("Frank Zhao"));

        ContactsDriver.click(c.get(), "Eve Liu");
        Intent card = AppDriver.nextStartedActivity(3000);
        assertNotNull(card);
        assertEquals(UserPersonalInfoActivity.class.getName(), card.getComponent().getClassName());
        ActivityController<Activity> p = AppDriver.launch(card);
        String removeText = p.get().getString(R.string.user_personal_details_remove_friend);
        AppDriver.waitUntil(() -> AppDriver.screenTexts(p.get()).contains(removeText), 5000);
        ContactsDriver.click(p.get(), removeText);
        String addText = p.get().getString(R.string.user_personal_details_add_friend);
        // After the removal the button shows the add label. The result of waitUntil is asserted,
        // so this must happen within 5000 ms.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(p.get()).contains(addText), 5000));
        assertFalse(server.friendsOf(ContactsDriver.ALICE).contains(EVE));

        // back on the list, which reloads the friends it keeps
        p.pause().stop().destroy();
        c.pause().resume();
        assertTrue(AppDriver.waitUntil(() -> !AppDriver.screenTexts(c.get()).contains("Eve Liu"), 3000));
        assertTrue(AppDriver.screenTexts(c.get()).contains("Frank Zhao"));
    }

    @Test
    public void addressBookThatFailsToParseOnPullToRefreshKeepsTheFriends() throws Exception {
        // the home screen syncs the address book; the contacts screen lists Alice's friends
        ContactsDriver.openHome();
        HybridJsInterface page = ContactsDriver.openWebPage();
        ContactsDriver.fromScript(pageScript, page::toContact);
        // nextStarted both checks the target class and supplies the Intent that launch opens.
        ActivityController<Activity> c = AppDriver.launch(AppDriver.nextStarted(MyContactsActivity.class, 3000));
        AppDriver.waitUntil(() -> AppDriver.screenTexts(c.get()).contains("Friends"), 5000);
        ContactsDriver.clickItem(c.get().findViewById(R.id.pull_refresh_expandablelist), "Friends");
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(c.get()).contains("Eve Liu"), 3000));

        // the server now answers with a Friends group whose item list is null (the loop over it fails)
        server.stop();
        // Bound to loopback on the stub's port. A backlog of 0 leaves the queue length to the
        // system default.
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), server.getPort()), 0);
        byte[] body = "[{\"tag\":\"Friends\",\"type\":\"3\",\"items\":null}]".getBytes(StandardCharsets.UTF_8);
        // Paths are recorded on the server's handler thread and read from the test thread, hence a
        // copy-on-write list.
        List<String> asked = new CopyOnWriteArrayList<>();
        // Every path gets the same 200 reply and the connection is closed. Whichever request the
        // refresh sends, it gets the null-items address book.
        broken.createContext("/", x -> {
            asked.add(x.getRequestURI().getPath());
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        broken.start();
        try {
            // the user pulls the list down (Robolectric runs no pull animation: its listener is called)
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            // mListener is a private field of SwipeRefreshLayout. Reflection reaches the listener
            // the screen registered and calls it, as a pull would.
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(c.get().findViewById(R.id.swiperefreshLayout))).onRefresh();
            String failed = c.get().getString(R.string.txt_get_remote_failed);
            // the failure is told
            assertTrue(AppDriver.waitUntil(() -> ShadowToast.showedToast(failed), 5000));
            // Confirms that the refresh asked the broken server for /address/listAll and did not
            // fail before sending the request.
            assertTrue(asked.toString(), asked.contains("/address/listAll"));

            // the list, reloaded, still shows the friends of the last good sync
            c.pause().resume();
            // The condition is never true, so this is a fixed 500 ms pause that lets the resumed
            // list reload before its texts are read.
            AppDriver.waitUntil(() -> false, 500);
            assertTrue(AppDriver.screenTexts(c.get()).toString(), AppDriver.screenTexts(c.get()).contains("Eve Liu"));
            assertTrue(AppDriver.screenTexts(c.get()).contains("Frank Zhao"));
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails. tearDown still
            // stops the original stub.
            broken.stop(0);
        }
    }
}
