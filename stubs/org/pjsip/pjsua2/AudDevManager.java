package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's AudDevManager (the native SIP stack is not served): the sound device
 * ports and echo canceller settings. The stand-in has no sound device; its ports carry nothing.
 */
public class AudDevManager {
    private final AudioMedia captureDevMedia = new AudioMedia();
    private final AudioMedia playbackDevMedia = new AudioMedia();
    private long ecTail = 200;
    private long ecOptions;

    public AudioMedia getCaptureDevMedia() {
        return captureDevMedia;
    }

    public AudioMedia getPlaybackDevMedia() {
        return playbackDevMedia;
    }

    public long getEcTail() {
        return ecTail;
    }

    public void setEcOptions(long tailMsec, long options) {
        ecTail = tailMsec;
        ecOptions = options;
    }
}
