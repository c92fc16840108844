/*
 * Stores and queries Expression rows in a RoomDatabase, filtered by tag, current_username and the
 * downloaded flag. The constructor builds four reusable statements: an insert adapter, an update
 * adapter and two shared SQL statements. The write methods bind values into these statements and
 * run them inside a transaction. The read methods instead acquire a pooled RoomSQLiteQuery, copy
 * each cursor row into a new Expression, and release both cursor and query in a finally block.
 * Booleans travel as 0/1 integers in both directions, null strings are bound as SQL NULL, and each
 * method first asserts it is not inside a suspending transaction.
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

import com.daldaren.component.commonlib.db.room.entity.Expression;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance owns the database handle and four statement helpers built once in the constructor,
 * so every call reuses the same SQL text instead of rebuilding it.
 */
public final class ExpressionDao_Impl implements ExpressionDao {
  public final RoomDatabase database;

  /**
   * Writes all ten Expression columns; only insert uses it.
   */
  public final EntityInsertionAdapter<Expression> insertAdapter;

  /**
   * Although typed as a delete-or-update adapter, its query is an UPDATE keyed on _id, and only
   * update uses it.
   */
  public final EntityDeletionOrUpdateAdapter<Expression> deleteOrUpdateAdapter;

  /**
   * Shared by calls to deleteByUsernameAndDownloaded, so it must be acquired and released around
   * each use.
   */
  public final SharedSQLiteStatement deleteByUsernameStatement;

  /**
   * Shared by calls to updateDownloadedByUsername under the same acquire/release rule.
   */
  public final SharedSQLiteStatement updateDownloadedByUsernameStatement;

