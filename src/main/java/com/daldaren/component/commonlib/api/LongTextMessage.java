/*
 * Long text message that refers to its full content by URL and keeps a formatted preview of the
 * text in msgNews.
 */
package com.daldaren.component.commonlib.api;

import android.text.TextUtils;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.TxtContectUtils;

public class LongTextMessage implements IGsonEntity {

    public String msgNews;
    public String text;
    public String url;

    
    public LongTextMessage() {}
    
    public LongTextMessage(String url){
        this.url = url;
    }

    public LongTextMessage(String text, String url) {
        this.text = text;
        this.url = url;
        msgNews = TxtContectUtils.getInstance().formatText(text);

    }

    /**
     * Despite its name, this only returns the formatted text; it does not assign msgNews.
     */
    public String setMsgNews(String text) {
        return TxtContectUtils.getInstance().formatText(text);

    }

    /**
     * 验证长文本消息合法性
     *
     * @return false 状态不合法，不能发送或接收  true 状态合法
     */
    public boolean isValidLongTextMessage() {
        // Only url decides validity; text and msgNews may be null.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return true;
    }

    public static LongTextMessage parseJsonString(String str) {
        // Substring pre-check: returns null unless the raw string contains "text" or "url"
        // anywhere, even inside a value, and then lets JsonHelper parse it. A null str throws a
        // NullPointerException here.
        boolean isContainsText = str.contains("text");
        boolean isContainsUrl = str.contains("url");

        if (!isContainsText && !isContainsUrl) {
            return null;
        }

        return JsonHelper.fromJson(str, LongTextMessage.class);
    }
}
