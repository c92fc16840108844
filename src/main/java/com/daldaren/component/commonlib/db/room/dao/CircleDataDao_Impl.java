/*
 * Stores and reads CircleData rows in the SQLite table circle through Room, mapping each row's
 * twenty columns to and from the entity's public fields. The constructor builds one insertion
 * adapter and three reusable write statements on the shared RoomDatabase. insert, deleteById,
 * deleteAll and updateVisibleStr each run one of these inside a transaction of their own. The read
 * methods build a pooled RoomSQLiteQuery on each call, copy cursor rows into new CircleData
 * objects, and close the cursor and release the query in finally blocks. getRecent, getOlderThan,
 * getByPublisher and getOlderByPublisher all sort by publishTime, newest first, and return at most
 * ten rows, so a caller pages backwards by passing the oldest publishTime it already holds.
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

import com.daldaren.component.commonlib.db.room.entity.CircleData;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CircleDataDao over one RoomDatabase and keeps no row data of its own; all persistent
 * state lives in the database, and the only other state is the statement holders created in the
 * constructor.
 */
public final class CircleDataDao_Impl implements CircleDataDao {
  /**
   * Database that every query and transaction in this class goes through; the adapter and
   * statement holders below are tied to this same instance.
   */
  public final RoomDatabase __db;

  /**
   * Writes whole CircleData objects with INSERT OR REPLACE; within this class it is used only by
   * insert, which wraps it in a transaction.
   */
  public final EntityInsertionAdapter<CircleData> __insertionAdapterOfCircleData;

