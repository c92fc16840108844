package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's MediaFmtChangedEvent (the native SIP stack is not served): the new video
 * size after a format change.
 */
public class MediaFmtChangedEvent {
    private final long newWidth;
    private final long newHeight;

    MediaFmtChangedEvent(long newWidth, long newHeight) {
        this.newWidth = newWidth;
        this.newHeight = newHeight;
    }

    public long getNewWidth() {
        return newWidth;
    }

    public long getNewHeight() {
        return newHeight;
    }
}
