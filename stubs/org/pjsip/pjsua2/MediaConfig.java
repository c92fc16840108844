package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's MediaConfig (the native SIP stack is not served): media settings of the
 * endpoint (only kept, the stand-in has no media).
 */
public class MediaConfig {
    private long clockRate = 16000;

    public void setClockRate(long clockRate) {
        this.clockRate = clockRate;
    }

    void write(ContainerNode node) throws Exception {
        node.write("clockRate", clockRate);
    }

    void read(ContainerNode node) {
        clockRate = node.readNumber("clockRate", clockRate);
    }
}
