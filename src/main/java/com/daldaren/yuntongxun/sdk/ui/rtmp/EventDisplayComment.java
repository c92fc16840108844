/*
 * Simple event holder carrying a single comment text.
 */
package com.daldaren.yuntongxun.sdk.ui.rtmp;

public class EventDisplayComment {
    public EventDisplayComment(String text) {
        this.text = text;
    }

    public String text;
}
