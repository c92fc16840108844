/*
 * Room entity for one outgoing message kept in a cache, stamped with the account that was current
 * when it was built. The single constructor takes id, to, body and mimetype. currentusername is
 * captured inside it and then can be changed through its setter.
 */
package com.daldaren.component.commonlib.db.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.sipapi.SipProfile;

@Entity
public class MessageCache implements IGsonEntity {
    @PrimaryKey
    public long id;
    @ColumnInfo(name = "currentusername")
    public String currentusername;
    /**
     * Stored under the column name "receiver" while the Java field is to.
     */
    @ColumnInfo(name = "receiver")
    public String to;
    @ColumnInfo(name = "body")
    public String body;
    @ColumnInfo(name = "mimetype")
    public String mimetype;

    public MessageCache(long id, String to, String body, String mimetype) {
        this.id = id;
        // Read from SipProfile at construction time, so a cache entry belongs to whichever account
        // was active then. When Room rebuilds a row it calls this constructor, then sets the
        // stored value over this one.
        this.currentusername = SipProfile.getCurrentAccountUsername();
        this.to = to;
        this.body = body;
        this.mimetype = mimetype;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCurrentusername() {
        return currentusername;
    }

    public void setCurrentusername(String currentusername) {
        this.currentusername = currentusername;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getMimetype() {
        return mimetype;
    }

    public void setMimetype(String mimetype) {
        this.mimetype = mimetype;
    }
}
