package com.daldaren.yuntongxun.sdk.ui.edu;

/**
 * JS 回调上一个界面参数:
 * <p>
 * appVersionName : ""
 */
public class AppVersionNameDao extends JsCallBackDao {

    /**
     * Holds the appVersionName string handed back by the JS callback.
     */
    public String appVersionName;
}
