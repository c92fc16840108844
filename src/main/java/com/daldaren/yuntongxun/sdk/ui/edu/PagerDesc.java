/*
 * Callback payload with integer position, edge and size fields.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

public class PagerDesc extends JsCallBackDao {
    public int x;
    public int y;
    public int top;
    public int bottom;

    public int widht;
    public int height;
}
