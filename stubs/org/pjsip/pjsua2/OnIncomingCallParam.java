package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's OnIncomingCallParam (the native SIP stack is not served): the id of a new
 * incoming call (bind it with new Call(account, callId)) and its INVITE.
 */
public class OnIncomingCallParam {
    private final int callId;
    private final SipRxData rdata;

    OnIncomingCallParam(int callId, SipRxData rdata) {
        this.callId = callId;
        this.rdata = rdata;
    }

    public int getCallId() {
        return callId;
    }

    public SipRxData getRdata() {
        return rdata;
    }
}
