package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's MediaEventData (the native SIP stack is not served): the data of a media
 * event (a format change).
 */
public class MediaEventData {
    private final MediaFmtChangedEvent fmtChanged;

    MediaEventData(MediaFmtChangedEvent fmtChanged) {
        this.fmtChanged = fmtChanged;
    }

    public MediaFmtChangedEvent getFmtChanged() {
        return fmtChanged;
    }
}
