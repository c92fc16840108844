/*
 * Plain holder for one RssLinksMessages value, with a getter and a setter and no other state or
 * logic.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import com.daldaren.component.commonlib.api.message.RssLinksMessages;

public class CustomTypeMessage {

    public RssLinksMessages messages;

    public RssLinksMessages getMessages() {
        return messages;
    }

    public void setMessages(RssLinksMessages messages) {
        this.messages = messages;
    }
}
