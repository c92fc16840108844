/*
 * Integer status codes: standard HTTP values, two negative local failure codes and four codes in
 * the 5050 range, with 401 named twice.
 */
package com.daldaren.component.commonlib.http;

public interface HttpStatusCode {
    int ERROR_LOCAL = -1000;
    int ERROR_UNKNOWN = -1;
    int OK = 200;
    int FORBIDDEN = 403;
    int UNAUTHORIZED = 401;
    int SERVER_ERROR_5050 = 5050;
    int SERVER_ERROR_5051 = 5051;
    int SERVER_ERROR_5052 = 5052;
    int SERVER_ERROR_5053 = 5053;
    int BAD_REQUEST = 400;
    int NOT_FOUND = 404;
    int UNAUTHORIZED_ALT = 401;
}
