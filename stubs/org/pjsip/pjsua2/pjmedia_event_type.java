package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's pjmedia_event_type (the native SIP stack is not served): media event types (four-character codes), written as a
 * constant class the way SWIG emits C enums (compare by identity, swigValue() gives the C value).
 * Only the constants the app and this stand-in use are declared.
 */
public final class pjmedia_event_type {
    public final static pjmedia_event_type PJMEDIA_EVENT_NONE = new pjmedia_event_type("PJMEDIA_EVENT_NONE", 0);
    public final static pjmedia_event_type PJMEDIA_EVENT_FMT_CHANGED = new pjmedia_event_type("PJMEDIA_EVENT_FMT_CHANGED", ('F') | ('M' << 8) | ('C' << 16) | ('H' << 24));

    private static final pjmedia_event_type[] values = { PJMEDIA_EVENT_NONE, PJMEDIA_EVENT_FMT_CHANGED };

    private final String name;
    private final int value;

    private pjmedia_event_type(String name, int value) {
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
    public static pjmedia_event_type swigToEnum(int value) {
        for (pjmedia_event_type v : values) {
            if (v.value == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("No enum " + pjmedia_event_type.class + " with value " + value);
    }
}
