package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's BuddyConfig (the native SIP stack is not served): the URI of a buddy.
 */
public class BuddyConfig {
    private String uri = "";

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void delete() {
    }
}
