package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's pjsip_status_code (the native SIP stack is not served): SIP response status codes, written as a
 * constant class the way SWIG emits C enums (compare by identity, swigValue() gives the C value).
 * Only the constants the app and this stand-in use are declared.
 */
public final class pjsip_status_code {
    public final static pjsip_status_code PJSIP_SC_TRYING = new pjsip_status_code("PJSIP_SC_TRYING", 100);
    public final static pjsip_status_code PJSIP_SC_RINGING = new pjsip_status_code("PJSIP_SC_RINGING", 180);
    public final static pjsip_status_code PJSIP_SC_PROGRESS = new pjsip_status_code("PJSIP_SC_PROGRESS", 183);
    public final static pjsip_status_code PJSIP_SC_OK = new pjsip_status_code("PJSIP_SC_OK", 200);
    public final static pjsip_status_code PJSIP_SC_ACCEPTED = new pjsip_status_code("PJSIP_SC_ACCEPTED", 202);
    public final static pjsip_status_code PJSIP_SC_UNAUTHORIZED = new pjsip_status_code("PJSIP_SC_UNAUTHORIZED", 401);
    public final static pjsip_status_code PJSIP_SC_FORBIDDEN = new pjsip_status_code("PJSIP_SC_FORBIDDEN", 403);
    public final static pjsip_status_code PJSIP_SC_NOT_FOUND = new pjsip_status_code("PJSIP_SC_NOT_FOUND", 404);
    public final static pjsip_status_code PJSIP_SC_PROXY_AUTHENTICATION_REQUIRED = new pjsip_status_code("PJSIP_SC_PROXY_AUTHENTICATION_REQUIRED", 407);
    public final static pjsip_status_code PJSIP_SC_REQUEST_TIMEOUT = new pjsip_status_code("PJSIP_SC_REQUEST_TIMEOUT", 408);
    public final static pjsip_status_code PJSIP_SC_TEMPORARILY_UNAVAILABLE = new pjsip_status_code("PJSIP_SC_TEMPORARILY_UNAVAILABLE", 480);
    public final static pjsip_status_code PJSIP_SC_BUSY_HERE = new pjsip_status_code("PJSIP_SC_BUSY_HERE", 486);
    public final static pjsip_status_code PJSIP_SC_REQUEST_TERMINATED = new pjsip_status_code("PJSIP_SC_REQUEST_TERMINATED", 487);
    public final static pjsip_status_code PJSIP_SC_NOT_ACCEPTABLE_HERE = new pjsip_status_code("PJSIP_SC_NOT_ACCEPTABLE_HERE", 488);
    public final static pjsip_status_code PJSIP_SC_INTERNAL_SERVER_ERROR = new pjsip_status_code("PJSIP_SC_INTERNAL_SERVER_ERROR", 500);
    public final static pjsip_status_code PJSIP_SC_SERVICE_UNAVAILABLE = new pjsip_status_code("PJSIP_SC_SERVICE_UNAVAILABLE", 503);
    public final static pjsip_status_code PJSIP_SC_DECLINE = new pjsip_status_code("PJSIP_SC_DECLINE", 603);

    private static final pjsip_status_code[] values = { PJSIP_SC_TRYING, PJSIP_SC_RINGING, PJSIP_SC_PROGRESS, PJSIP_SC_OK, PJSIP_SC_ACCEPTED, PJSIP_SC_UNAUTHORIZED, PJSIP_SC_FORBIDDEN, PJSIP_SC_NOT_FOUND, PJSIP_SC_PROXY_AUTHENTICATION_REQUIRED, PJSIP_SC_REQUEST_TIMEOUT, PJSIP_SC_TEMPORARILY_UNAVAILABLE, PJSIP_SC_BUSY_HERE, PJSIP_SC_REQUEST_TERMINATED, PJSIP_SC_NOT_ACCEPTABLE_HERE, PJSIP_SC_INTERNAL_SERVER_ERROR, PJSIP_SC_SERVICE_UNAVAILABLE, PJSIP_SC_DECLINE };

    private final String name;
    private final int value;

    private pjsip_status_code(String name, int value) {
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
    public static pjsip_status_code swigToEnum(int value) {
        // Only the seventeen codes declared above are found. A valid SIP code left out here, such
        // as 302 or 481, throws IllegalArgumentException in this stub, while pjsua2's own
        // pjsip_status_code maps it to its constant.
        for (pjsip_status_code v : values) {
            if (v.value == value) {
                return v;
            }
        }
        throw new IllegalArgumentException("No enum " + pjsip_status_code.class + " with value " + value);
    }
}
