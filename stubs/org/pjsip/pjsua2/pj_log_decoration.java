package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's pj_log_decoration (the native SIP stack is not served): log decoration bits, written as a
 * constant class the way SWIG emits C enums (compare by identity, swigValue() gives the C value).
 * Only the constants the app and this stand-in use are declared.
 */
public final class pj_log_decoration {
    public final static pj_log_decoration PJ_LOG_HAS_TIME = new pj_log_decoration("PJ_LOG_HAS_TIME", 16);
    public final static pj_log_decoration PJ_LOG_HAS_SENDER = new pj_log_decoration("PJ_LOG_HAS_SENDER", 64);
    public final static pj_log_decoration PJ_LOG_HAS_NEWLINE = new pj_log_decoration("PJ_LOG_HAS_NEWLINE", 128);
    public final static pj_log_decoration PJ_LOG_HAS_CR = new pj_log_decoration("PJ_LOG_HAS_CR", 256);

    private static final pj_log_decoration[] values = { PJ_LOG_HAS_TIME, PJ_LOG_HAS_SENDER, PJ_LOG_HAS_NEWLINE, PJ_LOG_HAS_CR };

    private final String name;
    private final int value;

    private pj_log_decoration(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public final int swigValue() {
        return value;
    }

    @Override
    public String toString() {
        return name;
    }

    /** The constant with this C value; an unknown value throws IllegalArgumentException. */
    public static pj_log_decoration swigToEnum(int value) {
        for (pj_log_decoration v : values) {
            if (v.value == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("No enum " + pj_log_decoration.class + " with value " + value);
    }
}
