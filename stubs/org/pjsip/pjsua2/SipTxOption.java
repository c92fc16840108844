package org.pjsip.pjsua2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for pjsua2's SipTxOption (the native SIP stack is not served): extra headers for an
 * outgoing request.
 */
public class SipTxOption {
    private SipHeaderVector headers = new SipHeaderVector();

    public SipHeaderVector getHeaders() {
        return headers;
    }

    public void setHeaders(SipHeaderVector headers) {
        this.headers = headers;
    }

    Map<String, String> headerMap() {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < headers.size(); i++) {
            map.put(headers.get(i).getHName(), headers.get(i).getHValue());
        }
        return map;
    }
}
