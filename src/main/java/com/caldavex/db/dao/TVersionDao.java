package com.caldavex.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.caldavex.db.entity.TVersion;

/**
 * Access to the TVersion records, one per configuration name. TVersionDao_Impl implements it.
 */
@Dao
public interface TVersionDao {

    @Query("SELECT * FROM TVersion WHERE name = :name LIMIT 1")
    TVersion query(String name);

    /**
     * Default ABORT conflict strategy: inserting an existing name throws.
     */
    @Insert
    void insert(TVersion... versions);

    @Update
    void update(TVersion... versions);
}
