/*
 * Callback payload carrying one scanResult string beside the callback key.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

public class ScanResult extends JsCallBackDao{

    public String scanResult;

}
