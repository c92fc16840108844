package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's VideoWindow (the native SIP stack is not served): the window of an
 * incoming video stream, by id. The stand-in has no video.
 */
public class VideoWindow {
    private final int windowId;

    public VideoWindow(int windowId) {
        this.windowId = windowId;
    }
}
