package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's AccountNatConfig (the native SIP stack is not served): NAT traversal
 * settings of an account (only kept: the stand-in sends no media).
 */
public class AccountNatConfig {
    private boolean iceEnabled;

    public void setIceEnabled(boolean iceEnabled) {
        this.iceEnabled = iceEnabled;
    }

    public boolean getIceEnabled() {
        return iceEnabled;
    }
}
