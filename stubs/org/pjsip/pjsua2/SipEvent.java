package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's SipEvent (the native SIP stack is not served): the event behind a call
 * state change.
 */
public class SipEvent {
    private final String what;

    SipEvent(String what) {
        this.what = what;
    }

    @Override
    public String toString() {
        return what;
    }
}
