package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's pjsua_call_flag (the native SIP stack is not served): call setting flags (bits), written as a
 * constant class the way SWIG emits C enums (compare by identity, swigValue() gives the C value).
 * Only the constants the app and this stand-in use are declared.
 */
public final class pjsua_call_flag {
    public final static pjsua_call_flag PJSUA_CALL_UNHOLD = new pjsua_call_flag("PJSUA_CALL_UNHOLD", 1);
    public final static pjsua_call_flag PJSUA_CALL_UPDATE_CONTACT = new pjsua_call_flag("PJSUA_CALL_UPDATE_CONTACT", 2);

    private static final pjsua_call_flag[] values = { PJSUA_CALL_UNHOLD, PJSUA_CALL_UPDATE_CONTACT };

    private final String name;
    private final int value;

    private pjsua_call_flag(String name, int value) {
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
    public static pjsua_call_flag swigToEnum(int value) {
        for (pjsua_call_flag v : values) {
            if (v.value == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("No enum " + pjsua_call_flag.class + " with value " + value);
    }
}
