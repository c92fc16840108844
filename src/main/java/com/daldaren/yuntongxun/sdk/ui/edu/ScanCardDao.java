/*
 * Scan callback payload with a scanRes string and a cancel flag.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

public class ScanCardDao extends JsCallBackDao {

    public String scanRes;
    public boolean cancel;

}
