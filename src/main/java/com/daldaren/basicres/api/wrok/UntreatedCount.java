/*
 * Groups JSON models for counts of pending approvals: an empty request and a response with four
 * integer counts, which parseResponse builds from a JSON string.
 */
package com.daldaren.basicres.api.wrok;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

import java.io.Serializable;

/**
 * 待审批数量
 */

public class UntreatedCount {
    /**
     * Type tag string "untreated"; nothing in this class reads it.
     */
    public static final String TYPE_UNTREATED ="untreated";

    public static UntreatedCount.Response parseResponse(String jsonString) {
        return JsonHelper.fromJson(jsonString, UntreatedCount.Response.class);
    }
    public static class Request implements IGsonEntity {
    }
    /**
     * Serializable as well, so a parsed response can be placed in a Bundle or Intent extra.
     */
    public static class Response implements IGsonEntity,Serializable {
        /**
         * Total plus three per-category counts, filled from the JSON fields of the same names.
         */
        public int all;
        public int approve;
        public int cmd;
        public int log;
    }

}
