/*
 * Room data access for the action_menu table: it upserts one ActionMenu, deletes a row by id and
 * loads one row by id. Both writes run inside their own database transaction, and the reusable
 * insert and delete statements are built once in the constructor and shared by later calls. The
 * read builds a fresh ActionMenu from the first matching row or returns null.
 */
package com.daldaren.yuntongxun.sdk.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.daldaren.component.commonlib.db.room.entity.ActionMenu;

@SuppressWarnings("unchecked")
public final class ActionMenuDao_Impl implements ActionMenuDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ActionMenu> __insertionAdapterOfActionMenu;

  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public ActionMenuDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes a clash on a primary or unique key overwrite the existing row
    // instead of failing.
    this.__insertionAdapterOfActionMenu = new EntityInsertionAdapter<ActionMenu>(__db) {
      public String createQuery() {
        return "INSERT OR REPLACE INTO `action_menu` (`id`,`menu`,`last_sync_time`) VALUES (?,?,?)";
      }

      public void bind(SupportSQLiteStatement stmt, ActionMenu value) {
        // Placeholders are 1-based and follow the column list: id is 1, menu is 2, last_sync_time
        // is 3; a null string must go through bindNull.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getMenu() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMenu());
        }
        // last_sync_time comes from a primitive long, so it is bound without a null check.
        stmt.bindLong(3, value.getLast_sync_time());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM action_menu WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(ActionMenu menu) {
    // Room throws here if the call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfActionMenu.insert(menu);
      // Marking success before endTransaction is what commits; if insert throws, this line is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(String menuId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired for this call and handed back in the finally block, so the
    // next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // A null id binds SQL NULL, and id = NULL is never true, so nothing is deleted.
    if (menuId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, menuId);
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
  public ActionMenu findById(String menuId) {
    final String _sql = "SELECT * FROM action_menu WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (menuId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, menuId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMenu = CursorUtil.getColumnIndexOrThrow(_cursor, "menu");
      final int _cursorIndexOfLastSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_time");
      final ActionMenu _result;
      // Only the first row is read; with no match the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new ActionMenu();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpMenu;
        _tmpMenu = _cursor.getString(_cursorIndexOfMenu);
        _result.setMenu(_tmpMenu);
        final long _tmpLast_sync_time;
        _tmpLast_sync_time = _cursor.getLong(_cursorIndexOfLastSyncTime);
        _result.setLast_sync_time(_tmpLast_sync_time);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
