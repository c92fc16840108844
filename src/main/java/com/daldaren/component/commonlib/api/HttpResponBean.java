package com.daldaren.component.commonlib.api;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

/**
 * Common server reply {"code":..,"msg":..,"data":..}; subclasses fix the type of data.
 */
public class HttpResponBean<T> implements IGsonEntity {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
