package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's VideoPreview (the native SIP stack is not served): the preview of a
 * capture device. The stand-in has no video, so there is nothing to stop.
 */
public class VideoPreview {
    private final int deviceId;

    public VideoPreview(int deviceId) {
        this.deviceId = deviceId;
    }

    public void stop() throws Exception {
    }
}
