/*
 * Holds a status code and a raw JSON body. Success means exactly 200, and both 401 and 403 count
 * as unauthorized.
 */
package com.daldaren.component.commonlib.http;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class JsonHttpResponse implements IGsonEntity {

    public int statusCode;
    public String json;

    public JsonHttpResponse() {
    };

    public boolean isSuccessful() {
        return statusCode == HttpStatusCode.OK;
    }

    public boolean isUnauthorized() {
        return statusCode == HttpStatusCode.FORBIDDEN || statusCode == HttpStatusCode.UNAUTHORIZED;
    }
}
