package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's pjmedia_type (the native SIP stack is not served): media types of a call stream, written as a
 * constant class the way SWIG emits C enums (compare by identity, swigValue() gives the C value).
 * Only the constants the app and this stand-in use are declared.
 */
public final class pjmedia_type {
    public final static pjmedia_type PJMEDIA_TYPE_NONE = new pjmedia_type("PJMEDIA_TYPE_NONE", 0);
    public final static pjmedia_type PJMEDIA_TYPE_AUDIO = new pjmedia_type("PJMEDIA_TYPE_AUDIO", 1);
    public final static pjmedia_type PJMEDIA_TYPE_VIDEO = new pjmedia_type("PJMEDIA_TYPE_VIDEO", 2);
    public final static pjmedia_type PJMEDIA_TYPE_APPLICATION = new pjmedia_type("PJMEDIA_TYPE_APPLICATION", 3);
    public final static pjmedia_type PJMEDIA_TYPE_UNKNOWN = new pjmedia_type("PJMEDIA_TYPE_UNKNOWN", 4);

    private static final pjmedia_type[] values = { PJMEDIA_TYPE_NONE, PJMEDIA_TYPE_AUDIO, PJMEDIA_TYPE_VIDEO, PJMEDIA_TYPE_APPLICATION, PJMEDIA_TYPE_UNKNOWN };

    private final String name;
    private final int value;

    private pjmedia_type(String name, int value) {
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
    public static pjmedia_type swigToEnum(int value) {
        for (pjmedia_type v : values) {
            if (v.value == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("No enum " + pjmedia_type.class + " with value " + value);
    }
}
