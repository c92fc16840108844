/*
 * Implements the TVersion DAO on the shared RoomDatabase. The constructor prepares two adapters
 * that hold the SQL and the column binding for insert and update. insert and update run each call
 * inside one transaction, so a varargs batch commits or rolls back as a whole. query binds the
 * name and maps at most one row onto a new TVersion, or returns null.
 */
package com.caldavex.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.caldavex.db.entity.TVersion;

/**
 * Room DAO implementation for TVersion, written in the form Room generates. Values are bound as
 * statement parameters.
 */
public final class TVersionDao_Impl implements TVersionDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<TVersion> __insertionAdapterOfTVersion;

  public final EntityDeletionOrUpdateAdapter<TVersion> __updateAdapterOfTVersion;

  public TVersionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTVersion = new EntityInsertionAdapter<TVersion>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a duplicate name throws a constraint exception. The transaction then ends
        // without being marked successful, so rows already inserted by the same call are rolled
        // back.
        return "INSERT OR ABORT INTO `TVersion` (`name`,`version`,`content`,`user`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TVersion value) {
        // A null name is still bound as NULL. The NOT NULL key column then makes the insert fail
        // with a constraint exception.
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        stmt.bindLong(2, value.version);
        if (value.content == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.content);
        }
        if (value.user == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.user);
        }
      }
    };
    this.__updateAdapterOfTVersion = new EntityDeletionOrUpdateAdapter<TVersion>(__db) {
      @Override
      public String createQuery() {
        // The name is used both in SET and in WHERE. As both parameters come from the same field,
        // an update cannot rename a record. A name with no stored row changes nothing and raises
        // no error.
        return "UPDATE OR ABORT `TVersion` SET `name` = ?,`version` = ?,`content` = ?,`user` = ? WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TVersion value) {
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        stmt.bindLong(2, value.version);
        if (value.content == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.content);
        }
        if (value.user == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.user);
        }
        // Parameter 5 is the WHERE key and repeats the value bound to parameter 1.
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
      }
    };
  }

  @Override
  public void insert(TVersion... versions) {
    // Fails fast when called inside a coroutine-suspending transaction, which this blocking API
    // cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTVersion.insert(versions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(TVersion... versions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple returns the number of rows changed, and that count is discarded.
      __updateAdapterOfTVersion.handleMultiple(versions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public TVersion query(String name) {
    final String _sql = "SELECT * FROM TVersion WHERE name = ? LIMIT 1";
    // The statement comes from a shared pool and goes back to it in the finally block. It must not
    // be used after release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL gives name = NULL, which matches no row in SQL, so a null name returns null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    // false asks for a cursor that is not copied into memory, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order from SELECT * does not matter. A missing
      // column throws.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
      final TVersion _result;
      if (_cursor.moveToFirst()) {
        _result = new TVersion();
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.version = _cursor.getInt(_cursorIndexOfVersion);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.user = _cursor.getString(_cursorIndexOfUser);
      } else {
        // No stored record for the name gives null, which callers must check.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
