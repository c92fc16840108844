package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for pjsua2's CodecInfoVector (the native SIP stack is not served): a list of CodecInfo.
 */
public class CodecInfoVector {
    private final List<CodecInfo> items = new ArrayList<>();

    public long size() {
        return items.size();
    }

    public CodecInfo get(int i) {
        return items.get(i);
    }
}
