package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's pjsua2Constants (the native SIP stack is not served): the id meaning
 * "none" for calls, accounts, windows and devices.
 */
public interface pjsua2Constants {
    int INVALID_ID = -1;
}
