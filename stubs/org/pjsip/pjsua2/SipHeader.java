package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's SipHeader (the native SIP stack is not served): one extra SIP header.
 */
public class SipHeader {
    private String hName = "";
    private String hValue = "";

    public String getHName() {
        return hName;
    }

    public void setHName(String hName) {
        this.hName = hName;
    }

    public String getHValue() {
        return hValue;
    }

    public void setHValue(String hValue) {
        this.hValue = hValue;
    }
}
