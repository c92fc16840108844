package com.daldaren.yuntongxun.sdk.db.room.dao;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Query;

/**
 * Room DAO of the ViewContacts view (newest name and avatar of a user from contacts and
 * profiles), implemented by ViewContactsDao_Impl.
 */
@Dao
public interface ViewContactsDao {

    @Query("SELECT * FROM viewcontacts WHERE id = :username")
    Cursor query(String username);
}
