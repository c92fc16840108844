/*
 * Room entity recording the state of one upload or download: its direction, byte counts, rate,
 * url, local path and a completion flag. getTag builds the string key used to tag a transfer by
 * url. getPercent and isTransferring derive UI state from the byte counts and the done flag.
 */
package com.daldaren.component.commonlib.db.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;

import java.io.Serializable;

@Entity
public class TransferProgress implements Serializable, IGsonEntity {
    @PrimaryKey(autoGenerate = true)
    public long _id;
    @ColumnInfo
    public boolean upload;
    @ColumnInfo
    public String tag;
    @ColumnInfo
    public String localPath;

    @ColumnInfo
    public long rate;
    @ColumnInfo
    public long totalBytes;
    @ColumnInfo
    public long doneBytes;
    @ColumnInfo
    public String url;
    @ColumnInfo
    public boolean done;

    public static final String getTag(String url) {
        return "tag:" + url;
    }

    public int getPercent() {
        if (done) {
            return 100;
        }
        // Float math then truncation: 512 of 2048 bytes gives 25. With totalBytes 0 the division
        // yields NaN (cast to 0) or Infinity (cast to Integer.MAX_VALUE) when doneBytes is
        // positive.
        float percent = doneBytes * 100f / totalBytes;
        return (int) percent;
    }

    public boolean isTransferring() {
        // && binds tighter than ||, so the last test means "counts equal and not both zero".
        // 100/100 returns false, 40/100 returns true, and 0/0 with a tag and not done returns
        // true.
        if (tag == null || done || totalBytes == doneBytes && (totalBytes != 0 || doneBytes != 0))
            return false;
        else {
            return true;
        }
    }

}
