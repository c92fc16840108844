package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's PresenceStatus (the native SIP stack is not served): the online status
 * and note an account publishes.
 */
public class PresenceStatus {
    private pjsua_buddy_status status = pjsua_buddy_status.PJSUA_BUDDY_STATUS_UNKNOWN;
    private String note = "";

    public pjsua_buddy_status getStatus() {
        return status;
    }

    public void setStatus(pjsua_buddy_status status) {
        this.status = status;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
