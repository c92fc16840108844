/*
 * Completion callback carrying a status code and an error text.
 */
package com.daldaren.component.commonlib.http;

public interface RequestCompleteListener {

    void onComplete(int statusCode, String error);
}
