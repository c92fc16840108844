/*
 * Holds a text message body and a string of numbers to mention, and builds one from JSON.
 */
package com.daldaren.basicres.api;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

public class TxtMsg implements IGsonEntity {
    /**
     * Limit of 10 on mentioned numbers.
     */
    public static final int MAX_AT_NUM  = 10;
    public String txtContent;
    public String atNumbers;

    public static TxtMsg parseJsonToResult(String jsonString) {
        // Returns whatever JsonHelper.fromJson produces for this class.
        return JsonHelper.fromJson(jsonString,TxtMsg.class);
    }
}