  public ExpressionDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<Expression>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an _id of 0 into NULL, which lets SQLite pick the key for an integer
        // primary key. For example, _id 0 gets the next free id, while _id 7 is written as 7 and
        // aborts if row 7 already exists.
        return "INSERT OR ABORT INTO `Expression` (`_id`,`baseUrl`,`coverUrl`,`current_username`,`url`,`pkdesc`,`pkname`,`tag`,`downloaded`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Expression value) {
        // Placeholder positions follow the column list in createQuery, so position 1 is _id and
        // position 10 is timestamp.
        stmt.bindLong(1, value._id);
        // Each nullable string is bound with bindNull when absent rather than passed to
        // bindString, so a null field is stored as SQL NULL.
        if (value.baseUrl == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.baseUrl);
        }
        if (value.coverUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.coverUrl);
        }
        if (value.current_username == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.current_username);
        }
        if (value.url == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.url);
        }
        if (value.pkDesc == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.pkDesc);
        }
        if (value.pkName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.pkName);
        }
        if (value.tag == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.tag);
        }
        final int _tmp;
        // SQLite has no boolean column type, so downloaded is stored as 1 or 0; the read paths map
        // any non-zero value back to true.
        _tmp = value.downloaded ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, value.timestamp);
      }
    };
    this.deleteOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<Expression>(database) {
      @Override
      public String createQuery() {
        // SET rewrites every column, including _id, for the row whose current _id matches; OR
        // ABORT stops the statement on a constraint failure.
        return "UPDATE OR ABORT `Expression` SET `_id` = ?,`baseUrl` = ?,`coverUrl` = ?,`current_username` = ?,`url` = ?,`pkdesc` = ?,`pkname` = ?,`tag` = ?,`downloaded` = ?,`timestamp` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Expression value) {
        stmt.bindLong(1, value._id);
        if (value.baseUrl == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.baseUrl);
        }
        if (value.coverUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.coverUrl);
        }
        if (value.current_username == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.current_username);
        }
        if (value.url == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.url);
        }
        if (value.pkDesc == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.pkDesc);
        }
        if (value.pkName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.pkName);
        }
        if (value.tag == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.tag);
        }
        final int _tmp;
        _tmp = value.downloaded ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, value.timestamp);
        // The eleventh placeholder is the WHERE key, taken from the same _id, so an entity updates
        // the row it already identifies. An Expression whose _id matches no row changes nothing.
        stmt.bindLong(11, value._id);
      }
    };
    this.deleteByUsernameStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // downloaded is compared with a bound 0 or 1, because the flag is stored as an integer.
        String query = "DELETE FROM Expression WHERE current_username = ? AND downloaded = ?";
        return query;
      }
    };
    this.updateDownloadedByUsernameStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Changes the flag on every row of the given user, not just one.
        String query = "UPDATE Expression SET downloaded = ? WHERE current_username = ?";
        return query;
      }
    };
  }

  @Override
  public void update(final Expression... expression) {
    // Blocking DAO calls may not run inside a suspending Room transaction; this check fails fast
    // instead.
    database.assertNotSuspendingTransaction();
    // The transaction makes the whole batch atomic: if handleMultiple throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row already updated.
    database.beginTransaction();
    try {
      // Runs the UPDATE once per element; an empty array updates nothing and commits an empty
      // transaction.
      deleteOrUpdateAdapter.handleMultiple(expression);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insert(final Expression... expression) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Inserts each element in turn. With three entities where the second hits an existing _id,
      // the abort throws and the first insert is rolled back too.
      insertAdapter.insert(expression);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByUsernameAndDownloaded(String username, boolean downloaded) {
    database.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; it must go back through release, which the finally
    // block guarantees.
    SupportSQLiteStatement _stmt = deleteByUsernameStatement.acquire();
    // Arguments are bound in placeholder order: username first, then the downloaded flag.
    int _argIndex = 1;
    if (username == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, username);
    }
    _argIndex = 2;
    final int _tmp;
    _tmp = downloaded ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    database.beginTransaction();
    try {
      // Deletes every matching row; no rows matching is not an error.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Release comes after endTransaction inside finally, so the shared statement is returned
      // even when execution throws.
      deleteByUsernameStatement.release(_stmt);
    }
  }

  @Override
  public void updateDownloadedByUsername(String username, boolean downloaded) {
    database.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = updateDownloadedByUsernameStatement.acquire();
    // Here the flag is bound first, because the SET placeholder comes before the WHERE placeholder
    // in the SQL.
    int _argIndex = 1;
    final int _tmp;
    _tmp = downloaded ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (username == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, username);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateDownloadedByUsernameStatement.release(_stmt);
    }
  }

  @Override
  public Expression getByTag(String tag) {
    // LIMIT 1 with no ORDER BY: if several rows share a tag, for example under different users,
    // the query does not fix which row comes back.
    final String _sql = "SELECT * FROM Expression WHERE tag = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tag is bound as NULL, and in SQL "tag = NULL" is never true, so a null argument
    // always yields a null result.
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    database.assertNotSuspendingTransaction();
    // The cursor is read in place rather than copied, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once, so the column order of SELECT * does not
      // matter; a missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "baseUrl");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfCurrentUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "current_username");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfPkDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "pkdesc");
      final int _cursorIndexOfPkName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkname");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final Expression _result;
      // moveToFirst is false on an empty result, which leads to the null return below.
      if (_cursor.moveToFirst()) {
        _result = new Expression();
        _result._id = _cursor.getLong(_cursorIndexOfId);
        _result.baseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
        _result.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        _result.current_username = _cursor.getString(_cursorIndexOfCurrentUsername);
        _result.url = _cursor.getString(_cursorIndexOfUrl);
        _result.pkDesc = _cursor.getString(_cursorIndexOfPkDesc);
        _result.pkName = _cursor.getString(_cursorIndexOfPkName);
        _result.tag = _cursor.getString(_cursorIndexOfTag);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownloaded);
        // Any non-zero stored value reads back as true.
        _result.downloaded = _tmp != 0;
        _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen on every exit path, including
      // when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Expression getByTagAndUsername(String tag, String username) {
    // Both tag and user must match; as in getByTag, a null argument matches no row and the method
    // returns null.
    final String _sql = "SELECT * FROM Expression WHERE tag = ? AND current_username = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    _argIndex = 2;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "baseUrl");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfCurrentUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "current_username");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfPkDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "pkdesc");
      final int _cursorIndexOfPkName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkname");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final Expression _result;
      // At most one row can arrive because of LIMIT 1, so only the first position is read.
      if (_cursor.moveToFirst()) {
        _result = new Expression();
        _result._id = _cursor.getLong(_cursorIndexOfId);
        _result.baseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
        _result.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        _result.current_username = _cursor.getString(_cursorIndexOfCurrentUsername);
        _result.url = _cursor.getString(_cursorIndexOfUrl);
        _result.pkDesc = _cursor.getString(_cursorIndexOfPkDesc);
        _result.pkName = _cursor.getString(_cursorIndexOfPkName);
        _result.tag = _cursor.getString(_cursorIndexOfTag);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownloaded);
        _result.downloaded = _tmp != 0;
        _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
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
  public Expression getDownloadedByTag(String tag, String username, boolean downloaded) {
    // Adds the downloaded flag to the tag and user filter. For example, tag "a", user "u" and true
    // only match a row stored with downloaded = 1.
    final String _sql = "SELECT * FROM Expression WHERE tag = ? AND current_username = ? AND downloaded = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    _argIndex = 2;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    _argIndex = 3;
    // The flag is bound as 1 or 0 to match how the insert and update adapters store it.
    final int _tmp;
    _tmp = downloaded ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "baseUrl");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfCurrentUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "current_username");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfPkDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "pkdesc");
      final int _cursorIndexOfPkName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkname");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final Expression _result;
      if (_cursor.moveToFirst()) {
        _result = new Expression();
        _result._id = _cursor.getLong(_cursorIndexOfId);
        _result.baseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
        _result.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        _result.current_username = _cursor.getString(_cursorIndexOfCurrentUsername);
        _result.url = _cursor.getString(_cursorIndexOfUrl);
        _result.pkDesc = _cursor.getString(_cursorIndexOfPkDesc);
        _result.pkName = _cursor.getString(_cursorIndexOfPkName);
        _result.tag = _cursor.getString(_cursorIndexOfTag);
        // _tmp_1 is used because _tmp in this scope already holds the bound query flag.
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
        _result.downloaded = _tmp_1 != 0;
        _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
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
  public List<Expression> getAllByUsername(String username) {
    // No ORDER BY, so the list order is whatever SQLite returns.
    final String _sql = "SELECT * FROM Expression WHERE current_username = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "baseUrl");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfCurrentUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "current_username");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfPkDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "pkdesc");
      final int _cursorIndexOfPkName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkname");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // Sized from the row count up front; an empty result gives an empty list, never null.
      final List<Expression> _result = new ArrayList<Expression>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while(_cursor.moveToNext()) {
        final Expression _item;
        _item = new Expression();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        _item.baseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
        _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        _item.current_username = _cursor.getString(_cursorIndexOfCurrentUsername);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.pkDesc = _cursor.getString(_cursorIndexOfPkDesc);
        _item.pkName = _cursor.getString(_cursorIndexOfPkName);
        _item.tag = _cursor.getString(_cursorIndexOfTag);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDownloaded);
        _item.downloaded = _tmp != 0;
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        // A fresh Expression per row means the returned objects share no state.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Expression> getByDownloadedAndUsername(boolean downloaded, String username) {
    // Newest rows come first: timestamps 30, 10 and 20 return as 30, 20, 10.
    final String _sql = "SELECT * FROM Expression WHERE downloaded = ? AND current_username = ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    _tmp = downloaded ? 1 : 0;
    // The flag goes into position 1 because downloaded is the first placeholder in this query.
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "baseUrl");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfCurrentUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "current_username");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfPkDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "pkdesc");
      final int _cursorIndexOfPkName = CursorUtil.getColumnIndexOrThrow(_cursor, "pkname");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // Pre-sized from the row count, as in getAllByUsername.
      final List<Expression> _result = new ArrayList<Expression>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Expression _item;
        _item = new Expression();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        _item.baseUrl = _cursor.getString(_cursorIndexOfBaseUrl);
        _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        _item.current_username = _cursor.getString(_cursorIndexOfCurrentUsername);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.pkDesc = _cursor.getString(_cursorIndexOfPkDesc);
        _item.pkName = _cursor.getString(_cursorIndexOfPkName);
        _item.tag = _cursor.getString(_cursorIndexOfTag);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDownloaded);
        _item.downloaded = _tmp_1 != 0;
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        // Rows are appended in cursor order, which keeps the descending timestamp order of the
        // query.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
