/*
 * Exposes the SWIG void-pointer constructor so this package can wrap a native address and
 * ownership flag.
 */
package com.daldaren.component.commonlib.sip;

import org.pjsip.pjsua2.SWIGTYPE_p_void;

public class SwigtypePVoidWrapper  extends SWIGTYPE_p_void {


    public SwigtypePVoidWrapper(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }
}
