/*
 * Carries out MessageDao on the MessageCache table. Inserts and entity deletes go through Room
 * adapters, and the three-column delete reuses one shared prepared statement. The two reads bind a
 * pooled query and rebuild MessageCache objects from the cursor. Each write runs in its own
 * transaction, which commits only if the statement returns, and every statement and cursor is
 * released or closed in a finally block. The entity property to is stored in the receiver column,
 * so the queries and mappings use that name.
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

import com.daldaren.component.commonlib.db.room.entity.MessageCache;

import java.util.ArrayList;
import java.util.List;

public final class MessageDao_Impl implements MessageDao {
  /**
   * Every transaction below is opened and ended on this database.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<MessageCache> __insertionAdapterOfMessageCache;

  public final EntityDeletionOrUpdateAdapter<MessageCache> __deletionAdapterOfMessageCache;

  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageCache = new EntityInsertionAdapter<MessageCache>(__db) {
      @Override
      public String createQuery() {
        // The id is bound as given, so the database does not assign one. OR ABORT makes a
        // conflicting row throw, which rolls back the whole insert batch.
        return "INSERT OR ABORT INTO `MessageCache` (`id`,`currentusername`,`receiver`,`body`,`mimetype`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageCache value) {
        // Values are bound by position in the column list: id, currentusername, receiver (from
        // getTo), body, mimetype. Any null string binds SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getCurrentusername() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCurrentusername());
        }
        if (value.getTo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTo());
        }
        if (value.getBody() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBody());
        }
        if (value.getMimetype() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMimetype());
        }
      }
    };
    this.__deletionAdapterOfMessageCache = new EntityDeletionOrUpdateAdapter<MessageCache>(__db) {
      @Override
      public String createQuery() {
        // Entity deletion matches on id alone, so the receiver and currentusername values on the
        // passed object play no part.
        return "DELETE FROM `MessageCache` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageCache value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // One compiled statement is reused by deleteById through acquire and release.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MessageCache WHERE id = ? AND receiver = ? AND currentusername = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(MessageCache... messageCaches) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each message is bound and inserted in turn; if any one throws, endTransaction rolls back
      // the ones inserted before it.
      __insertionAdapterOfMessageCache.insert(messageCaches);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(MessageCache messageCache) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A message whose id has no row deletes nothing and raises no error.
      __deletionAdapterOfMessageCache.handle(messageCache);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(long hashCode, String to, String currentusername) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The hashCode argument is compared against the id column.
    _stmt.bindLong(_argIndex, hashCode);
    _argIndex = 2;
    // A null to or currentusername binds SQL NULL, which an = comparison never matches, so nothing
    // is deleted.
    if (to == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, to);
    }
    _argIndex = 3;
    if (currentusername == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, currentusername);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the shared statement is returned even if the delete
      // throws.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<MessageCache> getByCurrentUsername(String currentusername) {
    // There is no ORDER BY, so rows come back in whatever order SQLite yields them.
    final String _sql = "SELECT * FROM MessageCache WHERE currentusername = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (currentusername == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currentusername);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCurrentusername = CursorUtil.getColumnIndexOrThrow(_cursor, "currentusername");
      // The to property is read from the receiver column.
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mimetype");
      // An empty result gives an empty list, never null.
      final List<MessageCache> _result = new ArrayList<MessageCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageCache _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTo;
        _tmpTo = _cursor.getString(_cursorIndexOfTo);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpMimetype;
        _tmpMimetype = _cursor.getString(_cursorIndexOfMimetype);
        // id, to, body and mimetype go through the constructor; currentusername is not a
        // constructor argument, so it is set afterwards.
        _item = new MessageCache(_tmpId,_tmpTo,_tmpBody,_tmpMimetype);
        final String _tmpCurrentusername;
        _tmpCurrentusername = _cursor.getString(_cursorIndexOfCurrentusername);
        _item.setCurrentusername(_tmpCurrentusername);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MessageCache findMessage(String body, String to, String currentusername) {
    final String _sql = "SELECT * FROM MessageCache WHERE body = ? AND receiver = ? AND currentusername = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (body == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, body);
    }
    _argIndex = 2;
    if (to == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, to);
    }
    _argIndex = 3;
    if (currentusername == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currentusername);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCurrentusername = CursorUtil.getColumnIndexOrThrow(_cursor, "currentusername");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "receiver");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfMimetype = CursorUtil.getColumnIndexOrThrow(_cursor, "mimetype");
      final MessageCache _result;
      // Only the first matching row is mapped and any further matches are ignored; when nothing
      // matches, the method returns null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTo;
        _tmpTo = _cursor.getString(_cursorIndexOfTo);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpMimetype;
        _tmpMimetype = _cursor.getString(_cursorIndexOfMimetype);
        _result = new MessageCache(_tmpId,_tmpTo,_tmpBody,_tmpMimetype);
        final String _tmpCurrentusername;
        _tmpCurrentusername = _cursor.getString(_cursorIndexOfCurrentusername);
        _result.setCurrentusername(_tmpCurrentusername);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
