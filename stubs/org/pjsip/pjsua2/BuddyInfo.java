package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's BuddyInfo (the native SIP stack is not served): a snapshot of a buddy.
 */
public class BuddyInfo {
    private final String uri;

    BuddyInfo(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
