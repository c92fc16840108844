/*
 * Declares the Room queries for SipProfile rows: lookups by id or by the active flag, plus insert,
 * update and delete.
 */
package com.daldaren.component.commonlib.db.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.daldaren.component.commonlib.sipapi.SipProfile;

@Dao
public interface SipProfileDao {

    /**
     * There is no ORDER BY, so which row counts as first is left to SQLite.
     */
    @Query("SELECT * FROM SipProfile LIMIT 1")
    SipProfile getFirstProfile();


    @Query("SELECT * FROM SipProfile WHERE id = :id LIMIT 1")
    SipProfile findById(long id);

    @Query("SELECT * FROM SipProfile WHERE active = :active LIMIT 1")
    SipProfile findByActive(boolean active);

    @Insert
    long insert(SipProfile account);

    @Query("DELETE FROM SipProfile WHERE id = :id")
    void deleteById(long id);

    @Query("DELETE FROM SipProfile")
    void deleteAll();

    @Update
    int update(SipProfile account);

    /**
     * With no WHERE clause, this sets the flag on every row and returns how many rows changed.
     */
    @Query("UPDATE SipProfile SET active = :active")
    int updateActive(boolean active);
}
