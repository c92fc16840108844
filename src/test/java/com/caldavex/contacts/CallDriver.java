package com.caldavex.contacts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.caldavex.AppDriver;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.componentservice.CallService;
import com.daldaren.component.commonlib.pjsip.PjSipService;
import com.daldaren.component.commonlib.service.SipService;
import com.daldaren.component.commonlib.service.client.MyeIMClient;
import com.daldaren.component.commonlib.service.client.SipRunnable;
import com.daldaren.component.commonlib.sip.SipAccountMgr;
import com.daldaren.component.commonlib.sip.SipCall;
import com.daldaren.component.commonlib.sip.SipCallMgr;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.sipapi.SipUri;
import com.daldaren.component.commonlib.utils.ComCallsUtils;

import org.pjsip.pjsua2.CallSetting;
import org.pjsip.pjsua2.StandInNetwork;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Test helper of the call tests: the SIP stack behind the licence check and its far side. */
final class CallDriver {
    private CallDriver() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A request that reached the far side of the SIP stand-in: method and target; for an INVITE
     * also the call setting (streams asked for) that the app's call carries.
     */
    static final class SipRequest {
        final String method, to;
        final CallSetting setting;

        SipRequest(String method, String to, CallSetting setting) {
            this.method = method;
            this.to = to;
            this.setting = setting;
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
        PjSipService stack = AppDriver.startSipBehindLicenceCheck((method, from, to, type, body, headers) -> {
            if ("INVITE".equals(method)) {
                awaitCallTaken();
                requests.add(new SipRequest(method, to, settingOfCurrentCall()));
                return inviteAnswer;
            }
            requests.add(new SipRequest(method, to, null));
            return 200;
        });
        AppDriver.awaitSipAccount(stack);
        return requests;
    }

    /**
     * A real answer to an INVITE takes a network round trip; the stand-in's far side answers on the
     * stack's worker the instant it is sent. The app takes a new call into SipCallMgr's table on its
     * SIP thread only after makeCall has returned, and writes the call log of an ended call only from
     * that table: an instant final answer could overtake it. So the far side answers once the app
     * holds the call (or after 2 s).
     */
    private static void awaitCallTaken() {
        long end = System.currentTimeMillis() + 2000;
        while (SipCallMgr.getInstance().getCallCount() == 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The setting of the call that the app holds as its current one (null when none). */
    private static CallSetting settingOfCurrentCall() {
        long end = System.currentTimeMillis() + 2000;
        SipCall call;
        while ((call = SipCallMgr.getInstance().getCurrentCall()) == null && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        try {
            return call == null ? null : call.getInfo().getSetting();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stand-in for the in-call module (not in the first commit), which registers a CallService
     * with ARouter: the app offers video calls only when one is there (AppModuleUtils.hasCallService).
     */
    public static final class InCallModuleStandIn implements CallService {
        public InCallModuleStandIn() {
        }

        @Override
        public void onCallStateChanged(int phoneState, boolean isKeyboardShow) {
        }

        @Override
        public void init(Context context) {
        }
    }

    private static final String IN_CALL_PATH = "/callstandin/service";

    @SuppressWarnings("unchecked")
    private static Map<Object, Object> warehouse(String name) throws ReflectiveOperationException {
        Field f = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField(name);
        f.setAccessible(true);
        return (Map<Object, Object>) f.get(null);
    }

    /** Registers the in-call module stand-in as ARouter's CallService provider. */
    static void installInCallModule() throws ReflectiveOperationException {
        RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, InCallModuleStandIn.class, IN_CALL_PATH, "callstandin", -1, Integer.MIN_VALUE);
        warehouse("routes").put(IN_CALL_PATH, meta);
        warehouse("providersIndex").put(CallService.class.getName(), meta);
    }

    /** Takes the stand-in out of ARouter's tables again (they outlive a test). */
    static void removeInCallModule() throws ReflectiveOperationException {
        warehouse("providersIndex").remove(CallService.class.getName());
        warehouse("routes").remove(IN_CALL_PATH);
        warehouse("providers").remove(InCallModuleStandIn.class);
    }

    /** Stops the stack and forgets the process-wide SIP state, so the next test starts afresh. */
    static void stopSip() throws InterruptedException {
        AppDriver.stopSip();
        // the app ignores a call placed within 3 s of the last one; a new process has placed none
        ComCallsUtils.lastCallTime = 0;
        ContactsDriver.forgetProcessState();
    }


    /** A message from peer to the signed-in user, stored as the app stores received ones. */
    static void storeReceived(String peer, String text, long date) {
        AppDriver.storeReceived(peer, text, date);
    }
}
