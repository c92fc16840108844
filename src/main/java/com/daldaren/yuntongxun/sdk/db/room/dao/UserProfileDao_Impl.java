/*
 * Stores and reads UserProfile rows in the `user_profile` table, keyed by the `id` column, which
 * holds the profile's username. Whole profiles are written through two adapters: an insert that
 * replaces any conflicting row, and an update that rewrites all nine columns of the row whose id
 * matches. Three single-column setters reuse shared prepared statements; each acquires its
 * statement, binds it, runs it inside a transaction and releases it afterwards. Reads bind the
 * username into a pooled query and map the first matching row, or return null when no row matches.
 */
package com.daldaren.yuntongxun.sdk.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.daldaren.component.commonlib.db.room.entity.UserProfile;

public final class UserProfileDao_Impl implements UserProfileDao {
  /**
   * Every write and query in this class goes through this database, and each method asserts that
   * no suspending transaction is open before it starts.
   */
  public final RoomDatabase __db;

  /**
   * Binds one UserProfile into the nine placeholders of its INSERT in column order, with
   * placeholder 1 taking getUsername as `id`.
   */
  public final EntityInsertionAdapter<UserProfile> __insertionAdapterOfUserProfile;

  public final EntityDeletionOrUpdateAdapter<UserProfile> __updateAdapterOfUserProfile;

  public final SharedSQLiteStatement __preparedStmtOfSetAcceptMsg;

  public final SharedSQLiteStatement __preparedStmtOfSetHeadUrl;

  public final SharedSQLiteStatement __preparedStmtOfSetCnName;

