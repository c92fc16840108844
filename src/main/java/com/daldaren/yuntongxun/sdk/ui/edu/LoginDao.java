/*
 * Login result payload: status text, numeric code and the callback key.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

public class LoginDao extends JsCallBackDao{

    public String status;
    public int code;

}
