package com.daldaren.component.commonlib.api;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

/**
 * Reply of the SDK authorisation request: a code ("00" ok, "01" failed, "03" unusable) and data.
 */
public class Response implements IGsonEntity {
    public String code;
    public String msg;
    public Data data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }
}
