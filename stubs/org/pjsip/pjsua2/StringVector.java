package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for pjsua2's StringVector (the native SIP stack is not served): a list of strings.
 */
public class StringVector {
    private final List<String> items = new ArrayList<>();

    public long size() {
        return items.size();
    }

    public String get(int i) {
        return items.get(i);
    }

    public void add(String x) {
        items.add(x);
    }

    public void clear() {
        items.clear();
    }
}
