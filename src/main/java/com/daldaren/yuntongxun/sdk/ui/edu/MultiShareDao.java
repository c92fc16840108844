/*
 * Callback payload carrying a list of HomeworkBean items in its data field.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

import java.util.ArrayList;

public class MultiShareDao extends JsCallBackDao {

    public ArrayList<HomeworkBean> data;

}
