/*
 * Callback payload carrying one HomeworkBean in its data field.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

public class HomeworkDao extends JsCallBackDao {

    public HomeworkBean data;

}
