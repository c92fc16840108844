package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's AccountVideoConfig (the native SIP stack is not served): video settings of
 * an account (only kept: the stand-in has no video).
 */
public class AccountVideoConfig {
    private boolean autoShowIncoming;
    private boolean autoTransmitOutgoing;

    public void setAutoShowIncoming(boolean autoShowIncoming) {
        this.autoShowIncoming = autoShowIncoming;
    }

    public void setAutoTransmitOutgoing(boolean autoTransmitOutgoing) {
        this.autoTransmitOutgoing = autoTransmitOutgoing;
    }
}
