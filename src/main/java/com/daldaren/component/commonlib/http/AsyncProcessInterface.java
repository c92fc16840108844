/*
 * Result callbacks for a request: success with a body, failure with a status code, and completion
 * with both.
 */
package com.daldaren.component.commonlib.http;

public interface AsyncProcessInterface {

    boolean onSuccess(String json);

    void onComplete(int statusCode, String json);

    void onFailure(int statusCode);

}
