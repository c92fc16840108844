/*
 * Runs a query on the `viewcontacts` table for the rows whose id equals a username and hands back
 * the raw cursor.
 */
package com.daldaren.yuntongxun.sdk.db.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class ViewContactsDao_Impl implements ViewContactsDao {
  public final RoomDatabase __db;

  public ViewContactsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Cursor query(String username) {
    final String _sql = "SELECT * FROM viewcontacts WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    // The cursor is returned still open, so the caller owns it and must close it.
    final Cursor _result = __db.query(_statement);
    return _result;
  }
}
