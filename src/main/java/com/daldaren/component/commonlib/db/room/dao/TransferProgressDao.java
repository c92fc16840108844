/*
 * Declares the Room queries for TransferProgress rows, each looked up, deleted or updated by its
 * tag.
 */
package com.daldaren.component.commonlib.db.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.daldaren.component.commonlib.db.room.entity.TransferProgress;

@Dao
public interface TransferProgressDao {

    @Update
    void update(TransferProgress... progresses);

    @Insert
    void insert(TransferProgress ...progresses);
    @Query("DELETE FROM TransferProgress")
    void deleteAll();

    @Query("DELETE FROM TransferProgress WHERE tag = :tag")
    void deleteByTag(String tag);

    @Query("SELECT * FROM TransferProgress WHERE tag = :tag LIMIT 1")
    TransferProgress query(String tag);


    /**
     * Writes only the three progress columns and leaves the rest of each row with that tag
     * unchanged; a tag with no rows changes nothing.
     */
    @Query("UPDATE TransferProgress SET doneBytes = :doneBytes, rate = :rate, done = :done WHERE tag = :tag")
    void updateProgress(long doneBytes, long rate, boolean done, String tag);
}
