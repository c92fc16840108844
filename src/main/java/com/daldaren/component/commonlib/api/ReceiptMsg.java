/*
 * Defines the Gson entity shapes for message receipts and static helpers that turn a JSON string
 * into them through JsonHelper. Each parse method pairs a string with one target type, so callers
 * choose the helper that matches the payload they hold.
 */
package com.daldaren.component.commonlib.api;

import com.google.gson.reflect.TypeToken;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ReceiptMsg {

    /**
     * Parses a JSON array into a list of reader entries, each holding a username and a read time.
     */
    public static List<ReceiptMsgInfo> parseReceiptMsgInfos(String jsonStr) {
        // The anonymous TypeToken subclass keeps the generic element type, which a plain
        // ArrayList.class would lose.
        final Type type = new TypeToken<ArrayList<ReceiptMsgInfo>>() {
        }.getType();
        return JsonHelper.fromJson(jsonStr, type);
    }

    public static class ReceiptNewResponse implements IGsonEntity {
        public String id;
    }

    public static ReceiptNewResponse parseReceiptNewResponse(String jsonStr) {
        return JsonHelper.fromJson(jsonStr, ReceiptNewResponse.class);
    }

    public static class ReceiptMsgBody implements IGsonEntity {
        public String receipt_id;
        public String receipt_content;
    }

    public static class ReceiptMsgInfo implements IGsonEntity {
        public String username;
        public String readTime;
    }

    /**
     * Gson fills both lists by their JSON keys; a key that is absent leaves its list null.
     */
    public static class ReceiptGetResponse implements IGsonEntity {
        public List<ReceiptMsgInfo> readMembers;
        public List<ReceiptMsgInfo> unReadMembers;
    }

    /**
     * Reads a body holding the receipt id and its content.
     */
    public static ReceiptMsgBody parseReceiptMsgBody(String jsonStr) {
        return JsonHelper.fromJson(jsonStr, ReceiptMsgBody.class);
    }
}
