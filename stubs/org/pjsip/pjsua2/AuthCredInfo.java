package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's AuthCredInfo (the native SIP stack is not served): one digest credential
 * (scheme, realm, user name, data type 0 = plain password, data).
 */
public class AuthCredInfo {
    private String scheme = "";
    private String realm = "";
    private String username = "";
    private int dataType;
    private String data = "";

    public AuthCredInfo() {
    }

    public AuthCredInfo(String scheme, String realm, String username, int dataType, String data) {
        this.scheme = scheme;
        this.realm = realm;
        this.username = username;
        this.dataType = dataType;
        this.data = data;
    }

    public String getScheme() {
        return scheme;
    }

    public String getRealm() {
        return realm;
    }

    public String getUsername() {
        return username;
    }

    public int getDataType() {
        return dataType;
    }

    public String getData() {
        return data;
    }
}
