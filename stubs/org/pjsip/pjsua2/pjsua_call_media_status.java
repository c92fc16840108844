package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's pjsua_call_media_status (the native SIP stack is not served): media status of a call stream, written as a
 * constant class the way SWIG emits C enums (compare by identity, swigValue() gives the C value).
 * Only the constants the app and this stand-in use are declared.
 */
public final class pjsua_call_media_status {
    public final static pjsua_call_media_status PJSUA_CALL_MEDIA_NONE = new pjsua_call_media_status("PJSUA_CALL_MEDIA_NONE", 0);
    public final static pjsua_call_media_status PJSUA_CALL_MEDIA_ACTIVE = new pjsua_call_media_status("PJSUA_CALL_MEDIA_ACTIVE", 1);
    public final static pjsua_call_media_status PJSUA_CALL_MEDIA_LOCAL_HOLD = new pjsua_call_media_status("PJSUA_CALL_MEDIA_LOCAL_HOLD", 2);
    public final static pjsua_call_media_status PJSUA_CALL_MEDIA_REMOTE_HOLD = new pjsua_call_media_status("PJSUA_CALL_MEDIA_REMOTE_HOLD", 3);
    public final static pjsua_call_media_status PJSUA_CALL_MEDIA_ERROR = new pjsua_call_media_status("PJSUA_CALL_MEDIA_ERROR", 4);

    private static final pjsua_call_media_status[] values = { PJSUA_CALL_MEDIA_NONE, PJSUA_CALL_MEDIA_ACTIVE, PJSUA_CALL_MEDIA_LOCAL_HOLD, PJSUA_CALL_MEDIA_REMOTE_HOLD, PJSUA_CALL_MEDIA_ERROR };

    private final String name;
    private final int value;

    private pjsua_call_media_status(String name, int value) {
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
    public static pjsua_call_media_status swigToEnum(int value) {
        for (pjsua_call_media_status v : values) {
            if (v.value == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("No enum " + pjsua_call_media_status.class + " with value " + value);
    }
}
