/*
 * Holds one message backup: an ios int, a uuid and a list of message entries, with plain getters
 * and setters that do no checks.
 */
package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

import java.util.ArrayList;

public class BackUpInfo implements IGsonEntity{

    public int ios;
    /**
     * Null until set; the getter hands back this same list, not a copy.
     */
    public ArrayList<BackUpMsgBean> messages;
    public String uuid;

    public int getIos() {
        return ios;
    }

    public void setIos(int ios) {
        this.ios = ios;
    }

    public ArrayList<BackUpMsgBean> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<BackUpMsgBean> messages) {
        this.messages = messages;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
