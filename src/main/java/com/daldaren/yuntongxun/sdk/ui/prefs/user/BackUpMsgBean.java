/*
 * Holds one message record: its kind, text, sender and receiver, dates, read state, attached file
 * and thumbnail, MIME type, group origin, and receipt and message ids. Every field is public and
 * every accessor just reads or writes it. Nothing is validated, so nulls and any int values pass
 * through unchanged.
 */
package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

public class BackUpMsgBean implements IGsonEntity{

    /**
     * A bare int; this class defines and checks no values for it.
     */
    public int type;
    public String body;
    /**
     * Dates stay as strings here; nothing in this class parses or orders them.
     */
    public String date;
    public int seen;
    public String sender;
    public String receiver;
    public String sendDate;
    public String filePath;
    public String thumb;
    public String mime_type;
    public String group_from;
    /**
     * receipt_id and receipt_content are independent strings; nothing in this class ties them
     * together.
     */
    public String receipt_id;
    public String receipt_content;
    public String x_msgid;
    public String fullFrom;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSeen() {
        return seen;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    /**
     * Writes the same seen field as setSeen, so a read-state value and an audio-read value cannot
     * both be kept; getSeen returns whichever was set last.
     */
    public void setAudio_read(int seen) {
        this.seen = seen;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getMime_type() {
        return mime_type;
    }

    public void setMime_type(String mime_type) {
        this.mime_type = mime_type;
    }

    public String getGroup_from() {
        return group_from;
    }

    public void setGroup_from(String group_from) {
        this.group_from = group_from;
    }

    public String getReceipt_id() {
        return receipt_id;
    }

    public void setReceipt_id(String receipt_id) {
        this.receipt_id = receipt_id;
    }

    public String getReceipt_content() {
        return receipt_content;
    }

    public void setReceipt_content(String receipt_content) {
        this.receipt_content = receipt_content;
    }

    public String getX_msgid() {
        return x_msgid;
    }

    public void setX_msgid(String x_msgid) {
        this.x_msgid = x_msgid;
    }

    public String getFullFrom() {
        return fullFrom;
    }

    public void setFullFrom(String fullFrom) {
        this.fullFrom = fullFrom;
    }
}
