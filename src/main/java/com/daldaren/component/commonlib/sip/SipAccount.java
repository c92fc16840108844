/*
 * pjsua2 calls these overrides from its native callbacks. Each one turns the callback parameter
 * into plain Java values and forwards them to the SipStateObserver. The observer is looked up on
 * the SipMain singleton at every callback rather than stored here. The account and its config are
 * created by SipAccountMgr, which calls create on the stack.
 */
package com.daldaren.component.commonlib.sip;

import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.Log;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnInstantMessageParam;
import org.pjsip.pjsua2.OnInstantMessageStatusParam;
import org.pjsip.pjsua2.OnRegStartedParam;
import org.pjsip.pjsua2.OnRegStateParam;
import org.pjsip.pjsua2.SWIGTYPE_p_void;

/**
 * The pjsua2 account of the logged-in user. It hands the account callbacks (registration,
 * incoming calls, instant messages and their delivery status) to SipMain's state observer.
 */
public class SipAccount extends Account {

    public static final String TAG = "SipAccount";

    public final SipProfile profile;

    /**
     * The configuration this account was built from, kept for as long as the account object lives.
     */
    public final AccountConfig config;

    public SipAccount(SipProfile profile, AccountConfig config) {
        super();
        this.profile = profile;
        this.config = config;
    }

    private static SipStateObserver getObserver() {
        return SipMain.getInstance().getStateObserver();
    }

    @Override
    public void onRegStarted(OnRegStartedParam prm) {
        getObserver().onRegProgress(prm.getRenew());
    }

    @Override
    public void onRegState(OnRegStateParam prm) {
        // If getId throws, -1 is passed instead, so the registration result still reaches the
        // observer.
        int accountId;
        try {
            accountId = getId();
        } catch (Exception e) {
            accountId = -1;
        }
        // The parameter is copied into a wrap because the native parameter is only valid during
        // this callback.
        getObserver().onRegState(accountId, new OnRegStateParamWrap(prm));
    }

    @Override
    public void onIncomingCall(OnIncomingCallParam prm) {
        // The call object is bound to this account and the stack's call id. If reading its info
        // throws, the error is only logged and the observer hears nothing of the call.
        SipCall call = new SipCall(this, prm.getCallId());
        try {
            CallInfo callInfo = call.getInfo();
            getObserver().onIncomingCall(call, callInfo);
        } catch (Exception e) {
            Log.logException(TAG, "onIncomingCall", e);
        }
    }

    @Override
    public void onInstantMessage(OnInstantMessageParam prm) {
        // The raw message text is only present when the stack supplies rdata; otherwise null is
        // passed on.
        String wholeMsg = prm.getRdata() != null ? prm.getRdata().getWholeMsg() : null;
        getObserver().onInstantMessage(wholeMsg, prm.getFromUri(), prm.getToUri(), prm.getContactUri(),
                prm.getContentType(), prm.getMsgBody());
    }

    @Override
    public void onInstantMessageStatus(OnInstantMessageStatusParam prm) {
        String wholeMsg = prm.getRdata() != null ? prm.getRdata().getWholeMsg() : null;
        // The user data pointer is turned back into the long message id, so the observer can match
        // the status to the message that was sent.
        getObserver().onInstantMessageStatus(wholeMsg, prm.getToUri(), prm.getMsgBody(), prm.getCode(),
                prm.getReason(), UserData.valueOf(prm.getUserData()));
    }

    /**
     * Reads back the message id that SipMessenger passes as user data of a MESSAGE request
     * (a SwigtypePVoidWrapper holding the id as pointer value).
     */
    private static final class UserData extends SWIGTYPE_p_void {
        private UserData() {
            super();
        }

        /**
         * The subclass exists only to reach SWIG's protected static getCPtr. The id is the raw
         * pointer value, not anything it points to.
         */
        static long valueOf(SWIGTYPE_p_void userData) {
            return getCPtr(userData);
        }
    }
}
