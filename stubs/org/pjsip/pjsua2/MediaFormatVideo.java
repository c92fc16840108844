package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's MediaFormatVideo (the native SIP stack is not served): size, bit rates and
 * frame rate of a video format.
 */
public class MediaFormatVideo {
    private long width;
    private long height;
    private long maxBps;
    private long avgBps;
    private long fpsNum;

    public void setWidth(long width) {
        this.width = width;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public void setMaxBps(long maxBps) {
        this.maxBps = maxBps;
    }

    public void setAvgBps(long avgBps) {
        this.avgBps = avgBps;
    }

    public void setFpsNum(long fpsNum) {
        this.fpsNum = fpsNum;
    }
}
