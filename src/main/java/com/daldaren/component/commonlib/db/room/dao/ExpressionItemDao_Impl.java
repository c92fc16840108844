/*
 * Implements the ExpressionItem data access methods on the ExpressionItem table over one
 * RoomDatabase. Inserts and updates go through Room entity adapters, and deleteByTag reuses one
 * shared prepared statement. The reads bind a pooled query, walk the cursor and copy each column
 * into a new ExpressionItem. Each write runs in its own transaction, which is marked successful
 * only after the statement returns, so a thrown exception rolls the whole call back. Every method
 * first checks that it is not running inside a suspending transaction, and each statement or
 * cursor it acquires is released or closed in a finally block.
 */
package com.daldaren.component.commonlib.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.daldaren.component.commonlib.db.room.entity.ExpressionItem;

import java.util.ArrayList;
import java.util.List;

public final class ExpressionItemDao_Impl implements ExpressionItemDao {
  /**
   * Database shared by the three statement helpers below; every transaction in this class is
   * opened and ended on it.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ExpressionItem> __insertionAdapterOfExpressionItem;

  public final EntityDeletionOrUpdateAdapter<ExpressionItem> __deletionOrUpdateAdapterOfExpressionItem;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByTag;

  public ExpressionItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExpressionItem = new EntityInsertionAdapter<ExpressionItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an _id of 0 into NULL so that SQLite assigns the next rowid. For
        // example, an item with _id 0 gets a fresh key, while one with _id 7 is stored as 7. OR
        // ABORT makes a key conflict throw, which rolls back the whole batch in insert().
        return "INSERT OR ABORT INTO `ExpressionItem` (`_id`,`name`,`tag`,`url`,`coverUrl`,`zipUrl`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExpressionItem value) {
        // Placeholders are bound by their position in the column list above, and each string field
        // that is null binds SQL NULL.
        stmt.bindLong(1, value._id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.tag == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.tag);
        }
        if (value.url == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.url);
        }
        if (value.coverUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.coverUrl);
        }
        if (value.zipUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.zipUrl);
        }
      }
    };
    this.__deletionOrUpdateAdapterOfExpressionItem = new EntityDeletionOrUpdateAdapter<ExpressionItem>(__db) {
      @Override
      public String createQuery() {
        // The key is written back from the same value it is matched on (placeholders 1 and 7), so
        // an update never moves a row to a new _id. An item whose _id has no row changes nothing
        // and raises no error.
        return "UPDATE OR ABORT `ExpressionItem` SET `_id` = ?,`name` = ?,`tag` = ?,`url` = ?,`coverUrl` = ?,`zipUrl` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExpressionItem value) {
        stmt.bindLong(1, value._id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.tag == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.tag);
        }
        if (value.url == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.url);
        }
        if (value.coverUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.coverUrl);
        }
        if (value.zipUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.zipUrl);
        }
        stmt.bindLong(7, value._id);
      }
    };
    // One compiled DELETE is kept and reused across deleteByTag calls through acquire and release.
    this.__preparedStmtOfDeleteByTag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ExpressionItem WHERE tag = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(ExpressionItem... items) {
    // Rejects calls made from inside a suspending transaction before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes the insert once per item, in array order; an empty array inserts
      // nothing but still commits an empty transaction.
      __insertionAdapterOfExpressionItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ExpressionItem... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per item; the affected-row count it returns is
      // discarded here.
      __deletionOrUpdateAdapterOfExpressionItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByTag(String tag) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTag.acquire();
    // A null tag binds SQL NULL, and since tag = NULL is never true in SQL, no row is deleted.
    if (tag == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, tag);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release comes after endTransaction, so the shared statement is handed back even when
      // the delete throws.
      __preparedStmtOfDeleteByTag.release(_stmt);
    }
  }

  @Override
  public List<ExpressionItem> query(String tag) {
    // Only the name order is enforced; rows that share a name come back in whatever order SQLite
    // yields them.
    final String _sql = "SELECT * FROM ExpressionItem WHERE tag = ? ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned rather than copied into memory, and null means no
    // cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException instead of reading the wrong slot.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "zipUrl");
      // getCount only sizes the list up front; an empty result gives an empty list, never null.
      final List<ExpressionItem> _result = new ArrayList<ExpressionItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExpressionItem _item;
        _item = new ExpressionItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item._id = _tmpId;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.name = _tmpName;
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.tag = _tmpTag;
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.url = _tmpUrl;
        final String _tmpCoverUrl;
        _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        _item.coverUrl = _tmpCoverUrl;
        final String _tmpZipUrl;
        _tmpZipUrl = _cursor.getString(_cursorIndexOfZipUrl);
        _item.zipUrl = _tmpZipUrl;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query returned even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ExpressionItem getByTagAndName(String tag, String name) {
    // LIMIT 1 with no ORDER BY means that when several rows share the same tag and name, which one
    // is returned is not fixed.
    final String _sql = "SELECT * FROM ExpressionItem WHERE tag = ? AND name = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "zipUrl");
      final ExpressionItem _result;
      // When no row matches, the method returns null rather than an empty item.
      if(_cursor.moveToFirst()) {
        _result = new ExpressionItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result._id = _tmpId;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.name = _tmpName;
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _result.tag = _tmpTag;
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.url = _tmpUrl;
        final String _tmpCoverUrl;
        _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        _result.coverUrl = _tmpCoverUrl;
        final String _tmpZipUrl;
        _tmpZipUrl = _cursor.getString(_cursorIndexOfZipUrl);
        _result.zipUrl = _tmpZipUrl;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
