/*
 * Gson entity for a synced message in which every field, the status and timestamp included, is
 * kept as a String.
 */
package com.daldaren.component.commonlib.api;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class WebSyncMsgBean implements IGsonEntity{

    public String msgId;
    public String from;
    public String type;
    public String content;
    public String status;
    public String timestamp;
    public String name;

    public WebSyncMsgBean() {

    }

    /**
     * Takes its arguments in the same order as the fields, and stores each one as given.
     */
    public WebSyncMsgBean(String msgId, String from, String type,
                          String content, String status, String timestamp,
                          String name) {
        this.msgId = msgId;
        this.from = from;
        this.type = type;
        this.content = content;
        this.status = status;
        this.timestamp = timestamp;
        this.name = name;
    }
}
