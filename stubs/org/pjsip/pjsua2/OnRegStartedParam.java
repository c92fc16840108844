package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's OnRegStartedParam (the native SIP stack is not served): a (un)registration
 * request is being sent; renew is false for unregistration.
 */
public class OnRegStartedParam {
    private final boolean renew;

    OnRegStartedParam(boolean renew) {
        this.renew = renew;
    }

    public boolean getRenew() {
        return renew;
    }
}
