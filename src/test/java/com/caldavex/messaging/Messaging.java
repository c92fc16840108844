package com.caldavex.messaging;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.caldavex.AppDriver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import com.caldavex.home.HomeActivity;
import com.caldavex.ui.LauncherUI;
import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.db.DBAdapter;
import com.daldaren.component.commonlib.db.room.RoomAccountDateBase;
import com.daldaren.component.commonlib.manager.MyeManager;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.sipapi.SipUri;

import static org.robolectric.Shadows.shadowOf;

import com.daldaren.component.commonlib.pjsip.PjSipService;
import com.daldaren.component.commonlib.service.SipService;
import com.daldaren.component.commonlib.service.client.MyeIMClient;
import com.daldaren.component.commonlib.service.client.SipRunnable;
import com.daldaren.component.commonlib.sip.SipAccountMgr;
import com.daldaren.component.commonlib.sipapi.SipManager;

import org.pjsip.pjsua2.StandInNetwork;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helper of the messaging tests: sign-in, stored messages, the home screen. */
final class Messaging {
    static final String ALICE = "13800000001";
    static final String ALICE_PASSWORD = "alice2024";
    static final String BOB = "13800000002";

    private Messaging() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Signs in through the app's login (OAuth login and SIP token from the stand-in server). The
     * SIP registration that would follow lies behind the licence check.
     */
    static void signIn(String user, String password) {
        if (MyeManager.getInstance().isLoggedIn(app())) {
            // an account left by an earlier test of this JVM: the app wants a logout first
            MyeManager.getInstance().logout();
        }
        MyeManager.getInstance().login(app(), user, password);
        boolean ok = AppDriver.waitUntil(() -> !TextUtils.isEmpty(SipProfile.getActiveProfile().token)
                && user.equals(SipProfile.getActiveProfileUsername()), 10000);
        if (!ok) {
            throw new AssertionError("sign-in of " + user + " got no SIP token");
        }
    }

    /** A message from peer to the signed-in user, stored as the app stores received ones. */
    static void storeReceived(String peer, String text, long date) {
        String me = SipProfile.getCurrentAccountUsername();
        SipMessage message = new SipMessage(peer, me, null, text, "text/plain", date,
                SipMessage.MESSAGE_TYPE_INBOX, SipUri.getSipAddress(peer), "", 100, false, null, me);
        message.contact = peer;
        app().getContentResolver().insert(SipMessage.MESSAGES_URI, message.getContentValues());
    }

    /** Starts the launcher and follows it to the home screen. */
    static ActivityController<Activity> startHome() throws Exception {
        Robolectric.buildActivity(LauncherUI.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Intent home = AppDriver.nextStartedActivity(20000);
        if (home == null || !HomeActivity.class.getName().equals(home.getComponent().getClassName())) {
            throw new AssertionError("launcher did not start home: " + home);
        }
        return AppDriver.launch(home);
    }

    /** A request that reached the far side of the SIP stand-in. */
    static final class SipRequest {
        final String method, from, to, contentType, body;
        final Map<String, String> headers;

        SipRequest(String method, String from, String to, String contentType, String body, Map<String, String> headers) {
            this.method = method;
            this.from = from;
            this.to = to;
            this.contentType = contentType;
            this.body = body;
            this.headers = headers;
        }
    }

    /**
     * Begins behind the licence check: MyeIMClient.StartRunnable starts the SIP stack and then asks
     * plat/sdkAuth, which the stand-in always refuses, and the refusal destroys the stack again.
     * This runs the part that a granted check leaves standing (MyeIMClient.startServiceOf on the
     * SIP executor). The desktop JVM has no libvoip.so; its Java stand-in is org.pjsip.pjsua2, so
     * the library counts as loaded. The far side answers REGISTER with 200 and every other request
     * with answerCode; the MESSAGE requests are kept in the returned list.
     */
    static List<SipRequest> startSipBehindLicenceCheck(int answerCode) throws InterruptedException {
        List<SipRequest> requests = Collections.synchronizedList(new ArrayList<>());
        StandInNetwork.setPeer((method, from, to, type, body, headers) -> {
            if ("MESSAGE".equals(method)) {
                requests.add(new SipRequest(method, from, to, type, body, headers));
            }
            return "REGISTER".equals(method) ? 200 : answerCode;
        });
        MyeIMClient client = MyeIMClient.getInstance(app());
        // The app's own USE_VOIP permission (SipManager.usePermission), which SipService checks
        // before sending: Android grants an app the signature permission it declares and uses.
        shadowOf(app()).grantPermissions(SipManager.usePermission);
        PjSipService stack = new PjSipService();
        stack.libraryLoaded = true;
        stack.setImClient(client);
        MyeIMClient.pjSipService = stack;
        AppDriver.runOnSipExecutor(client, () -> MyeIMClient.startServiceOf(client));
        if (!AppDriver.waitUntil(() -> stack.isStackStarted() && SipAccountMgr.getInstance().hasAccount(), 10000)) {
            throw new AssertionError("SIP stack did not start");
        }
        return requests;
    }

    /** Stops the stack and forgets the process-wide SIP state, so the next test starts afresh. */
    static void stopSip() throws InterruptedException {
        MyeIMClient client = MyeIMClient.SingletonHolder.instance;
        if (client != null && MyeIMClient.pjSipService != null) {
            AppDriver.runOnSipExecutor(client, () -> client.stopStack(false));
        }
        MyeIMClient.SingletonHolder.instance = null;
        MyeIMClient.pjSipService = null;
        StandInNetwork.setPeer(null);
    }

    /**
     * Forgets what this JVM keeps of the last test's "process" (signed-in account, open message
     * and account databases, whose files lie in that test's data directory).
     */
    static void forgetProcessState() {
        // no activity of the last test is on screen any more (SipService starts on the next first resume)
        MyApplication.setCurrentActivity(MyApplication.getInstance(), null);
        SipProfile.cacheAccount(null);
        SipProfile.deleteLoginProfile();
        if (DBAdapter.DatabaseHelper.sInstance != null) {
            DBAdapter.DatabaseHelper.sInstance.close();
        }
        DBAdapter.DatabaseHelper.sInstance = null;
        DBAdapter.DatabaseHelper.sInstances = null;
        if (RoomAccountDateBase.instance != null) {
            RoomAccountDateBase.instance.close();
        }
        RoomAccountDateBase.instance = null;
    }


}
