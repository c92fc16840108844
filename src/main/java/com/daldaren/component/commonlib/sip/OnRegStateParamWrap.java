package com.daldaren.component.commonlib.sip;

import org.pjsip.pjsua2.OnRegStateParam;
import org.pjsip.pjsua2.pjsip_status_code;

/**
 * Copy of a pjsua2 registration result (status code, reason, expiration and the whole response
 * message), so it can be used after the native callback parameter is gone.
 */
public class OnRegStateParamWrap {
    public pjsip_status_code code;
    public String reason;
    public int expiration;
    public String wholeMsg;

    public OnRegStateParamWrap(OnRegStateParam prm) {
        this.code = prm.getCode();
        this.reason = prm.getReason();
        this.expiration = (int) prm.getExpiration();
        this.wholeMsg = prm.getRdata() != null ? prm.getRdata().getWholeMsg() : null;
    }

    public pjsip_status_code getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public int getExpiration() {
        return expiration;
    }

    public String getWholeMsg() {
        return wholeMsg;
    }
}
