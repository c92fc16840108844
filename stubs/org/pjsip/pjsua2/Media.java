package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's Media (the native SIP stack is not served): a media port of the
 * conference bridge. The stand-in carries no media.
 */
public class Media {
    private final pjmedia_type type;

    Media(pjmedia_type type) {
        this.type = type;
    }

    public pjmedia_type getType() {
        return type;
    }
}
