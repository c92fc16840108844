package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's SipRxData (the native SIP stack is not served): a received SIP message as
 * text and where it came from. Empty when nothing was received (e.g. a timed-out transaction).
 */
public class SipRxData {
    private final String wholeMsg;
    private final String srcAddress;

    SipRxData(String wholeMsg, String srcAddress) {
        this.wholeMsg = wholeMsg;
        this.srcAddress = srcAddress;
    }

    public String getWholeMsg() {
        return wholeMsg;
    }

    public String getSrcAddress() {
        return srcAddress;
    }

    /** First line of the message. */
    public String getInfo() {
        int end = wholeMsg.indexOf("\r\n");
        return end < 0 ? wholeMsg : wholeMsg.substring(0, end);
    }
}
