package com.daldaren.yuntongxun.sdk.ui.edu;

/**
 * JS 回调上一个界面参数:
 * <p>
 * domain : ""
 */
public class AppDomainDao extends JsCallBackDao {

    /**
     * Holds the domain value handed back by the JS callback.
     */
    public String domain;
}