  public UserProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserProfile = new EntityInsertionAdapter<UserProfile>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, SQLite deletes any row that conflicts on a uniqueness constraint before
        // it inserts, so inserting an existing username overwrites that profile instead of
        // failing.
        return "INSERT OR REPLACE INTO `user_profile` (`id`,`cnName`,`cash`,`updateTime`,`headUrl`,`admins`,`accept_msg`,`card`,`depts_gson`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserProfile value) {
        // Each nullable getter binds SQL NULL when it returns null, since bindString is not called
        // with null.
        if (value.getUsername() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUsername());
        }
        if (value.getCnname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCnname());
        }
        if (value.getCash() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCash());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(4);
        } else {
          // updateTime is a boxed Long stored as an integer, so a null value stays NULL in the
          // column.
          stmt.bindLong(4, value.getUpdateTime());
        }
        if (value.getHeadUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHeadUrl());
        }
        if (value.getAdmins() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAdmins());
        }
        // The primitive accept_msg flag is stored as 1 or 0, and getProfile reads any non-zero
        // value back as true.
        stmt.bindLong(7, value.isAccept_msg() ? 1L : 0L);
        if (value.getCard() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCard());
        }
        if (value.getDepts_gson() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDepts_gson());
        }
      }
    };
    this.__updateAdapterOfUserProfile = new EntityDeletionOrUpdateAdapter<UserProfile>(__db) {
      @Override
      public String createQuery() {
        // The SET and WHERE clauses both take getUsername, so the update targets the row whose id
        // equals the profile's current username and never renames a row; OR ABORT makes a
        // constraint violation abort the statement.
        return "UPDATE OR ABORT `user_profile` SET `id` = ?,`cnName` = ?,`cash` = ?,`updateTime` = ?,`headUrl` = ?,`admins` = ?,`accept_msg` = ?,`card` = ?,`depts_gson` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserProfile value) {
        if (value.getUsername() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUsername());
        }
        if (value.getCnname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCnname());
        }
        if (value.getCash() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCash());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getUpdateTime());
        }
        if (value.getHeadUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHeadUrl());
        }
        if (value.getAdmins() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAdmins());
        }
        stmt.bindLong(7, value.isAccept_msg() ? 1L : 0L);
        if (value.getCard() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCard());
        }
        if (value.getDepts_gson() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDepts_gson());
        }
        // Placeholder 10 is the WHERE key and repeats the value bound to placeholder 1.
        if (value.getUsername() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUsername());
        }
      }
    };
    // Each shared statement is compiled on first use and then reused, so every acquire must be
    // paired with a release.
    this.__preparedStmtOfSetAcceptMsg = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update user_profile set accept_msg = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetHeadUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update user_profile set headUrl = ?  WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetCnName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update user_profile set cnName = ?  WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void updateProfiles(UserProfile... profiles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All profiles are updated in one transaction; an exception skips setTransactionSuccessful,
      // so endTransaction rolls back every row in the batch.
      __updateAdapterOfUserProfile.handleMultiple(profiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertProfiles(UserProfile... profiles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with updates, the batch insert either commits all profiles together or none of them.
      __insertionAdapterOfUserProfile.insert(profiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setAcceptMsg(String username, boolean acceptMsg) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAcceptMsg.acquire();
    int _argIndex = 1;
    // Placeholder 1 is the flag as 1 or 0 and placeholder 2 is the id; for example,
    // setAcceptMsg("u1", true) runs `accept_msg = 1 WHERE id = 'u1'`.
    _stmt.bindLong(_argIndex, acceptMsg ? 1L : 0L);
    _argIndex = 2;
    // A null username binds NULL, and `id = NULL` is never true in SQL, so no row changes.
    if (username == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, username);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so an unknown username leaves the table unchanged
      // without any error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release runs in finally after the transaction ends, so the shared statement goes back
      // for reuse even when the update throws.
      __preparedStmtOfSetAcceptMsg.release(_stmt);
    }
  }

  @Override
  public void setCnName(String username, String cnName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetCnName.acquire();
    int _argIndex = 1;
    // A null cnName binds NULL and clears the stored name for that id.
    if (cnName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cnName);
    }
    _argIndex = 2;
    if (username == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, username);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetCnName.release(_stmt);
    }
  }

  @Override
  public void setHeadUrl(String username, String headUrl) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetHeadUrl.acquire();
    int _argIndex = 1;
    // A null headUrl binds NULL and clears the stored URL for that id.
    if (headUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, headUrl);
    }
    _argIndex = 2;
    if (username == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, username);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetHeadUrl.release(_stmt);
    }
  }

  @Override
  public UserProfile getProfile(String username) {
    final String _sql = "SELECT * FROM user_profile WHERE id = ?";
    // The query object comes from Room's pool with one argument slot and must be released in
    // finally after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument asks for the cursor without copying it first, and null means no
    // cancellation signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so a schema without one of these columns throws instead of
      // reading the wrong index.
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCnname = CursorUtil.getColumnIndexOrThrow(_cursor, "cnName");
      final int _cursorIndexOfCash = CursorUtil.getColumnIndexOrThrow(_cursor, "cash");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headUrl");
      final int _cursorIndexOfAdmins = CursorUtil.getColumnIndexOrThrow(_cursor, "admins");
      final int _cursorIndexOfAcceptMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_msg");
      final int _cursorIndexOfCard = CursorUtil.getColumnIndexOrThrow(_cursor, "card");
      final int _cursorIndexOfDeptsGson = CursorUtil.getColumnIndexOrThrow(_cursor, "depts_gson");
      final UserProfile _result;
      // Only the first row is mapped, and when no row has this id the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new UserProfile();
        _result.setUsername(_cursor.getString(_cursorIndexOfUsername));
        _result.setCnname(_cursor.getString(_cursorIndexOfCnname));
        _result.setCash(_cursor.getString(_cursorIndexOfCash));
        final Long _tmpUpdateTime;
        // isNull is checked first because getLong would turn a NULL into 0.
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        _result.setUpdateTime(_tmpUpdateTime);
        _result.setHeadUrl(_cursor.getString(_cursorIndexOfHeadUrl));
        _result.setAdmins(_cursor.getString(_cursorIndexOfAdmins));
        final boolean _tmpAccept_msg;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAcceptMsg);
        _tmpAccept_msg = _tmp != 0;
        _result.setAccept_msg(_tmpAccept_msg);
        _result.setCard(_cursor.getString(_cursorIndexOfCard));
        _result.setDepts_gson(_cursor.getString(_cursorIndexOfDeptsGson));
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
  public String getDeptsGson(String username) {
    final String _sql = "SELECT depts_gson FROM user_profile WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Index 0 is the only selected column, so null is returned both when the row is missing
        // and when its depts_gson is NULL.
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
}
