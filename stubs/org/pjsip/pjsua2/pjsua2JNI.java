package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's pjsua2JNI (the native SIP stack is not served): only the PJ_SUCCESS status
 * value the app reads.
 */
public class pjsua2JNI {
    public static int PJ_SUCCESS_get() {
        return 0;
    }
}
