/*
 * Maps TransferProgress objects to and from rows of a single SQLite table through Room. The
 * constructor builds every statement holder once against the given database. insert and update
 * push whole entities through the two entity adapters. deleteAll, deleteByTag and updateProgress
 * each borrow a shared prepared statement, bind their arguments and run it inside a transaction.
 * query reads at most one row for a tag back into a new TransferProgress, and every method first
 * asserts it is not running inside a suspending transaction.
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

import com.daldaren.component.commonlib.db.room.entity.TransferProgress;

/**
 * Room DAO implementation for the TransferProgress table (upload/download progress by tag), in
 * the form Room generates for TransferProgressDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TransferProgressDao_Impl implements TransferProgressDao {
  // The database that every adapter and statement is bound to; it opens and ends the transaction
  // around each write.
  public final RoomDatabase __db;

  // Uses the OR ABORT conflict policy, so a row that breaks a table constraint makes the insert
  // throw rather than replace the existing row.
  public final EntityInsertionAdapter<TransferProgress> __insertionAdapterOfTransferProgress;

  // Rewrites every column of the row whose _id matches the entity's current _id.
  public final EntityDeletionOrUpdateAdapter<TransferProgress> __updateAdapterOfTransferProgress;

  // Each SharedSQLiteStatement compiles its SQL once and hands the same compiled statement out
  // again after release, so every acquire below is paired with a release in a finally block.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByTag;

  public final SharedSQLiteStatement __preparedStmtOfUpdateProgress;

  public TransferProgressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransferProgress = new EntityInsertionAdapter<TransferProgress>(__db) {
      @Override
      public String createQuery() {
        // An _id of 0 becomes NULL, so a new row gets its key from SQLite.
        return "INSERT OR ABORT INTO `TransferProgress` (`_id`,`url`,`tag`,`localPath`,`done`,`doneBytes`,`totalBytes`,`rate`,`upload`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransferProgress value) {
        // A nonzero _id is inserted as given, so reusing an existing key makes the OR ABORT insert
        // fail.
        stmt.bindLong(1, value._id);
        // Null Java strings must go through bindNull, because bindString does not take null.
        if (value.url == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.url);
        }
        if (value.tag == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.tag);
        }
        if (value.localPath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.localPath);
        }
        final int _tmp;
        // SQLite has no boolean type, so done is stored as 1 or 0; query reads any nonzero value
        // back as true.
        _tmp = value.done ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.doneBytes);
        stmt.bindLong(7, value.totalBytes);
        stmt.bindLong(8, value.rate);
        final int _tmp_1;
        _tmp_1 = value.upload ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
      }
    };
    this.__updateAdapterOfTransferProgress = new EntityDeletionOrUpdateAdapter<TransferProgress>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `TransferProgress` SET `_id` = ?,`url` = ?,`tag` = ?,`localPath` = ?,`done` = ?,`doneBytes` = ?,`totalBytes` = ?,`rate` = ?,`upload` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransferProgress value) {
        // Parameter 1 sets _id to the same value that parameter 10 selects on, so an update never
        // changes a key.
        stmt.bindLong(1, value._id);
        if (value.url == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.url);
        }
        if (value.tag == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.tag);
        }
        if (value.localPath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.localPath);
        }
        final int _tmp;
        _tmp = value.done ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.doneBytes);
        stmt.bindLong(7, value.totalBytes);
        stmt.bindLong(8, value.rate);
        final int _tmp_1;
        _tmp_1 = value.upload ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        // When no row has this _id, the statement changes nothing and raises no error.
        stmt.bindLong(10, value._id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row, including rows whose transfer is not done.
        final String _query = "DELETE FROM TransferProgress";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With a null tag the SQL test tag = NULL is never true, so deleteByTag(null) removes
        // nothing.
        final String _query = "DELETE FROM TransferProgress WHERE tag = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only these three columns; url, localPath, totalBytes and upload keep their
        // inserted values. Every row carrying the tag is changed, not just the first.
        final String _query = "UPDATE TransferProgress SET doneBytes = ?, rate = ?, done = ? WHERE tag = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TransferProgress... progresses) {
    // Room throws here when this blocking call runs inside a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    // All entities share one transaction. If any insert aborts, the exception skips
    // setTransactionSuccessful, and endTransaction rolls back the rows this call already wrote.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransferProgress.insert(progresses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TransferProgress... progresses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of matched rows that handleMultiple returns is not passed on, so callers cannot
      // tell whether an entity had a row.
      __updateAdapterOfTransferProgress.handleMultiple(progresses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it returns to its holder even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByTag(final String tag) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTag.acquire();
    int _argIndex = 1;
    if (tag == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tag);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTag.release(_stmt);
    }
  }

  @Override
  public void updateProgress(final long doneBytes, final long rate, final boolean done, final String tag) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound in the order the SQL names them: doneBytes, rate, done, then tag in the
    // WHERE clause.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProgress.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, doneBytes);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, rate);
    _argIndex = 3;
    final int _tmp;
    _tmp = done ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    if (tag == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tag);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProgress.release(_stmt);
    }
  }

  @Override
  public TransferProgress query(final String tag) {
    // When several rows share a tag, LIMIT 1 with no ORDER BY leaves SQLite to choose which one
    // comes back.
    final String _sql = "SELECT * FROM TransferProgress WHERE tag = ? LIMIT 1";
    // Takes a pooled query object sized for one argument; release in finally returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so a table that lacks any of them throws here before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
      final int _cursorIndexOfDoneBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "doneBytes");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDone = CursorUtil.getColumnIndexOrThrow(_cursor, "done");
      final TransferProgress _result;
      // No matching row, including every lookup with a null tag, yields null rather than an empty
      // entity.
      if (_cursor.moveToFirst()) {
        _result = new TransferProgress();
        _result._id = _cursor.getLong(_cursorIndexOfId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _result.upload = _tmp != 0;
        _result.tag = _cursor.getString(_cursorIndexOfTag);
        _result.localPath = _cursor.getString(_cursorIndexOfLocalPath);
        _result.rate = _cursor.getLong(_cursorIndexOfRate);
        _result.totalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
        _result.doneBytes = _cursor.getLong(_cursorIndexOfDoneBytes);
        _result.url = _cursor.getString(_cursorIndexOfUrl);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDone);
        _result.done = _tmp_1 != 0;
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
