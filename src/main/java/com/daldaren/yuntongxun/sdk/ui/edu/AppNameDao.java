package com.daldaren.yuntongxun.sdk.ui.edu;

/**
 * JS 回调上一个界面参数:
 * <p>
 * appName : ""
 */
public class AppNameDao extends JsCallBackDao {

    /**
     * Holds the appName value handed back by the JS callback.
     */
    public String appName;
}
