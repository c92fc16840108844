/*
 * Runs the CircleCache queries against a RoomDatabase. The constructor prepares an insert adapter,
 * an update adapter and two reusable delete statements, all tied to __db. Each write method wraps
 * its statement in a transaction begun on __db and ended in a finally block, so a thrown error
 * leaves no partial change. getAll maps each cursor row to a CircleCache, looking up columns by
 * name.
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

import com.daldaren.component.commonlib.db.room.entity.CircleCache;

import java.util.ArrayList;
import java.util.List;

public final class CircleCacheDao_Impl implements CircleCacheDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<CircleCache> __insertionAdapterOfCircleCache;

  public final EntityDeletionOrUpdateAdapter<CircleCache> __updateAdapterOfCircleCache;

  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByCircleIdAndType;

  public CircleCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR ABORT makes a duplicate id throw, and the caller's transaction is then not marked
    // successful. Example: in insert(a, b) where b's id already exists, a is rolled back as well.
    this.__insertionAdapterOfCircleCache = new EntityInsertionAdapter<CircleCache>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `CircleCache` (`id`,`circle_id`,`type`,`content`,`good`,`comment_id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CircleCache value) {
        // Null strings are bound as SQL NULL. id is declared TEXT NOT NULL PRIMARY KEY, so a null
        // id fails the constraint.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCircle_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCircle_id());
        }
        stmt.bindLong(3, value.getType());
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        // The boolean good is stored as 1 or 0; getAll maps any nonzero value back to true.
        final int _tmp;
        _tmp = value.isGood() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getComment_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getComment_id());
        }
      }
    };
    // The WHERE clause uses parameter 7, bound to the entity's own id. An entity whose id matches
    // no row updates nothing and raises no error.
    this.__updateAdapterOfCircleCache = new EntityDeletionOrUpdateAdapter<CircleCache>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `CircleCache` SET `id` = ?,`circle_id` = ?,`type` = ?,`content` = ?,`good` = ?,`comment_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CircleCache value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCircle_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCircle_id());
        }
        stmt.bindLong(3, value.getType());
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        final int _tmp;
        _tmp = value.isGood() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getComment_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getComment_id());
        }
        // Binds the id again for the WHERE clause after the six SET values.
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getId());
        }
      }
    };
    // Each delete uses one compiled statement shared across calls. acquire and release must pair,
    // which the delete methods do in their finally blocks.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CircleCache WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCircleIdAndType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CircleCache WHERE circle_id = ? AND type = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CircleCache... caches) {
    // Throws if called from inside a suspending (coroutine) transaction, where this blocking path
    // must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCircleCache.insert(caches);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CircleCache... caches) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per element.
      __updateAdapterOfCircleCache.handleMultiple(caches);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction, so it is
    // returned even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // A null id is bound as NULL. "id = NULL" is never true in SQL, so nothing is deleted.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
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
  public void deleteByCircleIdAndType(final String circle_id, final int type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCircleIdAndType.acquire();
    int _argIndex = 1;
    // The same holds here: deleteByCircleIdAndType(null, 1) deletes no rows, even rows whose
    // circle_id is NULL.
    if (circle_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, circle_id);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, type);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByCircleIdAndType.release(_stmt);
    }
  }

  @Override
  public List<CircleCache> getAll() {
    final String _sql = "SELECT * FROM CircleCache";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCircleId = CursorUtil.getColumnIndexOrThrow(_cursor, "circle_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfGood = CursorUtil.getColumnIndexOrThrow(_cursor, "good");
      final int _cursorIndexOfCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_id");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<CircleCache> _result = new ArrayList<CircleCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CircleCache _item;
        final String _tmpCircle_id;
        _tmpCircle_id = _cursor.getString(_cursorIndexOfCircleId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        // circle_id and type go through the constructor; the remaining fields are applied by
        // setters.
        _item = new CircleCache(_tmpCircle_id,_tmpType);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final boolean _tmpGood;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfGood);
        _tmpGood = _tmp != 0;
        _item.setGood(_tmpGood);
        final String _tmpComment_id;
        _tmpComment_id = _cursor.getString(_cursorIndexOfCommentId);
        _item.setComment_id(_tmpComment_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
