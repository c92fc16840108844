package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's OnCallMediaEventParam (the native SIP stack is not served): an event of a
 * call stream. Stand-in calls have no streams, so it is never raised.
 */
public class OnCallMediaEventParam {
    private final long medIdx;
    private final MediaEvent ev;

    OnCallMediaEventParam(long medIdx, MediaEvent ev) {
        this.medIdx = medIdx;
        this.ev = ev;
    }

    public long getMedIdx() {
        return medIdx;
    }

    public MediaEvent getEv() {
        return ev;
    }
}
