package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's OnInstantMessageStatusParam (the native SIP stack is not served): the
 * outcome of a MESSAGE sent with Buddy.sendInstantMessage: the user data given when sending, the
 * target, the body sent, the final code and reason, and the response (empty on timeout).
 */
public class OnInstantMessageStatusParam {
    private final SWIGTYPE_p_void userData;
    private final String toUri;
    private final String msgBody;
    private final pjsip_status_code code;
    private final String reason;
    private final SipRxData rdata;

    OnInstantMessageStatusParam(SWIGTYPE_p_void userData, String toUri, String msgBody,
                                pjsip_status_code code, String reason, SipRxData rdata) {
        this.userData = userData;
        this.toUri = toUri;
        this.msgBody = msgBody;
        this.code = code;
        this.reason = reason;
        this.rdata = rdata;
    }

    public SWIGTYPE_p_void getUserData() {
        return userData;
    }

    public String getToUri() {
        return toUri;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public pjsip_status_code getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public SipRxData getRdata() {
        return rdata;
    }
}
