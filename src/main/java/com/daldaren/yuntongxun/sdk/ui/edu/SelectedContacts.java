/*
 * Callback payload carrying the selected users as one string.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

public class SelectedContacts extends JsCallBackDao {

    public String users;

}
