/*
 * Carries out TempXmsgIdDao on the TempXmsgId table, whose rows hold the strings fromUsername,
 * x_msgid and type. Inserts and deletes each run in their own transaction through Room adapters.
 * query lists every row for one x_msgid by copying the cursor columns into new TempXmsgId objects.
 * Rows have no separate key here, so deletion identifies a row by all three values.
 */
package com.daldaren.component.commonlib.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.daldaren.component.commonlib.db.room.entity.TempXmsgId;

import java.util.ArrayList;
import java.util.List;

public final class TempXmsgIdDao_Impl implements TempXmsgIdDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<TempXmsgId> __insertionAdapterOfTempXmsgId;

  public final EntityDeletionOrUpdateAdapter<TempXmsgId> __deletionAdapterOfTempXmsgId;

  public TempXmsgIdDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTempXmsgId = new EntityInsertionAdapter<TempXmsgId>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw, and insert() then ends its transaction
        // without committing.
        return "INSERT OR ABORT INTO `TempXmsgId` (`fromUsername`,`x_msgid`,`type`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TempXmsgId value) {
        if (value.getFromUsername() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFromUsername());
        }
        if (value.getX_msgid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getX_msgid());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
      }
    };
    this.__deletionAdapterOfTempXmsgId = new EntityDeletionOrUpdateAdapter<TempXmsgId>(__db) {
      @Override
      public String createQuery() {
        // All three columns must equal the object's values: a row that differs in any one is kept,
        // and every duplicate that matches is removed.
        return "DELETE FROM `TempXmsgId` WHERE `fromUsername` = ? AND `x_msgid` = ? AND `type` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TempXmsgId value) {
        // A null field binds SQL NULL, which = never matches, so an object with a null field
        // deletes nothing.
        if (value.getFromUsername() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFromUsername());
        }
        if (value.getX_msgid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getX_msgid());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
      }
    };
  }

  @Override
  public void insert(TempXmsgId data) {
    // Refuses to run inside a suspending transaction before it opens its own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTempXmsgId.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(TempXmsgId data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTempXmsgId.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TempXmsgId> query(String xMsgid) {
    // There is no ORDER BY, so rows come back in whatever order SQLite yields them; when nothing
    // matches, the result is an empty list.
    final String _sql = "SELECT * FROM TempXmsgId WHERE x_msgid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (xMsgid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, xMsgid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfFromUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUsername");
      final int _cursorIndexOfXMsgid = CursorUtil.getColumnIndexOrThrow(_cursor, "x_msgid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<TempXmsgId> _result = new ArrayList<TempXmsgId>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TempXmsgId _item;
        final String _tmpFromUsername;
        _tmpFromUsername = _cursor.getString(_cursorIndexOfFromUsername);
        final String _tmpXMsgid;
        _tmpXMsgid = _cursor.getString(_cursorIndexOfXMsgid);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item = new TempXmsgId(_tmpFromUsername,_tmpXMsgid,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
