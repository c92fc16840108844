/*
 * Callback payload carrying a single sid string and the callback key.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

public class SidDao extends JsCallBackDao{

    public String sid;

}
