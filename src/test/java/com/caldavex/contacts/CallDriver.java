package com.caldavex.contacts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.caldavex.AppDriver;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.pjsip.PjSipService;
import com.daldaren.component.commonlib.service.SipService;
import com.daldaren.component.commonlib.service.client.MyeIMClient;
import com.daldaren.component.commonlib.service.client.SipRunnable;
import com.daldaren.component.commonlib.sip.SipAccountMgr;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.sipapi.SipUri;

import org.pjsip.pjsua2.StandInNetwork;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Test helper of the call tests: the SIP stack behind the licence check and its far side. */
final class CallDriver {
    private CallDriver() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A request that reached the far side of the SIP stand-in: method and target. */
    static final class SipRequest {
        final String method, to;

        SipRequest(String method, String to) {
            this.method = method;
            this.to = to;
        }
    }

    /**
     * Begins behind the licence check: MyeIMClient.StartRunnable starts the SIP stack and then
     * asks plat/sdkAuth, which the stand-in always refuses (the refusal destroys the stack). This
     * runs what a granted check leaves standing: MyeIMClient.startServiceOf on the SIP executor.
     * The far side answers REGISTER with 200 and an INVITE with inviteAnswer; every request is kept.
     */
    static List<SipRequest> startSipBehindLicenceCheck(int inviteAnswer) throws InterruptedException {
        List<SipRequest> requests = Collections.synchronizedList(new ArrayList<>());
        StandInNetwork.setPeer((method, from, to, type, body, headers) -> {
            requests.add(new SipRequest(method, to));
            if ("INVITE".equals(method)) return inviteAnswer;
            return 200;
        });
        MyeIMClient client = MyeIMClient.getInstance(app());
        // the app's own USE_VOIP permission, which SipService checks before placing a call
        shadowOf(app()).grantPermissions(SipManager.usePermission);
        PjSipService stack = new PjSipService();
        stack.libraryLoaded = true;
        stack.setImClient(client);
        MyeIMClient.pjSipService = stack;
        runOnSipExecutor(client, () -> MyeIMClient.startServiceOf(client));
        if (!AppDriver.waitUntil(() -> stack.isStackStarted() && SipAccountMgr.getInstance().hasAccount(), 10000)) {
            throw new AssertionError("SIP stack did not start");
        }
        return requests;
    }

    /** Stops the stack and forgets the process-wide SIP state, so the next test starts afresh. */
    static void stopSip() throws InterruptedException {
        MyeIMClient client = MyeIMClient.SingletonHolder.instance;
        if (client != null && MyeIMClient.pjSipService != null) {
            runOnSipExecutor(client, () -> client.stopStack(false));
        }
        MyeIMClient.SingletonHolder.instance = null;
        MyeIMClient.pjSipService = null;
        StandInNetwork.setPeer(null);
        ContactsDriver.forgetProcessState();
    }

    interface SipWork {
        void run() throws SipService.SameThreadException;
    }

    private static void runOnSipExecutor(MyeIMClient client, SipWork work) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        client.getExecutor().submit(new SipRunnable() {
            @Override
            public void execute() throws SipService.SameThreadException {
                try {
                    work.run();
                } finally {
                    done.countDown();
                }
            }
        });
        AppDriver.waitUntil(() -> done.getCount() == 0, 10000);
        if (!done.await(1, TimeUnit.SECONDS)) {
            throw new AssertionError("the SIP executor did not finish");
        }
    }

    /** Creates the services the app asked the system to start (SipService on the first resume). */
    static void runStartedServices() throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue;
            }
            Class<? extends android.app.Service> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(android.app.Service.class);
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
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
}
