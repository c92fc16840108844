/*
 * Robolectric tests of the home screen, each run against a fresh StubServer and app process
 * started in setUp; tearDown stops the server. Each home test first polls until tab_container
 * holds three HomeTabView children, then reads tabs by index through tab(). The tests check the
 * tabs' layout and selection, the pager page a tab click selects, the unread badge after stored
 * messages and a broadcast, and deep links. For deep links, an implicit action is resolved through
 * the manifest with Media.resolve, then either checked for its target activity or delivered to the
 * running HomeActivity with newIntent.
 */
package com.caldavex.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.caldavex.AppDriver;
import com.caldavex.R;
import com.caldavex.home.ConversationsListOnlyForH5Activity;
import com.caldavex.home.HomeActivity;
import com.caldavex.home.HomeTabView;
import com.daldaren.component.commonlib.service.SipNotifications;
import com.daldaren.component.commonlib.sipapi.SipCallSession;
import com.daldaren.component.commonlib.sipapi.SipManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.StubServer;

/** The home tab strip, its badges and deep links, the conversation list for H5 pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * Assigned anew before every test, so no server outlives the test that started it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before the app process, and the same order is kept in every test
        // of this class.
        server = AppDriver.startServer();
        AppDriver.startProcess();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Children are read in container order: the tests treat 0 as messages, 1 as contacts and 2 as
     * "me". An index past the last child yields null from getChildAt, and a child of another type
     * fails the cast.
     */
    private static HomeTabView tab(HomeActivity home, int index) {
        return (HomeTabView) ((ViewGroup) home.findViewById(R.id.tab_container)).getChildAt(index);
    }

    @Test
    public void tabsSitSideBySideAndAClickTurnsThePage() throws Exception {
        ActivityController<Activity> controller = Media.startHome();
        HomeActivity home = (HomeActivity) controller.get();
        // The count is polled for up to 5000 ms rather than read once, because the three tabs are
        // not yet present when startHome returns.
        AppDriver.waitUntil(() -> ((ViewGroup) home.findViewById(R.id.tab_container)).getChildCount() == 3, 5000);
        HomeTabView messages = tab(home, 0), contacts = tab(home, 1), me = tab(home, 2);
        assertEquals("Contacts", contacts.nameView.getText().toString());
        // A width above zero shows the tabs were laid out; equal tops and non-overlapping
        // left/right edges show one horizontal row in the order 0, 1, 2.
        assertTrue(messages.getWidth() > 0);
        assertEquals(messages.getTop(), me.getTop());
        assertTrue(messages.getRight() <= contacts.getLeft() && contacts.getRight() <= me.getLeft());

        contacts.performClick();
        // The click moves the pager asynchronously, so the page is polled for up to 3000 ms before
        // it is asserted.
        AppDriver.waitUntil(() -> home.pager.getCurrentItem() == 1, 3000);
        assertEquals(1, home.pager.getCurrentItem());
        // Selection moves with the page: the clicked tab's name view is selected and the first
        // tab's is not.
        assertTrue(contacts.nameView.isSelected());
        assertTrue(!messages.nameView.isSelected());
    }

    @Test
    public void receivedMessageShowsUnreadCountOnTheMessagesTab() throws Exception {
        Media.signIn(Media.ALICE, Media.ALICE_PASSWORD);
        HomeActivity home = (HomeActivity) Media.startHome().get();
        AppDriver.waitUntil(() -> ((ViewGroup) home.findViewById(R.id.tab_container)).getChildCount() == 3, 5000);
        View badge = tab(home, 0).badgeView;
        // Before any message is stored, the badge is hidden; both INVISIBLE and GONE pass this
        // check.
        assertTrue(badge.getVisibility() != View.VISIBLE);

        Media.storeReceived(Media.BOB, "Are you there?", System.currentTimeMillis());
        // Two messages from the same peer with dates one millisecond apart; both stay unread, so
        // the expected badge text is "2".
        Media.storeReceived(Media.BOB, "Hello?", System.currentTimeMillis() + 1);
        // Storing alone does not update the tab; this broadcast makes the home screen recount, and
        // the badge is then polled for up to 5000 ms.
        home.sendBroadcast(new Intent(SipManager.messageReceivedAction));
        AppDriver.waitUntil(() -> badge.getVisibility() == View.VISIBLE, 5000);
        assertEquals("2", tab(home, 0).badgeView.getText().toString());
        // Only the messages tab counts unread messages; the contacts tab's badge stays hidden.
        assertTrue(tab(home, 1).badgeView.getVisibility() != View.VISIBLE);
    }

    @Test
    public void notificationActionsResolveToHomeAndMessagesOrMainActionTurnBackToTheFirstTab() throws Exception {
        // The missed-call notification carries the call-log action, which the manifest gives to HomeActivity.
        SipCallSession call = new SipCallSession();
        // The remote contact is a SIP URI of the form sip:<BOB>@caldavex.test.
        call.setRemoteContact("sip:" + Media.BOB + "@caldavex.test");
        new SipNotifications(Media.app()).showMissedCallNotification(call);
        NotificationManager nm = (NotificationManager) Media.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertTrue(all.size() > 0);
        // The last posted notification is taken as the missed-call one, and the intent saved in
        // its PendingIntent is what a tap would send.
        Intent tapped = shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent();
        assertEquals(SipManager.callLogAction, tapped.getAction());
        assertEquals(HomeActivity.class.getName(), Media.resolve(tapped).getComponent().getClassName());

        ActivityController<Activity> controller = Media.startHome();
        HomeActivity home = (HomeActivity) controller.get();
        AppDriver.waitUntil(() -> ((ViewGroup) home.findViewById(R.id.tab_container)).getChildCount() == 3, 5000);
        // Each action is tried from the third tab, so a return to page 0 shows the action moved
        // the pager rather than leaving it where it was.
        for (String action : new String[]{SipManager.messagesAction, SipManager.mainActivityAction}) {
            // a second click on the same tab within 0.5 s is dropped by the single-click aspect
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            tab(home, 2).performClick();
            AppDriver.waitUntil(() -> home.pager.getCurrentItem() == 2, 3000);
            assertEquals(2, home.pager.getCurrentItem());
            Intent deepLink = Media.resolve(new Intent(action));
            assertEquals(HomeActivity.class.getName(), deepLink.getComponent().getClassName());
            // The resolved intent is delivered to the already running HomeActivity, not to a new
            // instance.
            controller.newIntent(deepLink);
            AppDriver.waitUntil(() -> home.pager.getCurrentItem() == 0, 3000);
            // The action string is the assertion message, so a failure names which of the two
            // actions did not return to page 0.
            assertEquals(action, 0, home.pager.getCurrentItem());
            assertTrue(tab(home, 0).nameView.isSelected());
        }
    }

    @Test
    public void appMessageActionWithoutAHomePageTabKeepsTheFirstTabFocused() throws Exception {
        // The served tabs have no home page tab (type 8): the app-message deep link falls back to the first tab.
        ActivityController<Activity> controller = Media.startHome();
        HomeActivity home = (HomeActivity) controller.get();
        AppDriver.waitUntil(() -> ((ViewGroup) home.findViewById(R.id.tab_container)).getChildCount() == 3, 5000);
        assertTrue(tab(home, 0).nameView.isSelected());
        // No wait follows the new intent: both the page and the selection are checked right away.
        controller.newIntent(Media.resolve(new Intent(SipManager.appMsgAction)));
        assertEquals(0, home.pager.getCurrentItem());
        assertTrue("no tab focused after the app-message action", tab(home, 0).nameView.isSelected());
    }

    @Test
    public void conversationListActionFromAWebPageListsConversations() throws Exception {
        Media.signIn(Media.ALICE, Media.ALICE_PASSWORD);
        Media.storeReceived(Media.BOB, "See the H5 page", System.currentTimeMillis());
        // Media.resolve throws an AssertionError if the manifest declares no activity for the
        // action.
        Intent intent = Media.resolve(new Intent(SipManager.conversationListAction));
        assertEquals(ConversationsListOnlyForH5Activity.class.getName(), intent.getComponent().getClassName());
        Activity list = AppDriver.launch(intent).get();
        // The stored message is polled for in the list's on-screen texts for up to 5000 ms,
        // because the list fills after launch.
        AppDriver.waitUntil(() -> AppDriver.screenTexts(list).contains("See the H5 page"), 5000);
        List<String> texts = AppDriver.screenTexts(list);
        assertTrue(texts.toString(), texts.contains("See the H5 page"));
        assertNotNull(list.findViewById(R.id.root));
    }
}
