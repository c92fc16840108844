package com.caldavex.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.caldavex.AppDriver;
import com.caldavex.R;
import com.daldaren.component.commonlib.sip.SipEncryptor;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.yuntongxun.sdk.remote.publicAccount.PublicAccountSearch;
import com.daldaren.yuntongxun.sdk.ui.contacts.SearchZhiXueContactsActivity;
import com.daldaren.yuntongxun.sdk.ui.contacts.remote.RemotePublicAccountsActivity;
import com.daldaren.yuntongxun.sdk.ui.messages.MessageActivity;
import com.daldaren.yuntongxun.sdk.ui.messages.acionmenu.ActionMenuView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Public accounts: the contacts tab's "My public accounts" entry lists the accounts the
 * user subscribes to (address/publicAccount), one opens its chat, whose bottom menu comes from
 * publicAccount/getMenus; a "click" menu sends its key to the account. Sending over SIP lies
 * behind the licence check, which the stand-in always refuses: the test starts the SIP stack as
 * the IM client does after a successful check.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicAccountTest {
    private static final String NEWS = "_pa_101";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
        Messaging.signIn(Messaging.ALICE, Messaging.ALICE_PASSWORD);
    }

    @After
    public void tearDown() throws Exception {
        Messaging.stopSip();
        Messaging.forgetProcessState();
        server.stop();
    }

    /** Contacts tab -> "My public accounts", as the tab's list header starts it. */
    private ActivityController<Activity> openPublicAccounts() throws Exception {
        ActivityController<Activity> home = Messaging.startHome();
        // the SIP service that the app asks to start on its first resume
        AppDriver.runStartedServices();
        AppDriver.clickTab(home.get(), "Contacts");
        View[] entry = new View[1];
        assertTrue("no public accounts entry", AppDriver.waitUntil(() ->
                (entry[0] = home.get().findViewById(R.id.contact_header_public_accounts_layout)) != null, 15000));
        shadowOf(home.get().getApplication()).clearNextStartedActivities();
        entry[0].performClick();
        Intent intent = AppDriver.nextStarted(RemotePublicAccountsActivity.class);
        assertNotNull("the entry started no public accounts screen", intent);
        return AppDriver.launch(intent);
    }

    /** The (id, name) rows that the public accounts list holds. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Cursor c = (Cursor) adapter.getItem(i);
            rows.add(c.getString(c.getColumnIndexOrThrow("id")) + " " + c.getString(c.getColumnIndexOrThrow("cnName")));
        }
        return rows;
    }

    private static List<ActionMenuView> menuButtons(LinearLayout container) {
        List<ActionMenuView> buttons = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof ActionMenuView) {
                buttons.add((ActionMenuView) container.getChildAt(i));
            }
        }
        return buttons;
    }

    @Test
    public void subscribedAccountOpensItsChatWhoseClickMenuSendsItsKey() throws Exception {
        List<Messaging.SipRequest> sent = Messaging.startSipBehindLicenceCheck(200);
        ActivityController<Activity> accounts = openPublicAccounts();
        ListView list = accounts.get().findViewById(R.id.pull_refresh_list);
        // the server's list of Alice's subscriptions: the news account, not the travel desk
        assertTrue(rows(list).toString(), AppDriver.waitUntil(() -> rows(list).contains(NEWS + " Caldavex News"), 15000));
        assertEquals(List.of(NEWS + " Caldavex News"), rows(list));

        // a tap on the row opens the account's chat (an implicit intent: the system resolves it)
        shadowOf(accounts.get().getApplication()).clearNextStartedActivities();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        Intent chatIntent = AppDriver.nextStartedActivity(15000);
        assertNotNull("the row opened no chat", chatIntent);
        assertEquals(SipManager.messageItemAction, chatIntent.getAction());
        assertEquals(NEWS, chatIntent.getStringExtra("sender"));
        ResolveInfo chatScreen = accounts.get().getPackageManager().resolveActivity(chatIntent, 0);
        assertEquals(MessageActivity.class.getName(), chatScreen.activityInfo.name);
        chatIntent.setComponent(new ComponentName(chatScreen.activityInfo.packageName, chatScreen.activityInfo.name));
        ActivityController<Activity> chat = AppDriver.launch(chatIntent);

        // the account has a menu: the switch to it shows; the switch brings the menu's buttons
        View toMenus = chat.get().findViewById(R.id.multi_input_general_switch_to_action_menus_btn);
        assertTrue("no switch to the menu", AppDriver.waitUntil(() -> toMenus.getVisibility() == View.VISIBLE, 15000));
        toMenus.performClick();
        LinearLayout container = chat.get().findViewById(R.id.multi_input_action_menus_container_panel);
        assertTrue("no menu buttons", AppDriver.waitUntil(() -> menuButtons(container).size() == 3, 15000));
        List<String> names = new ArrayList<>();
        for (ActionMenuView button : menuButtons(container)) names.add(button.titleView.getText().toString());
        assertEquals(List.of("Latest news", "Help", "Services"), names);
        assertEquals(View.VISIBLE, chat.get().findViewById(R.id.multi_input_action_menus_panel).getVisibility());

        // the "click" menu sends its key to the account
        menuButtons(container).get(0).performClick();
        assertTrue("no MESSAGE went out", AppDriver.waitUntil(() -> !sent.isEmpty(), 15000));
        Messaging.SipRequest request = sent.get(0);
        assertTrue(request.to, request.to.contains(NEWS));
        assertEquals("text/api", request.contentType);
        assertEquals("NEWS_LATEST", SipEncryptor.decrypt(request.body));
    }

    @Test
    public void searchMatchesAccountNamesAndNoMatchEmptiesTheList() throws Exception {
        ActivityController<Activity> accounts = openPublicAccounts();
        // the list's toolbar menu item starts the search
        shadowOf(accounts.get()).clickMenuItem(R.id.contact_create);
        Intent intent = AppDriver.nextStarted(SearchZhiXueContactsActivity.class);
        assertNotNull("the menu started no search", intent);
        ActivityController<Activity> search = AppDriver.launch(intent);
        EditText box = search.get().findViewById(R.id.search_box);
        ListView list = search.get().findViewById(R.id.listview);

        // part of the name, any case: both accounts, each with Alice's own subscription state
        box.setText("caldavex");
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == 2, 15000));
        PublicAccountSearch.Response news = (PublicAccountSearch.Response) list.getAdapter().getItem(0);
        PublicAccountSearch.Response travel = (PublicAccountSearch.Response) list.getAdapter().getItem(1);
        assertEquals("Caldavex News", news.name);
        assertTrue(news.subscribe);
        assertEquals("Caldavex Travel", travel.name);
        assertTrue(!travel.subscribe);

        // a name no account has: the list empties
        box.setText("weather");
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == 0, 15000));
    }
}
