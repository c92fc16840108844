package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's CodecInfo (the native SIP stack is not served): one codec and its priority.
 */
public class CodecInfo {
    private final String codecId;
    private final short priority;

    CodecInfo(String codecId, short priority) {
        this.codecId = codecId;
        this.priority = priority;
    }

    public String getCodecId() {
        return codecId;
    }

    public short getPriority() {
        return priority;
    }
}
