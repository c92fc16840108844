package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for pjsua2's SipHeaderVector (the native SIP stack is not served): a list of SipHeader.
 */
public class SipHeaderVector {
    private final List<SipHeader> items = new ArrayList<>();

    public long size() {
        return items.size();
    }

    public SipHeader get(int i) {
        return items.get(i);
    }

    public void add(SipHeader x) {
        items.add(x);
    }
}
