package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for pjsua2's AuthCredInfoVector (the native SIP stack is not served): a list of
 * AuthCredInfo.
 */
public class AuthCredInfoVector {
    private final List<AuthCredInfo> items = new ArrayList<>();

    public long size() {
        return items.size();
    }

    public AuthCredInfo get(int i) {
        return items.get(i);
    }

    public void add(AuthCredInfo x) {
        items.add(x);
    }

    public void clear() {
        items.clear();
    }
}
