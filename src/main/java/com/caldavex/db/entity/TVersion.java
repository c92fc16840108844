/*
 * Keeps one named, versioned text record per row of a Room table keyed by name, holding a version
 * number, a content string and a user. The static helpers fetch the DAO from the RoomMyeDatebase
 * singleton on each call. Every upsert overload ends in the four-argument form, which reads the
 * row and then inserts or updates it.
 */
package com.caldavex.db.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.caldavex.db.RoomMyeDatebase;

@Entity
public class TVersion implements IGsonEntity {


    /**
     * Primary key, and upsert uses it to choose between insert and update, so there is at most one
     * row per name.
     */
    @PrimaryKey
    @NonNull
    public String name;

    @ColumnInfo
    public int version;

    @ColumnInfo
    public String content;

    @ColumnInfo
    public String user;

    public TVersion() {
    }

    /**
     * Writes version 0 and a null user, overwriting whatever the row held.
     */
    public static TVersion upsert(String name, String content) {
        return upsert(name, 0, content, null);
    }

    /**
     * Room ignores this constructor and builds rows with the no-argument one; upsert uses this one
     * for new rows.
     */
    @Ignore
    public TVersion(String name) {
        this.name = name;
    }

    /**
     * A null or empty name returns null without a database call; otherwise null means no row
     * exists.
     */
    public static TVersion query(String name) {
        if (TextUtils.isEmpty(name))
            return null;
        return RoomMyeDatebase.getInstance(MyApplication.getApplication().getContext()).getTVersionDao().query(name);
    }

    public static TVersion upsert(String name, int version) {
        return upsert(name, version, null, null);
    }

    /**
     * Every field is replaced, so a null argument clears that column: upsert("home_tab", 3) on a
     * row that holds content leaves its content null. Returns the object written, or null for an
     * empty name.
     */
    public static TVersion upsert(String name, int version, String content, String user){
        if(TextUtils.isEmpty(name))
            return null;

        TVersion v = RoomMyeDatebase.getInstance(MyApplication.getApplication().getContext()).getTVersionDao().query(name);
        if (null == v) {
            v = new TVersion(name);
            v.setVersion(version);
            v.setContent(content);
            v.setUser(user);
            RoomMyeDatebase.getInstance(MyApplication.getApplication().getContext()).getTVersionDao().insert(v);
        }else {
            v.setVersion(version);
            v.setContent(content);
            v.setUser(user);
            RoomMyeDatebase.getInstance(MyApplication.getApplication().getContext()).getTVersionDao().update(v);
        }

        return v;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getUser() {
        return user;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUser(String user) {
        this.user = user;
    }



    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "TVersion{" +
                "name='" + name + '\'' +
                ", version=" + version +
                ", content='" + content + '\'' +
                ", user='" + user + '\'' +
                '}';
    }
}
