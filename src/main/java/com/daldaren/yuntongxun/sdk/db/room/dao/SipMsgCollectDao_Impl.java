/*
 * Room data access for the message_collect table of collected messages. Writes insert or replace
 * single rows or lists and delete by entity, by id or everything, each inside its own transaction.
 * Lists come back ordered by collect_time descending, either once or as LiveData. The two observe
 * methods hand Room's invalidation tracker a Callable that re-runs the query whenever
 * message_collect changes. The insert and delete adapters and the reusable delete statements are
 * built once in the constructor and shared by all calls.
 */
package com.daldaren.yuntongxun.sdk.db.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.daldaren.component.commonlib.db.room.entity.SipMsgCollect;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class SipMsgCollectDao_Impl implements SipMsgCollectDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<SipMsgCollect> __insertionAdapterOfSipMsgCollect;

  public final EntityDeletionOrUpdateAdapter<SipMsgCollect> __deletionAdapterOfSipMsgCollect;

  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SipMsgCollectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSipMsgCollect = new EntityInsertionAdapter<SipMsgCollect>(__db) {
      public String createQuery() {
        // INSERT OR REPLACE overwrites any row that clashes on a primary or unique key, so
        // inserting an entity again updates it.
        return "INSERT OR REPLACE INTO `message_collect` (`id`,`sip_msg_collect_id`,`sip_msg_collect_content`,`sip_msg_type`,`collect_time`,`account`,`group_id`,`name`,`group_name`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder numbers follow the column list above; for example msg type is the fourth
      // column, so it binds at 4, and collectTime at 5.
      public void bind(SupportSQLiteStatement stmt, SipMsgCollect value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.collectId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.collectId);
        }
        if (value.collectContent == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.collectContent);
        }
        if (value.msgType == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.msgType);
        }
        // collectTime is the one value bound as a long without a null check.
        stmt.bindLong(5, value.collectTime);
        if (value.account == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.account);
        }
        if (value.groupId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.groupId);
        }
        if (value.name == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.name);
        }
        if (value.groupName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.groupName);
        }
      }
    };
    // Deletion by entity uses only its id field; the other fields of the passed object play no
    // part.
    this.__deletionAdapterOfSipMsgCollect = new EntityDeletionOrUpdateAdapter<SipMsgCollect>(__db) {
      public String createQuery() {
        return "DELETE FROM `message_collect` WHERE `id` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, SipMsgCollect value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    // This statement matches the id column, not sip_msg_collect_id, so deleteById expects a row's
    // id value.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM message_collect WHERE id = ?";
        return _query;
      }
    };
    // With no WHERE clause, running it empties the whole table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM message_collect";
        return _query;
      }
    };
  }

  @Override
  public void insert(SipMsgCollect messageCollect) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because the query is INSERT OR REPLACE, a second insert with the same key replaces the
      // first row instead of throwing.
      __insertionAdapterOfSipMsgCollect.insert(messageCollect);
      // Success is marked only after the insert returns; an exception skips it, and endTransaction
      // then rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<? extends SipMsgCollect> messageCollects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per element inside this single transaction, so a
      // failure part way also rolls back the earlier deletions.
      __deletionAdapterOfSipMsgCollect.handleMultiple(messageCollects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SipMsgCollect> getAll() {
    // DESC puts the largest collect_time first: rows at 200 and 100 come back as [200, 100].
    final String _sql = "SELECT * FROM message_collect ORDER by collect_time DESC";
    // The query has no placeholders, so it takes zero bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCollectId = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_msg_collect_id");
      final int _cursorIndexOfCollectContent = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_msg_collect_content");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_msg_type");
      final int _cursorIndexOfCollectTime = CursorUtil.getColumnIndexOrThrow(_cursor, "collect_time");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      // The list is pre-sized to the row count; an empty table yields an empty list, not null.
      final List<SipMsgCollect> _result = new ArrayList<SipMsgCollect>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SipMsgCollect _item;
        _item = new SipMsgCollect();
        // Each column is read through the index looked up above, so the table's column order does
        // not matter.
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.collectId = _cursor.getString(_cursorIndexOfCollectId);
        _item.collectContent = _cursor.getString(_cursorIndexOfCollectContent);
        _item.msgType = _cursor.getString(_cursorIndexOfMsgType);
        _item.collectTime = _cursor.getLong(_cursorIndexOfCollectTime);
        _item.account = _cursor.getString(_cursorIndexOfAccount);
        _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.groupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both close and release run even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(List<? extends SipMsgCollect> messageCollects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This overload inserts each element in turn within one transaction, so the list commits as
      // a whole or not at all.
      __insertionAdapterOfSipMsgCollect.insert(messageCollects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(String collectId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // A null id binds SQL NULL; since id = NULL is never true, no row is deleted.
    if (collectId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, collectId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction returns the statement for reuse by the next deleteById.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public LiveData<List<SipMsgCollect>> observeAll() {
    // This is the same query as getAll, but here it is only prepared; it runs later inside the
    // Callable, each time the data is refreshed.
    final String _sql = "SELECT * FROM message_collect ORDER by collect_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room calls call again whenever message_collect is invalidated; false means the query is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"message_collect"}, false, new Callable<List<SipMsgCollect>>() {
      @Override
      public List<SipMsgCollect> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCollectId = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_msg_collect_id");
          final int _cursorIndexOfCollectContent = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_msg_collect_content");
          final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_msg_type");
          final int _cursorIndexOfCollectTime = CursorUtil.getColumnIndexOrThrow(_cursor, "collect_time");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          // The mapping matches getAll, so both reads return equal lists for the same data.
          final List<SipMsgCollect> _result = new ArrayList<SipMsgCollect>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SipMsgCollect _item;
            _item = new SipMsgCollect();
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.collectId = _cursor.getString(_cursorIndexOfCollectId);
            _item.collectContent = _cursor.getString(_cursorIndexOfCollectContent);
            _item.msgType = _cursor.getString(_cursorIndexOfMsgType);
            _item.collectTime = _cursor.getLong(_cursorIndexOfCollectTime);
            _item.account = _cursor.getString(_cursorIndexOfAccount);
            _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.groupName = _cursor.getString(_cursorIndexOfGroupName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must stay alive because every re-run
          // reuses it.
          _cursor.close();
        }
      }

      // The statement is released only when this Callable is finalized, after it becomes
      // unreachable.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<SipMsgCollect> observeById(String collectId) {
    final String _sql = "SELECT * FROM message_collect WHERE id = ?";
    // The id is bound once here, so every re-run of the LiveData looks up that same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (collectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, collectId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"message_collect"}, false, new Callable<SipMsgCollect>() {
      @Override
      public SipMsgCollect call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCollectId = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_msg_collect_id");
          final int _cursorIndexOfCollectContent = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_msg_collect_content");
          final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_msg_type");
          final int _cursorIndexOfCollectTime = CursorUtil.getColumnIndexOrThrow(_cursor, "collect_time");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final SipMsgCollect _result;
          // Only the first row is mapped; when no row matches, for example after that row is
          // deleted, the LiveData gets null.
          if(_cursor.moveToFirst()) {
            _result = new SipMsgCollect();
            _result.id = _cursor.getString(_cursorIndexOfId);
            _result.collectId = _cursor.getString(_cursorIndexOfCollectId);
            _result.collectContent = _cursor.getString(_cursorIndexOfCollectContent);
            _result.msgType = _cursor.getString(_cursorIndexOfMsgType);
            _result.collectTime = _cursor.getLong(_cursorIndexOfCollectTime);
            _result.account = _cursor.getString(_cursorIndexOfAccount);
            _result.groupId = _cursor.getString(_cursorIndexOfGroupId);
            _result.name = _cursor.getString(_cursorIndexOfName);
            _result.groupName = _cursor.getString(_cursorIndexOfGroupName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and returned in finally, so later
    // deleteAll calls reuse it.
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
}
