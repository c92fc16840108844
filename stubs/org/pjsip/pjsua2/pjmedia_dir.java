package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's pjmedia_dir (the native SIP stack is not served): stream directions, written as a
 * constant class the way SWIG emits C enums (compare by identity, swigValue() gives the C value).
 * Only the constants the app and this stand-in use are declared.
 */
public final class pjmedia_dir {
    public final static pjmedia_dir PJMEDIA_DIR_NONE = new pjmedia_dir("PJMEDIA_DIR_NONE", 0);
    public final static pjmedia_dir PJMEDIA_DIR_ENCODING = new pjmedia_dir("PJMEDIA_DIR_ENCODING", 1);
    public final static pjmedia_dir PJMEDIA_DIR_DECODING = new pjmedia_dir("PJMEDIA_DIR_DECODING", 2);
    public final static pjmedia_dir PJMEDIA_DIR_ENCODING_DECODING = new pjmedia_dir("PJMEDIA_DIR_ENCODING_DECODING", 3);

    private static final pjmedia_dir[] values = { PJMEDIA_DIR_NONE, PJMEDIA_DIR_ENCODING, PJMEDIA_DIR_DECODING, PJMEDIA_DIR_ENCODING_DECODING };

    private final String name;
    private final int value;

    private pjmedia_dir(String name, int value) {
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
    public static pjmedia_dir swigToEnum(int value) {
        for (pjmedia_dir v : values) {
            if (v.value == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("No enum " + pjmedia_dir.class + " with value " + value);
    }
}
