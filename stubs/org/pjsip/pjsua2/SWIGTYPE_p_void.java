package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's SWIGTYPE_p_void (the native SIP stack is not served): an opaque pointer
 * value, used as the user data of a sent instant message. getCPtr gives the value back.
 */
public class SWIGTYPE_p_void {
    private final long swigCPtr;

    protected SWIGTYPE_p_void(long cPtr, boolean futureUse) {
        swigCPtr = cPtr;
    }

    protected SWIGTYPE_p_void() {
        swigCPtr = 0;
    }

    public static long getCPtr(SWIGTYPE_p_void obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }
}
