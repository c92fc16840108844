package org.pjsip.pjsua2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for pjsua2's ContainerNode (the native SIP stack is not served): a named JSON object
 * inside a JsonDocument, holding values and sub-containers.
 */
public class ContainerNode {
    final JSONObject json;

    ContainerNode(JSONObject json) {
        this.json = json;
    }

    public ContainerNode readContainer(String name) throws Exception {
        JSONObject child = json.optJSONObject(name);
        if (child == null) {
            throw new Exception("pjsua2: container " + name + " not found");
        }
        return new ContainerNode(child);
    }

    public ContainerNode writeNewContainer(String name) throws Exception {
        JSONObject child = new JSONObject();
        json.put(name, child);
        return new ContainerNode(child);
    }

    /**
     * A missing name gives the fallback in these reads; pjsua2 raises an error instead, and its
     * readNumber returns a float.
     */
    String readString(String name, String fallback) {
        return json.optString(name, fallback);
    }

    long readNumber(String name, long fallback) {
        return json.optLong(name, fallback);
    }

    boolean readBool(String name, boolean fallback) {
        return json.optBoolean(name, fallback);
    }

    void write(String name, Object value) throws JSONException {
        json.put(name, value);
    }
}
