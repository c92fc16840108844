/*
 * This stub holds only the id URI and the registration, SIP, NAT and video settings; pjsua2 also
 * has call, presence, MWI and media configs.
 */
package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's AccountConfig (the native SIP stack is not served): identity,
 * registration, SIP (credentials, proxies), NAT and video settings of an account.
 */
public class AccountConfig {
    private String idUri = "";
    private AccountRegConfig regConfig = new AccountRegConfig();
    private AccountSipConfig sipConfig = new AccountSipConfig();
    private AccountNatConfig natConfig = new AccountNatConfig();
    private AccountVideoConfig videoConfig = new AccountVideoConfig();

    public String getIdUri() {
        return idUri;
    }

    public void setIdUri(String idUri) {
        this.idUri = idUri;
    }

    public AccountRegConfig getRegConfig() {
        return regConfig;
    }

    public void setRegConfig(AccountRegConfig regConfig) {
        this.regConfig = regConfig;
    }

    public AccountSipConfig getSipConfig() {
        return sipConfig;
    }

    public void setSipConfig(AccountSipConfig sipConfig) {
        this.sipConfig = sipConfig;
    }

    public AccountNatConfig getNatConfig() {
        return natConfig;
    }

    public void setNatConfig(AccountNatConfig natConfig) {
        this.natConfig = natConfig;
    }

    public AccountVideoConfig getVideoConfig() {
        return videoConfig;
    }

    public void setVideoConfig(AccountVideoConfig videoConfig) {
        this.videoConfig = videoConfig;
    }
}
