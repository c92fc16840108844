package com.caldavex.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caldavex.AppDriver;
import com.caldavex.home.HomeActivity;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.calllog.CallLogDetailsActivity;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.utils.ComCallsUtils;
import com.daldaren.yuntongxun.sdk.ui.messages.ConversationsListFragment;
import com.daldaren.yuntongxun.sdk.ui.messages.UserPersonalInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import stubserver.StubServer;

/**
 * A voice call placed from the conversation list's menu goes out as an INVITE through the
 * SIP stand-in, and the ended call is written to the call log. The SIP stack lies behind the
 * licence check, which the stand-in always refuses: the test starts the stack as the IM client
 * does after a granted check.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    private static final String BOB = "13800000002";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.startProcess();
        ContactsDriver.signIn(ContactsDriver.ALICE, ContactsDriver.ALICE_PASSWORD);
    }

    @After
    public void tearDown() throws Exception {
        CallDriver.removeInCallModule();
        CallDriver.stopSip();
        server.stop();
    }

    /** The conversation list's context menu item "place call" on the first conversation. */
    private static void placeCallFromConversationList(Activity home) {
        ListView list = home.findViewById(android.R.id.list);
        assertTrue(AppDriver.waitUntil(() -> list.getCount() > list.getHeaderViewsCount(), 5000));
        int position = list.getHeaderViewsCount();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        ConversationsListFragment fragment = null;
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof ConversationsListFragment) fragment = (ConversationsListFragment) f;
        }
        assertNotNull(fragment);
        ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(row, position, list.getItemIdAtPosition(position));
        fragment.onContextItemSelected(new RoboMenuItem(ConversationsListFragment.MENU_CALL) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
    }

    /** The device is on Wi-Fi (Robolectric's default network is mobile EDGE). */
    private static void onWifi() {
        onNetwork(ConnectivityManager.TYPE_WIFI, 0);
    }

    private static void onNetwork(int type, int subType) {
        ConnectivityManager cm = (ConnectivityManager) CallDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, subType, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(network);
    }

    private static int outgoingCallsTo(String user) {
        try (Cursor c = CallDriver.app().getContentResolver().query(SipManager.callLogsUri, null,
                "username=? AND type=?", new String[]{user, String.valueOf(CallLog.Calls.OUTGOING_TYPE)}, null)) {
            return c == null ? 0 : c.getCount();
        }
    }

    @Test
    public void voiceCallGoesOutThroughTheSipStackAndIsLogged() throws Exception {
        onWifi();
        List<CallDriver.SipRequest> sent = CallDriver.startSipBehindLicenceCheck(486);
        CallDriver.storeReceived(BOB, "Call me", System.currentTimeMillis());
        ActivityController<Activity> home = ContactsDriver.openHome();
        AppDriver.runStartedServices();
        placeCallFromConversationList(home.get());
        assertTrue("no INVITE went out", AppDriver.waitUntil(() -> {
            synchronized (sent) {
                return sent.stream().anyMatch(r -> "INVITE".equals(r.method) && r.to.contains(BOB));
            }
        }, 5000));
        // the far side is busy: the call ends and the stack writes it to the call log
        assertTrue(AppDriver.waitUntil(() -> outgoingCallsTo(BOB) == 1, 5000));
        assertEquals(1, outgoingCallsTo(BOB));

        // on a slow mobile network (EDGE) a call, placed after the repeat interval, goes out too
        onNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        AppDriver.waitUntil(() -> false, ComCallsUtils.CALL_INTERVAL_MS + 500);
        placeCallFromConversationList(home.get());
        assertTrue(AppDriver.waitUntil(() -> outgoingCallsTo(BOB) == 2, 5000));
    }

    /**
     * Video: the profile card offers voice or video when the in-call module is there (its
     * CallService stands in here: that module is not in the first commit). Video goes out as the
     * call broadcast with opt_call_video, and SipService -> PjSipService.makeCall places it
     * without the audio-only setting that a voice call gets; the ended call is logged.
     */
    @Test
    public void videoCallFromTheProfileCardGoesOutWithVideoAndIsLogged() throws Exception {
        onWifi();
        CallDriver.installInCallModule();
        List<CallDriver.SipRequest> sent = CallDriver.startSipBehindLicenceCheck(486);
        ContactsDriver.openHome();
        AppDriver.runStartedServices();
        ActivityController<Activity> card = AppDriver.launch(new Intent(CallDriver.app(), UserPersonalInfoActivity.class)
                .putExtra("contactPhoto", BOB).putExtra("cnName", "Bob Li"));
        View call = card.get().findViewById(R.id.call_layout);
        assertTrue(call.isShown());
        call.performClick();
        ListView[] choice = new ListView[1];
        assertTrue("no call type choice", AppDriver.waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && (choice[0] = d.findViewById(android.R.id.list)) != null && choice[0].getCount() == 2;
        }, 3000));
        ContactsDriver.clickItem(choice[0], card.get().getString(R.string.msg_video_call));

        Intent broadcast = null;
        for (Intent b : shadowOf(CallDriver.app()).getBroadcastIntents().toArray(new Intent[0])) {
            if (SipManager.makeCallWithOptionsAction.equals(b.getAction())) broadcast = b;
        }
        assertNotNull("no call broadcast", broadcast);
        assertEquals(BOB, broadcast.getStringExtra("callee"));
        assertTrue(broadcast.getBundleExtra("options").getBoolean("opt_call_video"));
        CallDriver.SipRequest[] invite = new CallDriver.SipRequest[1];
        assertTrue("no INVITE went out", AppDriver.waitUntil(() -> {
            synchronized (sent) {
                invite[0] = sent.stream().filter(r -> "INVITE".equals(r.method) && r.to.contains(BOB)).findFirst().orElse(null);
                return invite[0] != null;
            }
        }, 5000));
        assertNotNull(invite[0].setting);
        // a voice call asks for exactly one audio and no video stream; a video call keeps the defaults
        assertFalse(invite[0].setting.getAudioCount() == 1 && invite[0].setting.getVideoCount() == 0);
        assertTrue(AppDriver.waitUntil(() -> outgoingCallsTo(BOB) == 1, 5000));
    }

    /**
     * The call log. The missed-call notification's intent (action CALLLOG) opens the home
     * screen on its contacts tab, whose pager turns to the call-log page; the placed call is
     * listed there and a tap shows its details.
     */
    @Test
    public void placedCallAppearsInTheCallLogAndItsDetails() throws Exception {
        onWifi();
        CallDriver.startSipBehindLicenceCheck(486);
        CallDriver.storeReceived(BOB, "Call me", System.currentTimeMillis());
        ActivityController<Activity> home = ContactsDriver.openHome();
        AppDriver.runStartedServices();
        placeCallFromConversationList(home.get());
        assertTrue(AppDriver.waitUntil(() -> outgoingCallsTo(BOB) == 1, 5000));

        ActivityController<Activity> log = AppDriver.launch(
                new Intent(SipManager.callLogAction).setClass(CallDriver.app(), HomeActivity.class));
        ListView calls = log.get().findViewById(R.id.call_log_list);
        assertNotNull("no call log page", calls);
        assertTrue(AppDriver.waitUntil(() -> calls.isShown() && calls.getCount() == 1, 5000));
        View row = ContactsDriver.scrollTo(calls, "Bob Li");
        assertNotNull(ContactsDriver.viewWithText(row, BOB));
        View name = ContactsDriver.viewWithText(row, "Bob Li");
        while (!name.isClickable()) name = (View) name.getParent();
        name.performClick();
        Intent details = AppDriver.nextStartedActivity(3000);
        assertNotNull(details);
        assertEquals(CallLogDetailsActivity.class.getName(), details.getComponent().getClassName());
        ActivityController<Activity> d = AppDriver.launch(details);
        List<String> detailTexts = AppDriver.screenTexts(d.get());
        assertTrue(detailTexts.toString(), detailTexts.containsAll(List.of("Bob Li", BOB)));
        String outgoing = d.get().getString(R.string.call_log_type_outgoing);
        assertEquals(detailTexts.toString(), 1, detailTexts.stream().filter(t -> t.startsWith(outgoing)).count());
    }

    /** With no calls, the call-log page shows its no-history view. */
    @Test
    public void callLogWithoutCallsShowsNoHistory() throws Exception {
        ContactsDriver.openHome();
        ActivityController<Activity> log = AppDriver.launch(
                new Intent(SipManager.callLogAction).setClass(CallDriver.app(), HomeActivity.class));
        ListView calls = log.get().findViewById(R.id.call_log_list);
        assertNotNull("no call log page", calls);
        String empty = log.get().getString(R.string.call_log_empty);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(log.get()).contains(empty), 5000));
        assertEquals(0, calls.getCount());
    }
}
