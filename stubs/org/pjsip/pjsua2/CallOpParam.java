package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's CallOpParam (the native SIP stack is not served): status code and call
 * setting for a call operation. new CallOpParam(true) starts from the default call setting.
 */
public class CallOpParam {
    private pjsip_status_code statusCode;
    private CallSetting opt;

    public CallOpParam() {
        this(false);
    }

    public CallOpParam(boolean useDefaultCallSetting) {
        opt = new CallSetting(useDefaultCallSetting);
    }

    public void setStatusCode(pjsip_status_code statusCode) {
        this.statusCode = statusCode;
    }

    public pjsip_status_code getStatusCode() {
        return statusCode;
    }

    public CallSetting getOpt() {
        return opt;
    }

    public void setOpt(CallSetting opt) {
        this.opt = opt;
    }

    public void delete() {
    }

    int statusValue() {
        return statusCode == null ? 0 : statusCode.swigValue();
    }
}
