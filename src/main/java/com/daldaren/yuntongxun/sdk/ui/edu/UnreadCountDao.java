/*
 * Callback payload carrying an integer unreadCount with the callback key.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

public class UnreadCountDao extends JsCallBackDao{

    public int unreadCount;

}
