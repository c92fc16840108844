package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's pjsip_inv_state (the native SIP stack is not served): INVITE session states, written as a
 * constant class the way SWIG emits C enums (compare by identity, swigValue() gives the C value).
 * Only the constants the app and this stand-in use are declared.
 */
public final class pjsip_inv_state {
    public final static pjsip_inv_state PJSIP_INV_STATE_NULL = new pjsip_inv_state("PJSIP_INV_STATE_NULL", 0);
    public final static pjsip_inv_state PJSIP_INV_STATE_CALLING = new pjsip_inv_state("PJSIP_INV_STATE_CALLING", 1);
    public final static pjsip_inv_state PJSIP_INV_STATE_INCOMING = new pjsip_inv_state("PJSIP_INV_STATE_INCOMING", 2);
    public final static pjsip_inv_state PJSIP_INV_STATE_EARLY = new pjsip_inv_state("PJSIP_INV_STATE_EARLY", 3);
    public final static pjsip_inv_state PJSIP_INV_STATE_CONNECTING = new pjsip_inv_state("PJSIP_INV_STATE_CONNECTING", 4);
    public final static pjsip_inv_state PJSIP_INV_STATE_CONFIRMED = new pjsip_inv_state("PJSIP_INV_STATE_CONFIRMED", 5);
    public final static pjsip_inv_state PJSIP_INV_STATE_DISCONNECTED = new pjsip_inv_state("PJSIP_INV_STATE_DISCONNECTED", 6);

    private static final pjsip_inv_state[] values = { PJSIP_INV_STATE_NULL, PJSIP_INV_STATE_CALLING, PJSIP_INV_STATE_INCOMING, PJSIP_INV_STATE_EARLY, PJSIP_INV_STATE_CONNECTING, PJSIP_INV_STATE_CONFIRMED, PJSIP_INV_STATE_DISCONNECTED };

    private final String name;
    private final int value;

    private pjsip_inv_state(String name, int value) {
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
    public static pjsip_inv_state swigToEnum(int value) {
        for (pjsip_inv_state v : values) {
            if (v.value == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("No enum " + pjsip_inv_state.class + " with value " + value);
    }
}
