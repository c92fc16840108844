/*
 * Gson-mapped login result holding a numeric code and a status string.
 */
package com.daldaren.component.commonlib.api;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class JsLoginDao implements IGsonEntity {

    public int code;
    public String status;

    public JsLoginDao() {
    }
}
