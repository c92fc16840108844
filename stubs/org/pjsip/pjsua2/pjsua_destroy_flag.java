package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's pjsua_destroy_flag (the native SIP stack is not served): libDestroy flags, written as a
 * constant class the way SWIG emits C enums (compare by identity, swigValue() gives the C value).
 * Only the constants the app and this stand-in use are declared.
 */
public final class pjsua_destroy_flag {
    public final static pjsua_destroy_flag PJSUA_DESTROY_NO_RX_MSG = new pjsua_destroy_flag("PJSUA_DESTROY_NO_RX_MSG", 1);
    public final static pjsua_destroy_flag PJSUA_DESTROY_NO_TX_MSG = new pjsua_destroy_flag("PJSUA_DESTROY_NO_TX_MSG", 2);
    public final static pjsua_destroy_flag PJSUA_DESTROY_NO_NETWORK = new pjsua_destroy_flag("PJSUA_DESTROY_NO_NETWORK", 3);

    private static final pjsua_destroy_flag[] values = { PJSUA_DESTROY_NO_RX_MSG, PJSUA_DESTROY_NO_TX_MSG, PJSUA_DESTROY_NO_NETWORK };

    private final String name;
    private final int value;

    private pjsua_destroy_flag(String name, int value) {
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
    public static pjsua_destroy_flag swigToEnum(int value) {
        for (pjsua_destroy_flag v : values) {
            if (v.value == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("No enum " + pjsua_destroy_flag.class + " with value " + value);
    }
}
