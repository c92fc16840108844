package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's CallSetting (the native SIP stack is not served): flags (pjsua_call_flag
 * bits) and the number of audio and video streams of a call. new CallSetting() is all zero,
 * new CallSetting(true) has the defaults (1 audio, 1 video).
 */
public class CallSetting {
    private long flag;
    private long audioCount;
    private long videoCount;

    public CallSetting() {
        this(false);
    }

    public CallSetting(boolean useDefaultValues) {
        if (useDefaultValues) {
            audioCount = 1;
            videoCount = 1;
        }
    }

    CallSetting(CallSetting other) {
        flag = other.flag;
        audioCount = other.audioCount;
        videoCount = other.videoCount;
    }

    public long getFlag() {
        return flag;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }

    public long getAudioCount() {
        return audioCount;
    }

    public void setAudioCount(long audioCount) {
        this.audioCount = audioCount;
    }

    public long getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(long videoCount) {
        this.videoCount = videoCount;
    }
}
