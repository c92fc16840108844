/*
 * Base JSON entity whose callback field names the page callback to answer.
 */
package com.daldaren.yuntongxun.sdk.ui.edu;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class JsCallBackDao implements IGsonEntity {

    public String callback;

}
