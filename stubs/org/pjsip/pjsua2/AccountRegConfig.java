package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's AccountRegConfig (the native SIP stack is not served): registrar URI,
 * whether to register when the account is added, the registration expiry and the retry interval
 * after a failed registration (0 = no retry).
 */
public class AccountRegConfig {
    private String registrarUri = "";
    private boolean registerOnAdd = true;
    private long timeoutSec = 300;
    private long retryIntervalSec = 300;

    public String getRegistrarUri() {
        return registrarUri;
    }

    public void setRegistrarUri(String registrarUri) {
        this.registrarUri = registrarUri;
    }

    public boolean getRegisterOnAdd() {
        return registerOnAdd;
    }

    public void setRegisterOnAdd(boolean registerOnAdd) {
        this.registerOnAdd = registerOnAdd;
    }

    public long getTimeoutSec() {
        return timeoutSec;
    }

    public void setTimeoutSec(long timeoutSec) {
        this.timeoutSec = timeoutSec;
    }

    public long getRetryIntervalSec() {
        return retryIntervalSec;
    }

    public void setRetryIntervalSec(long retryIntervalSec) {
        this.retryIntervalSec = retryIntervalSec;
    }
}
