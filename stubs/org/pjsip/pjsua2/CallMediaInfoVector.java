package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for pjsua2's CallMediaInfoVector (the native SIP stack is not served): a list of
 * CallMediaInfo.
 */
public class CallMediaInfoVector {
    private final List<CallMediaInfo> items = new ArrayList<>();

    public long size() {
        return items.size();
    }

    public CallMediaInfo get(int i) {
        return items.get(i);
    }
}
