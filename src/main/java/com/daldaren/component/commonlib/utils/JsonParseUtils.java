/*
 * Turns a JSON string into a Response by delegating to JsonHelper's generic parser.
 */
package com.daldaren.component.commonlib.utils;

import com.daldaren.component.commonlib.api.Response;

public class JsonParseUtils {
    
    public static Response parseResponse(String jsonStr){
        return JsonHelper.fromJson(jsonStr, Response.class);
    }
}
