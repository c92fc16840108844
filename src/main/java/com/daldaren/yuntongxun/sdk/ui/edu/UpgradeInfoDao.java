/*
 * Callback payload carrying one url string next to the callback key.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

public class UpgradeInfoDao extends JsCallBackDao{

    public String url;

}
