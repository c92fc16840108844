package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's pjsip_transport_type_e (the native SIP stack is not served): SIP transport types, written as a
 * constant class the way SWIG emits C enums (compare by identity, swigValue() gives the C value).
 * Only the constants the app and this stand-in use are declared.
 */
public final class pjsip_transport_type_e {
    public final static pjsip_transport_type_e PJSIP_TRANSPORT_UNSPECIFIED = new pjsip_transport_type_e("PJSIP_TRANSPORT_UNSPECIFIED", 0);
    public final static pjsip_transport_type_e PJSIP_TRANSPORT_UDP = new pjsip_transport_type_e("PJSIP_TRANSPORT_UDP", 1);
    public final static pjsip_transport_type_e PJSIP_TRANSPORT_TCP = new pjsip_transport_type_e("PJSIP_TRANSPORT_TCP", 2);
    public final static pjsip_transport_type_e PJSIP_TRANSPORT_TLS = new pjsip_transport_type_e("PJSIP_TRANSPORT_TLS", 3);

    private static final pjsip_transport_type_e[] values = { PJSIP_TRANSPORT_UNSPECIFIED, PJSIP_TRANSPORT_UDP, PJSIP_TRANSPORT_TCP, PJSIP_TRANSPORT_TLS };

    private final String name;
    private final int value;

    private pjsip_transport_type_e(String name, int value) {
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
    public static pjsip_transport_type_e swigToEnum(int value) {
        for (pjsip_transport_type_e v : values) {
            if (v.value == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("No enum " + pjsip_transport_type_e.class + " with value " + value);
    }
}