  /**
   * Holds the compiled DELETE by id; each acquire must be paired with a release so that the holder
   * can hand the statement out again.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Same acquire and release pairing as above, for the statement that empties the whole table.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Holder for the single-column UPDATE used by updateVisibleStr; it is rebound with new arguments
   * on every call.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateVisibleStr;

  /**
   * Only wires the helper objects to __db; no SQL is executed while the DAO is being constructed.
   */
  public CircleDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCircleData = new EntityInsertionAdapter<CircleData>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing one on a unique or primary-key
        // constraint replaces that row instead of failing the insert. The twenty placeholders are
        // filled by bind in the same order as the column list.
        return "INSERT OR REPLACE INTO `circle` (`id`,`title`,`type`,`content`,`files_gson`,`publisher`,`publishTime`,`publisherName`,`publisherCnname`,`comments_gson`,`goods_gson`,`source`,`url`,`headUrl`,`scoreDec`,`scoreUrl`,`account_username`,`local_type`,`showVisible`,`visibleStr`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CircleData value) {
        // Each reference field is checked the same way: a null becomes SQL NULL, so bindString
        // only ever receives non-null text.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        // type, publishTime and local_type are primitives, so they are always bound as numbers and
        // never as NULL.
        stmt.bindLong(3, value.type);
        if (value.content == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.content);
        }
        if (value.files_gson == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.files_gson);
        }
        if (value.publisher == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.publisher);
        }
        // publishTime is the column that every list query below sorts on, and the column that the
        // older-than queries compare against.
        stmt.bindLong(7, value.publishTime);
        if (value.publisherName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.publisherName);
        }
        if (value.publisherCnname == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.publisherCnname);
        }
        if (value.comments_gson == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.comments_gson);
        }
        if (value.goods_gson == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.goods_gson);
        }
        if (value.source == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.source);
        }
        if (value.url == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.url);
        }
        if (value.headUrl == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.headUrl);
        }
        if (value.scoreDec == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.scoreDec);
        }
        if (value.scoreUrl == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.scoreUrl);
        }
        if (value.account_username == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.account_username);
        }
        stmt.bindLong(18, value.local_type);
        final int _tmp;
        // SQLite has no boolean type, so showVisible is stored as 1 for true and 0 for false; the
        // read methods turn it back into a boolean with != 0.
        _tmp = value.showVisible ? 1 : 0;
        stmt.bindLong(19, _tmp);
        if (value.visibleStr == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.visibleStr);
        }
      }
    };
    // Each DELETE or UPDATE text is fixed, so the compiled statement in each holder can be rebound
    // and reused across calls instead of being parsed again.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM circle WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM circle";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateVisibleStr = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The value placeholder comes before the id placeholder, and this fixes the bind order
        // used in updateVisibleStr.
        final String _query = "UPDATE circle SET visibleStr = ? WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts every given object in one transaction. If any bind or insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. An empty
   * array commits a transaction that writes nothing.
   */
  @Override
  public void insert(final CircleData... circleData) {
    // Room check that runs before any database work; it guards against blocking calls made from
    // inside a coroutine-held transaction. Every public method here starts with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCircleData.insert(circleData);
      // Marks the transaction for commit; if this line were skipped, endTransaction would roll the
      // inserts back.
      __db.setTransactionSuccessful();
    } finally {
      // Placing endTransaction in finally closes the transaction on both the success path and the
      // exception path, so it is never left open.
      __db.endTransaction();
    }
  }

  /**
   * Returns the first row whose id equals the argument, or null when none matches. A null id binds
   * SQL NULL, and because id = NULL is never true in SQLite, that call always returns null.
   */
  @Override
  public CircleData getById(final String id) {
    // Selecting * means that a column added to the table must also be read below, or the matching
    // field keeps its CircleData default.
    final String _sql = "SELECT * FROM circle WHERE id = ?";
    // Takes a pooled query sized for one argument; it must be released exactly once, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument skips copying the cursor, and null supplies no cancellation signal; the
    // cursor stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, so the order that SELECT * produces does not
      // matter; a missing column throws instead of silently reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFilesGson = CursorUtil.getColumnIndexOrThrow(_cursor, "files_gson");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
      final int _cursorIndexOfPublisherName = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherName");
      final int _cursorIndexOfPublisherCnname = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherCnname");
      final int _cursorIndexOfCommentsGson = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_gson");
      final int _cursorIndexOfGoodsGson = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_gson");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headUrl");
      final int _cursorIndexOfScoreDec = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreDec");
      final int _cursorIndexOfScoreUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreUrl");
      final int _cursorIndexOfAccountUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "account_username");
      final int _cursorIndexOfLocalType = CursorUtil.getColumnIndexOrThrow(_cursor, "local_type");
      final int _cursorIndexOfShowVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "showVisible");
      final int _cursorIndexOfVisibleStr = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleStr");
      final CircleData _result;
      // Only the first row is read; any further rows carrying the same id are ignored.
      if (_cursor.moveToFirst()) {
        // A fresh object on each call that belongs to the caller; changes made to it reach the
        // database only when it is passed back to insert.
        _result = new CircleData();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.files_gson = _cursor.getString(_cursorIndexOfFilesGson);
        _result.publisher = _cursor.getString(_cursorIndexOfPublisher);
        _result.publishTime = _cursor.getLong(_cursorIndexOfPublishTime);
        _result.publisherName = _cursor.getString(_cursorIndexOfPublisherName);
        _result.publisherCnname = _cursor.getString(_cursorIndexOfPublisherCnname);
        _result.comments_gson = _cursor.getString(_cursorIndexOfCommentsGson);
        _result.goods_gson = _cursor.getString(_cursorIndexOfGoodsGson);
        _result.source = _cursor.getString(_cursorIndexOfSource);
        _result.url = _cursor.getString(_cursorIndexOfUrl);
        _result.headUrl = _cursor.getString(_cursorIndexOfHeadUrl);
        _result.scoreDec = _cursor.getString(_cursorIndexOfScoreDec);
        _result.scoreUrl = _cursor.getString(_cursorIndexOfScoreUrl);
        _result.account_username = _cursor.getString(_cursorIndexOfAccountUsername);
        _result.local_type = _cursor.getInt(_cursorIndexOfLocalType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowVisible);
        // Any nonzero stored value reads as true; for example, 1 gives true and 0 gives false.
        _result.showVisible = _tmp != 0;
        _result.visibleStr = _cursor.getString(_cursorIndexOfVisibleStr);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when a column lookup throws, so the cursor is not leaked. After release the
      // pooled query goes back to the pool and must not be touched again.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Removes rows whose id equals the argument, in a transaction of its own. A null id binds NULL,
   * which matches no row. An id that is not present is not an error: the delete simply affects
   * zero rows.
   */
  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction begins; it is released in finally so
    // that the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // The affected-row count returned here is discarded, so callers cannot tell whether any row
      // was actually removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs even if the delete throws, so the holder is never left marked as in use.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Reads only the visibleStr column for one id. A null result can mean either that no row matched
   * or that the stored visibleStr is NULL.
   */
  @Override
  public String getVisibleStr(final String id) {
    final String _sql = "SELECT visibleStr FROM circle WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // Index 0 is the right position because the query selects exactly one column.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empties the circle table in one transaction; the statement has no placeholders, so it runs
   * exactly as acquired.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row whatever its publisher or time; afterwards getRecent returns an empty
      // list until something is inserted again.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Sets visibleStr on the row with the given id and leaves every other column unchanged. An
   * unknown or null id changes nothing, and a null visibleStr clears the column to NULL.
   */
  @Override
  public void updateVisibleStr(final String id, final String visibleStr) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVisibleStr.acquire();
    // The parameters arrive as (id, visibleStr), but the SQL needs visibleStr first, so slot 1
    // takes visibleStr and slot 2 takes id. Swapping the two would write the id into visibleStr
    // and match rows on the new text.
    int _argIndex = 1;
    if (visibleStr == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, visibleStr);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // Runs inside the transaction begun above; if it throws, setTransactionSuccessful is skipped
      // and the change is rolled back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateVisibleStr.release(_stmt);
    }
  }

  /**
   * Returns up to ten rows published strictly before timeStamp, newest first. With rows at
   * publishTime 100 to 120 and timeStamp 110, it returns 109 down to 100; passing 100 on the next
   * call continues below that. A row whose publishTime equals timeStamp is excluded.
   */
  @Override
  public List<CircleData> getOlderThan(final long timeStamp) {
    // LIMIT 10 sets the page size; changing it also changes how many rows each backward step
    // returns.
    final String _sql = "SELECT * FROM circle WHERE publishTime < ? ORDER by publishTime DESC limit 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // timeStamp is a primitive long, so no null branch is needed before it is bound.
    _statement.bindLong(_argIndex, timeStamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFilesGson = CursorUtil.getColumnIndexOrThrow(_cursor, "files_gson");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
      final int _cursorIndexOfPublisherName = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherName");
      final int _cursorIndexOfPublisherCnname = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherCnname");
      final int _cursorIndexOfCommentsGson = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_gson");
      final int _cursorIndexOfGoodsGson = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_gson");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headUrl");
      final int _cursorIndexOfScoreDec = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreDec");
      final int _cursorIndexOfScoreUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreUrl");
      final int _cursorIndexOfAccountUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "account_username");
      final int _cursorIndexOfLocalType = CursorUtil.getColumnIndexOrThrow(_cursor, "local_type");
      final int _cursorIndexOfShowVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "showVisible");
      final int _cursorIndexOfVisibleStr = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleStr");
      // Initial capacity is the cursor's row count, at most ten because of the LIMIT; an empty
      // result gives an empty list and never null.
      final List<CircleData> _result = new ArrayList<CircleData>(_cursor.getCount());
      // Starting before the first row, moveToNext visits each row once in the query's publishTime
      // order, and the list keeps that order.
      while(_cursor.moveToNext()) {
        final CircleData _item;
        _item = new CircleData();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.files_gson = _cursor.getString(_cursorIndexOfFilesGson);
        _item.publisher = _cursor.getString(_cursorIndexOfPublisher);
        _item.publishTime = _cursor.getLong(_cursorIndexOfPublishTime);
        _item.publisherName = _cursor.getString(_cursorIndexOfPublisherName);
        _item.publisherCnname = _cursor.getString(_cursorIndexOfPublisherCnname);
        _item.comments_gson = _cursor.getString(_cursorIndexOfCommentsGson);
        _item.goods_gson = _cursor.getString(_cursorIndexOfGoodsGson);
        _item.source = _cursor.getString(_cursorIndexOfSource);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.headUrl = _cursor.getString(_cursorIndexOfHeadUrl);
        _item.scoreDec = _cursor.getString(_cursorIndexOfScoreDec);
        _item.scoreUrl = _cursor.getString(_cursorIndexOfScoreUrl);
        _item.account_username = _cursor.getString(_cursorIndexOfAccountUsername);
        _item.local_type = _cursor.getInt(_cursorIndexOfLocalType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowVisible);
        _item.showVisible = _tmp != 0;
        _item.visibleStr = _cursor.getString(_cursorIndexOfVisibleStr);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the ten rows with the largest publishTime, newest first, or fewer if the table is
   * smaller; its last element's publishTime is the value to pass to getOlderThan for the next
   * page.
   */
  @Override
  public List<CircleData> getRecent() {
    final String _sql = "SELECT * FROM circle ORDER by publishTime DESC limit 10";
    // Zero arguments are declared, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Same cursor handling as the other read methods: no copy, no cancellation, and the cursor is
    // closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFilesGson = CursorUtil.getColumnIndexOrThrow(_cursor, "files_gson");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
      final int _cursorIndexOfPublisherName = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherName");
      final int _cursorIndexOfPublisherCnname = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherCnname");
      final int _cursorIndexOfCommentsGson = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_gson");
      final int _cursorIndexOfGoodsGson = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_gson");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headUrl");
      final int _cursorIndexOfScoreDec = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreDec");
      final int _cursorIndexOfScoreUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreUrl");
      final int _cursorIndexOfAccountUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "account_username");
      final int _cursorIndexOfLocalType = CursorUtil.getColumnIndexOrThrow(_cursor, "local_type");
      final int _cursorIndexOfShowVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "showVisible");
      final int _cursorIndexOfVisibleStr = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleStr");
      // Holds at most ten items; an empty table yields an empty list rather than null.
      final List<CircleData> _result = new ArrayList<CircleData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CircleData _item;
        _item = new CircleData();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.files_gson = _cursor.getString(_cursorIndexOfFilesGson);
        _item.publisher = _cursor.getString(_cursorIndexOfPublisher);
        _item.publishTime = _cursor.getLong(_cursorIndexOfPublishTime);
        _item.publisherName = _cursor.getString(_cursorIndexOfPublisherName);
        _item.publisherCnname = _cursor.getString(_cursorIndexOfPublisherCnname);
        _item.comments_gson = _cursor.getString(_cursorIndexOfCommentsGson);
        _item.goods_gson = _cursor.getString(_cursorIndexOfGoodsGson);
        _item.source = _cursor.getString(_cursorIndexOfSource);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.headUrl = _cursor.getString(_cursorIndexOfHeadUrl);
        _item.scoreDec = _cursor.getString(_cursorIndexOfScoreDec);
        _item.scoreUrl = _cursor.getString(_cursorIndexOfScoreUrl);
        _item.account_username = _cursor.getString(_cursorIndexOfAccountUsername);
        _item.local_type = _cursor.getInt(_cursorIndexOfLocalType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowVisible);
        _item.showVisible = _tmp != 0;
        _item.visibleStr = _cursor.getString(_cursorIndexOfVisibleStr);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Combines the two filters: up to ten rows from one publisher whose publishTime is below
   * timeStamp, newest first. A null publisher binds NULL, matches no row and gives an empty list.
   */
  @Override
  public List<CircleData> getOlderByPublisher(final long timeStamp, final String publisher) {
    // Both conditions must hold; the time bound is strict, as in getOlderThan.
    final String _sql = "SELECT * FROM circle WHERE publishTime <? AND publisher = ? ORDER by publishTime DESC limit 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Slot 1 is the time bound and slot 2 the publisher, in the order the placeholders appear in
    // the SQL.
    _statement.bindLong(_argIndex, timeStamp);
    _argIndex = 2;
    if (publisher == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, publisher);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFilesGson = CursorUtil.getColumnIndexOrThrow(_cursor, "files_gson");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
      final int _cursorIndexOfPublisherName = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherName");
      final int _cursorIndexOfPublisherCnname = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherCnname");
      final int _cursorIndexOfCommentsGson = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_gson");
      final int _cursorIndexOfGoodsGson = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_gson");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headUrl");
      final int _cursorIndexOfScoreDec = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreDec");
      final int _cursorIndexOfScoreUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreUrl");
      final int _cursorIndexOfAccountUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "account_username");
      final int _cursorIndexOfLocalType = CursorUtil.getColumnIndexOrThrow(_cursor, "local_type");
      final int _cursorIndexOfShowVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "showVisible");
      final int _cursorIndexOfVisibleStr = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleStr");
      // Sized from the cursor, so it never exceeds the LIMIT of ten.
      final List<CircleData> _result = new ArrayList<CircleData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CircleData _item;
        _item = new CircleData();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.files_gson = _cursor.getString(_cursorIndexOfFilesGson);
        _item.publisher = _cursor.getString(_cursorIndexOfPublisher);
        _item.publishTime = _cursor.getLong(_cursorIndexOfPublishTime);
        _item.publisherName = _cursor.getString(_cursorIndexOfPublisherName);
        _item.publisherCnname = _cursor.getString(_cursorIndexOfPublisherCnname);
        _item.comments_gson = _cursor.getString(_cursorIndexOfCommentsGson);
        _item.goods_gson = _cursor.getString(_cursorIndexOfGoodsGson);
        _item.source = _cursor.getString(_cursorIndexOfSource);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.headUrl = _cursor.getString(_cursorIndexOfHeadUrl);
        _item.scoreDec = _cursor.getString(_cursorIndexOfScoreDec);
        _item.scoreUrl = _cursor.getString(_cursorIndexOfScoreUrl);
        _item.account_username = _cursor.getString(_cursorIndexOfAccountUsername);
        _item.local_type = _cursor.getInt(_cursorIndexOfLocalType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowVisible);
        // Same conversion as elsewhere: any nonzero stored value becomes true.
        _item.showVisible = _tmp != 0;
        _item.visibleStr = _cursor.getString(_cursorIndexOfVisibleStr);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every exit path, including a throw from a column lookup, so the cursor and the
      // pooled query are always released.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * First page of one publisher's rows: up to ten, newest publishTime first. The oldest
   * publishTime returned here, passed to getOlderByPublisher with the same publisher, fetches the
   * next page.
   */
  @Override
  public List<CircleData> getByPublisher(final String publisher) {
    // Publisher is the only filter; the ordering and the LIMIT match getRecent, so the two return
    // pages of the same size.
    final String _sql = "SELECT * FROM circle WHERE publisher = ? ORDER by publishTime DESC limit 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null publisher binds NULL, and because publisher = NULL is never true, the result is an
    // empty list.
    if (publisher == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, publisher);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFilesGson = CursorUtil.getColumnIndexOrThrow(_cursor, "files_gson");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
      final int _cursorIndexOfPublisherName = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherName");
      final int _cursorIndexOfPublisherCnname = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherCnname");
      final int _cursorIndexOfCommentsGson = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_gson");
      final int _cursorIndexOfGoodsGson = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_gson");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headUrl");
      final int _cursorIndexOfScoreDec = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreDec");
      final int _cursorIndexOfScoreUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreUrl");
      final int _cursorIndexOfAccountUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "account_username");
      final int _cursorIndexOfLocalType = CursorUtil.getColumnIndexOrThrow(_cursor, "local_type");
      final int _cursorIndexOfShowVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "showVisible");
      final int _cursorIndexOfVisibleStr = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleStr");
      // Holds at most ten items and is empty, never null, when the publisher has no rows.
      final List<CircleData> _result = new ArrayList<CircleData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CircleData _item;
        _item = new CircleData();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.files_gson = _cursor.getString(_cursorIndexOfFilesGson);
        _item.publisher = _cursor.getString(_cursorIndexOfPublisher);
        _item.publishTime = _cursor.getLong(_cursorIndexOfPublishTime);
        _item.publisherName = _cursor.getString(_cursorIndexOfPublisherName);
        _item.publisherCnname = _cursor.getString(_cursorIndexOfPublisherCnname);
        _item.comments_gson = _cursor.getString(_cursorIndexOfCommentsGson);
        _item.goods_gson = _cursor.getString(_cursorIndexOfGoodsGson);
        _item.source = _cursor.getString(_cursorIndexOfSource);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.headUrl = _cursor.getString(_cursorIndexOfHeadUrl);
        _item.scoreDec = _cursor.getString(_cursorIndexOfScoreDec);
        _item.scoreUrl = _cursor.getString(_cursorIndexOfScoreUrl);
        _item.account_username = _cursor.getString(_cursorIndexOfAccountUsername);
        _item.local_type = _cursor.getInt(_cursorIndexOfLocalType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShowVisible);
        _item.showVisible = _tmp != 0;
        _item.visibleStr = _cursor.getString(_cursorIndexOfVisibleStr);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query to the pool even when mapping a row throws;
      // neither may be used after this point.
      _cursor.close();
      _statement.release();
    }
  }
}
