package com.daldaren.yuntongxun.sdk.ui.edu;

/**
 * JS 回调上一个界面参数:
 * <p>
 * changePwdUrl : "",
 * resetPwdUrl : "",
 * registerPwdUrl : ""
 */
public class AccountDao extends JsCallBackDao {

    /**
     * Each field takes the JS callback key of the same name.
     */
    public String changePwdUrl;


    public String resetPwdUrl;


    public String registerPwdUrl;
}
