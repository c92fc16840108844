/*
 * Keeps string id/value pairs in one SQLite table through Room. insert2 writes a pair, getById2
 * reads the first row for an id, and deleteById2 removes the rows for an id. The
 * Continuation-taking insert, getById and deleteById just call those blocking methods on the
 * caller's thread and hand back their result, or Unit for writes.
 */
package com.daldaren.component.commonlib.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.daldaren.component.commonlib.db.room.entity.UserInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO implementation for the UserInfo key/value table, in the form Room generates for
 * UserInfoDao. The suspending variants run the same statements and complete at once (room-ktx,
 * which would move them to Room's query executor, is not part of the build).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserInfoDao_Impl implements UserInfoDao {
  // The database whose transactions wrap each write in this class.
  public final RoomDatabase __db;

  // INSERT OR REPLACE: when the new row clashes with an existing row on a unique constraint, the
  // old row is deleted first, so saving a known id overwrites its value.
  public final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;

  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public UserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserInfo` (`id`,`value`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // A null id or value is bound as SQL NULL, because bindString does not take null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With a null key the test id = NULL is never true, so deleteById2(null) removes nothing.
        final String _query = "DELETE FROM UserInfo WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert2(final UserInfo userInfo) {
    __db.assertNotSuspendingTransaction();
    // The transaction commits REPLACE's delete and insert together, or rolls both back if the
    // insert throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserInfo.insert(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserInfo getById2(final String key) {
    final String _sql = "SELECT * FROM UserInfo WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL and matches no row, so getById2(null) returns null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final UserInfo _result;
      // A row exists only when the lookup matched; otherwise the result stays null, not an empty
      // UserInfo.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        _result = new UserInfo(_tmpId, _tmpValue);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteById2(final String key) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement goes back
    // to its holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public Object insert(final UserInfo userInfo, final Continuation<? super Unit> continuation) {
    // Returning a value other than the coroutine suspension marker completes the suspending call
    // at once, so the continuation is never used.
    insert2(userInfo);
    return Unit.INSTANCE;
  }

  @Override
  public Object getById(final String key, final Continuation<? super UserInfo> continuation) {
    // The row, or null, goes straight back as the suspending call's result.
    return getById2(key);
  }

  @Override
  public Object deleteById(final String key, final Continuation<? super Unit> continuation) {
    deleteById2(key);
    return Unit.INSTANCE;
  }
}
