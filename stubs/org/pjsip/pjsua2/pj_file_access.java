package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's pj_file_access (the native SIP stack is not served): file open flags, written as a
 * constant class the way SWIG emits C enums (compare by identity, swigValue() gives the C value).
 * Only the constants the app and this stand-in use are declared.
 */
public final class pj_file_access {
    public final static pj_file_access PJ_O_APPEND = new pj_file_access("PJ_O_APPEND", 4360);

    private static final pj_file_access[] values = { PJ_O_APPEND };

    private final String name;
    private final int value;

    private pj_file_access(String name, int value) {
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
    public static pj_file_access swigToEnum(int value) {
        for (pj_file_access v : values) {
            if (v.value == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("No enum " + pj_file_access.class + " with value " + value);
    }
}
