package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's AccountSipConfig (the native SIP stack is not served): credentials and
 * outbound proxies of an account.
 */
public class AccountSipConfig {
    private AuthCredInfoVector authCreds = new AuthCredInfoVector();
    private StringVector proxies = new StringVector();

    public AuthCredInfoVector getAuthCreds() {
        return authCreds;
    }

    public void setAuthCreds(AuthCredInfoVector authCreds) {
        this.authCreds = authCreds;
    }

    public StringVector getProxies() {
        return proxies;
    }

    public void setProxies(StringVector proxies) {
        this.proxies = proxies;
    }
}
