package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's CallInfo (the native SIP stack is not served): a snapshot of a call: ids,
 * URIs, INVITE state, last status, call setting and the media streams (none in the stand-in).
 */
public class CallInfo {
    private final int id;
    private final int accId;
    private final String localUri;
    private final String remoteUri;
    private final String callIdString;
    private final pjsip_inv_state state;
    private final int lastStatusCode;
    private final String lastReason;
    private final CallSetting setting;

    CallInfo(int id, int accId, String localUri, String remoteUri, String callIdString, pjsip_inv_state state,
             int lastStatusCode, String lastReason, CallSetting setting) {
        this.id = id;
        this.accId = accId;
        this.localUri = localUri;
        this.remoteUri = remoteUri;
        this.callIdString = callIdString;
        this.state = state;
        this.lastStatusCode = lastStatusCode;
        this.lastReason = lastReason;
        this.setting = setting;
    }

    public int getId() {
        return id;
    }

    public int getAccId() {
        return accId;
    }

    public String getLocalUri() {
        return localUri;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public String getRemoteContact() {
        return "<" + remoteUri + ">";
    }

    public String getCallIdString() {
        return callIdString;
    }

    public pjsip_inv_state getState() {
        return state;
    }

    /** The INVITE state as pjsip names it. */
    public String getStateText() {
        switch (state.swigValue()) {
            case 0: return "NULL";
            case 1: return "CALLING";
            case 2: return "INCOMING";
            case 3: return "EARLY";
            case 4: return "CONNECTING";
            case 5: return "CONFIRMED";
            default: return "DISCONNCTD";
        }
    }

    /** The last status code; throws IllegalArgumentException while none was seen (0). */
    public pjsip_status_code getLastStatusCode() {
        return pjsip_status_code.swigToEnum(lastStatusCode);
    }

    public String getLastReason() {
        return lastReason;
    }

    public CallSetting getSetting() {
        return setting;
    }

    public CallMediaInfoVector getMedia() {
        return new CallMediaInfoVector();
    }

    public CallMediaInfoVector getProvMedia() {
        return new CallMediaInfoVector();
    }

    public long getRemAudioCount() {
        return 0;
    }

    public long getRemVideoCount() {
        return 0;
    }
}
