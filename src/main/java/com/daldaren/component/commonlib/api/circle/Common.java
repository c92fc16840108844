/*
 * Parses a JSON reply whose only mapped field is an id into a CommonResponse through JsonHelper.
 */
package com.daldaren.component.commonlib.api.circle;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

public class Common {
    /**
     * The result has only the id field to fill; the handling of null or malformed text is left to
     * JsonHelper.fromJson.
     */
    public static CommonResponse parseCommonResponse(String str) {
        return JsonHelper.fromJson(str, CommonResponse.class);
    }

    public static class CommonResponse implements IGsonEntity {
        public String id;
    }
}
