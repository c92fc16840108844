package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's AccountInfo (the native SIP stack is not served): a snapshot of an
 * account's id, URI and registration state.
 */
public class AccountInfo {
    private final int id;
    private final String uri;
    private final boolean regIsActive;
    private final int regStatus;
    private final String regStatusText;
    private final int regExpiresSec;
    private final boolean onlineStatus;

    AccountInfo(int id, String uri, boolean regIsActive, int regStatus, String regStatusText,
                int regExpiresSec, boolean onlineStatus) {
        this.id = id;
        this.uri = uri;
        this.regIsActive = regIsActive;
        this.regStatus = regStatus;
        this.regStatusText = regStatusText;
        this.regExpiresSec = regExpiresSec;
        this.onlineStatus = onlineStatus;
    }

    public int getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public boolean getRegIsActive() {
        return regIsActive;
    }

    /** The last registration status; throws IllegalArgumentException before any result (0). */
    public pjsip_status_code getRegStatus() {
        return pjsip_status_code.swigToEnum(regStatus);
    }

    public String getRegStatusText() {
        return regStatusText;
    }

    public int getRegExpiresSec() {
        return regExpiresSec;
    }

    public boolean getOnlineStatus() {
        return onlineStatus;
    }
}
