package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's OnCallMediaStateParam (the native SIP stack is not served): media
 * negotiation of a call finished.
 */
public class OnCallMediaStateParam {
    OnCallMediaStateParam() {
    }
}
