package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's OnRegStateParam (the native SIP stack is not served): the result of a
 * (un)registration: status (0 = the transaction ended with a final code), SIP code, reason,
 * expiration granted (0 when not registered) and the response received (empty on timeout).
 */
public class OnRegStateParam {
    private final int status;
    private final pjsip_status_code code;
    private final String reason;
    private final long expiration;
    private final SipRxData rdata;

    OnRegStateParam(int status, pjsip_status_code code, String reason, long expiration, SipRxData rdata) {
        this.status = status;
        this.code = code;
        this.reason = reason;
        this.expiration = expiration;
        this.rdata = rdata;
    }

    public int getStatus() {
        return status;
    }

    public pjsip_status_code getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public long getExpiration() {
        return expiration;
    }

    public SipRxData getRdata() {
        return rdata;
    }
}
