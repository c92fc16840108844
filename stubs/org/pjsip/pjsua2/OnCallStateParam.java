package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's OnCallStateParam (the native SIP stack is not served): the event of a call
 * state change.
 */
public class OnCallStateParam {
    private final SipEvent e;

    OnCallStateParam(SipEvent e) {
        this.e = e;
    }

    public SipEvent getE() {
        return e;
    }
}
