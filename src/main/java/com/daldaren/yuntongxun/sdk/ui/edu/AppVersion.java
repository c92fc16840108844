package com.daldaren.yuntongxun.sdk.ui.edu;

/**
 * JS 回调上一个界面参数:
 * <p>
 * versions : 1
 */
public class AppVersion extends JsCallBackDao {

    /**
     * An int, so it reads 0 until the callback sets it.
     */
    public int versions;
}
