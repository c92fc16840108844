/*
 * Stores and reads EduContacts rows in the edu_contacts SQLite table through Room. The constructor
 * builds one insert adapter, one update adapter and seven shared prepared statements on the given
 * database. Each write method acquires its statement, binds arguments by position, runs it inside
 * a transaction and releases it afterwards. Lookups that return a value or a list read the first
 * row or column, then close the cursor and release the query before returning. The many methods
 * that return a Cursor hand it back open, and the caller must close it. Every String argument is
 * bound as SQL NULL when null, and comparing a column with NULL through = or != matches no row.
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

import com.daldaren.component.commonlib.db.room.entity.EduContacts;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements EduContactsDao against a single RoomDatabase. Every field is final and set in the
 * constructor, so after construction the only changing state is inside the database and the pooled
 * statements.
 */
public final class EduContactsDao_Impl implements EduContactsDao {
    /**
     * Database used for every query, every transaction and every shared statement below. Write
     * methods begin and end their own transactions on it.
     */
    public final RoomDatabase __db;

    /**
     * Writes a whole EduContacts as one row with INSERT OR REPLACE. A new row that collides with
     * an existing one on a unique or primary key constraint removes the old row and takes its
     * place, so insert doubles as an upsert.
     */
    public final EntityInsertionAdapter<EduContacts> __insertionAdapterOfEduContacts;

    /**
     * Rewrites all twenty columns of the rows whose id and group_tag match the object's own
     * username and groupTag. Only update uses it.
     */
    public final EntityDeletionOrUpdateAdapter<EduContacts> __updateAdapterOfEduContacts;

    /**
     * Each SharedSQLiteStatement holds one fixed SQL text. acquire hands out a compiled statement
     * and release returns it for reuse, so every wrapper method releases in a finally block even
     * when execution throws.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByTypeAndGroup;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByIdAndType;

    /**
     * Keeps the single row whose _id equals the first argument and deletes every other row of the
     * given type.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteOthersByType;

    /**
     * Same SQL as the statement in __preparedStmtOfDeleteByTypeAndGroup apart from trailing
     * whitespace, so both delete exactly the same rows.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllByTypeAndGroup;

    /**
     * Changes is_deleted on every row with the given id instead of removing them, which lets the
     * not-deleted filters in the queries below hide those rows.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateDeletedFlag;

    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * Replaces only the members text of every row with the given id and leaves all other columns
     * untouched.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateMembers;

    public EduContactsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEduContacts = new EntityInsertionAdapter<EduContacts>(__db) {
            @Override
            public String createQuery() {
                // The order of this column list fixes bind positions 1 to 20 in bind below. Adding
                // or moving a column means changing the list and the bind calls together.
                return "INSERT OR REPLACE INTO `edu_contacts` (`_id`,`id`,`cnName`,`headUrl`,`is_sync`,`read_only`,`is_auth`,`type`,`group_memberCount`,`members`,`decs`,`depts_gson`,`admin`,`updateTime`,`is_deleted`,`group_type`,`group_sort_key`,`group_tag`,`sort_key`,`content`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EduContacts value) {
                // Column id holds the username field, cnName holds the display name, is_auth holds
                // getAutherized and updateTime holds getNameLastUpdateTime. The queries below
                // filter on these column names, not on the field names.
                stmt.bindLong(1, value.get_id());
                if (value.username == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.username);
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDisplayName());
                }
                if (value.getHeadUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getHeadUrl());
                }
                final int _tmp;
                // Booleans are stored as 1 or 0. findById reads any nonzero value back as true, so
                // a stored 2 would also become true.
                _tmp = value.isSync() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isReadOnly() ? 1 : 0;
                stmt.bindLong(6, _tmp_1);
                stmt.bindLong(7, value.getAutherized());
                stmt.bindLong(8, value.getType());
                stmt.bindLong(9, value.getGroup_memberCount());
                if (value.getMembers() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getMembers());
                }
                if (value.getDecs() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDecs());
                }
                if (value.getDepts_gson() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getDepts_gson());
                }
                if (value.getAdmin() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getAdmin());
                }
                // updateTime is a nullable Long. The null check binds SQL NULL, because passing a
                // null Long to bindLong would throw NullPointerException while unboxing.
                if (value.getNameLastUpdateTime() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.getNameLastUpdateTime());
                }
                // is_deleted is written as 1 or 0. The is_deleted != ? filters further down
                // compare against these two values.
                final int _tmp_2;
                _tmp_2 = value.getDeleted() ? 1 : 0;
                stmt.bindLong(15, _tmp_2);
                if (value.getGroupType() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getGroupType());
                }
                if (value.getGroup_sort_key() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getGroup_sort_key());
                }
                // groupTag is read as a field, not through a getter, exactly as in the update
                // adapter and in findById.
                if (value.groupTag == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.groupTag);
                }
                if (value.getSort_key() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getSort_key());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getContent());
                }
            }
        };
        this.__updateAdapterOfEduContacts = new EntityDeletionOrUpdateAdapter<EduContacts>(__db) {
            @Override
            public String createQuery() {
                // The SET part writes id and group_tag from the same username and groupTag that
                // the WHERE part matches on. A row therefore keeps its key while every other
                // column is overwritten, null values included.
                return "UPDATE OR ABORT `edu_contacts` SET `_id` = ?,`id` = ?,`cnName` = ?,`headUrl` = ?,`is_sync` = ?,`read_only` = ?,`is_auth` = ?,`type` = ?,`group_memberCount` = ?,`members` = ?,`decs` = ?,`depts_gson` = ?,`admin` = ?,`updateTime` = ?,`is_deleted` = ?,`group_type` = ?,`group_sort_key` = ?,`group_tag` = ?,`sort_key` = ?,`content` = ? WHERE `id` = ? AND `group_tag` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EduContacts value) {
                // Positions 1 to 20 are bound exactly as in the insertion adapter, and the two
                // extra positions for the WHERE clause follow after them.
                stmt.bindLong(1, value.get_id());
                if (value.username == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.username);
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDisplayName());
                }
                if (value.getHeadUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getHeadUrl());
                }
                final int _tmp;
                _tmp = value.isSync() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isReadOnly() ? 1 : 0;
                stmt.bindLong(6, _tmp_1);
                stmt.bindLong(7, value.getAutherized());
                stmt.bindLong(8, value.getType());
                stmt.bindLong(9, value.getGroup_memberCount());
                if (value.getMembers() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getMembers());
                }
                if (value.getDecs() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDecs());
                }
                if (value.getDepts_gson() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getDepts_gson());
                }
                if (value.getAdmin() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getAdmin());
                }
                if (value.getNameLastUpdateTime() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.getNameLastUpdateTime());
                }
                final int _tmp_2;
                _tmp_2 = value.getDeleted() ? 1 : 0;
                stmt.bindLong(15, _tmp_2);
                if (value.getGroupType() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getGroupType());
                }
                if (value.getGroup_sort_key() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getGroup_sort_key());
                }
                if (value.groupTag == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.groupTag);
                }
                if (value.getSort_key() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getSort_key());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getContent());
                }
                // Position 21 binds username for id = ? and position 22 binds groupTag for
                // group_tag = ?. If either is null, = NULL is never true, so no row changes and
                // update returns 0.
                if (value.username == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.username);
                }
                if (value.groupTag == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.groupTag);
                }
            }
        };
        this.__preparedStmtOfDeleteByTypeAndGroup = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes every row matching both the type and the group_type. A null group type
                // binds NULL and deletes nothing.
                final String _query = "DELETE FROM edu_contacts  WHERE type = ? AND group_type = ? ";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByIdAndType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM edu_contacts WHERE id = ? AND type = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteOthersByType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With id 5 and type 2, every type-2 row except the one whose _id is 5 is removed.
                // Rows of other types stay.
                final String _query = "DELETE FROM edu_contacts WHERE _id != ? AND type = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAllByTypeAndGroup = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM edu_contacts WHERE type = ? AND group_type = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateDeletedFlag = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The placeholder order is the flag first and the id second, and updateDeletedFlag
                // binds in that same order.
                final String _query = "UPDATE edu_contacts set is_deleted =? WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM edu_contacts WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateMembers = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The placeholder order is the members text first and the id second, matching the
                // binding in updateMembers.
                final String _query = "UPDATE edu_contacts set members = ? WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public long insert(EduContacts contacts) {
        // Throws if the calling thread is inside a suspending transaction, where this blocking
        // call must not run.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the rowid that SQLite reports for the inserted row, or -1 if the insert
            // fails without throwing. Any exception skips setTransactionSuccessful, so
            // endTransaction rolls back.
            long _result = __insertionAdapterOfEduContacts.insertAndReturnId(contacts);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(EduContacts contacts) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            int _total = 0;
            // handle returns the number of rows the UPDATE changed. That is 0 when no row has this
            // id and group_tag together.
            _total += __updateAdapterOfEduContacts.handle(contacts);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllByTypeAndGroupName(int type, String groupType) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction starts. It is released in
        // finally only after endTransaction, so the shared statement goes back to the pool on
        // success and on failure alike.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTypeAndGroup.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, type);
        _argIndex = 2;
        if (groupType == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, groupType);
        }
        __db.beginTransaction();
        try {
            // The row count from executeUpdateDelete is discarded, so callers of this method
            // cannot tell whether anything was deleted.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByTypeAndGroup.release(_stmt);
        }
    }

    @Override
    public void deleteByIdAndType(String id, int type) {
        __db.assertNotSuspendingTransaction();
        // Deletes only the rows matching both the id and the type. A null id binds NULL and
        // removes nothing.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIdAndType.acquire();
        int _argIndex = 1;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, type);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByIdAndType.release(_stmt);
        }
    }

    @Override
    public void deleteOthersByType(int id, int type) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOthersByType.acquire();
        int _argIndex = 1;
        // The first argument is compared against _id, the local row key, not against the id column
        // that the other deletes use.
        _stmt.bindLong(_argIndex, id);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, type);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteOthersByType.release(_stmt);
        }
    }

    @Override
    public void deleteAllByTypeAndGroup(int type, String groupType) {
        __db.assertNotSuspendingTransaction();
        // Binds type and group type the same way as deleteAllByTypeAndGroupName and deletes the
        // same set of rows.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByTypeAndGroup.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, type);
        _argIndex = 2;
        if (groupType == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, groupType);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllByTypeAndGroup.release(_stmt);
        }
    }

    @Override
    public void updateDeletedFlag(String id, int deletedFlag) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeletedFlag.acquire();
        int _argIndex = 1;
        // The flag is bound as a plain long, so any int is stored, not only 0 or 1. The filters
        // that exclude one is_deleted value treat any other value as kept.
        _stmt.bindLong(_argIndex, deletedFlag);
        _argIndex = 2;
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
            __preparedStmtOfUpdateDeletedFlag.release(_stmt);
        }
    }

    @Override
    public Cursor queryByTypes(int firstType, int firstType1) {
        // Both arguments fill the two type placeholders. Passing the same value twice selects a
        // single type. Ordering by sort_key puts rows with a NULL sort_key first, as SQLite does
        // in ascending order.
        final String _sql = "SELECT * FROM edu_contacts WHERE (type = ? OR type = ?) ORDER BY sort_key";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, firstType);
        _argIndex = 2;
        _statement.bindLong(_argIndex, firstType1);
        return __db.query(_statement);
    }

    @Override
    public Cursor queryByGroupTypeAndType(int firstType, String groupType, int type) {
        // The first argument is the is_deleted value to exclude. For example, passing 1 keeps only
        // rows stored with 0. Results sort by group_sort_key, then group_tag descending, then
        // sort_key.
        final String _sql = "SELECT * FROM edu_contacts WHERE is_deleted != ? AND group_type = ? AND type = ? ORDER BY group_sort_key asc, group_tag desc, sort_key asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, firstType);
        _argIndex = 2;
        if (groupType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupType);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, type);
        return __db.query(_statement);
    }

    @Override
    public Cursor queryByGroupTag(String groupTag) {
        // Returns every row with the given tag, deleted ones included. A null tag binds NULL and
        // returns an empty cursor.
        final String _sql = "SELECT * FROM edu_contacts WHERE group_tag = ? ORDER BY group_sort_key ASC, group_tag DESC, sort_key ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupTag == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupTag);
        }
        return __db.query(_statement);
    }

    @Override
    public EduContacts findById(String id) {
        // Reads a whole row back into a new EduContacts, using the same column-to-field mapping
        // the adapters write with.
        final String _sql = "SELECT * FROM edu_contacts WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        // Runs the query without a cancellation signal. The cursor is closed and the query
        // released in finally, so the method owns both resources.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once before reading. getColumnIndexOrThrow
            // throws if the table lacks a column, instead of reading the wrong index.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "cnName");
            final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headUrl");
            final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sync");
            final int _cursorIndexOfReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "read_only");
            final int _cursorIndexOfAutherized = CursorUtil.getColumnIndexOrThrow(_cursor, "is_auth");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfGroupMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "group_memberCount");
            final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
            final int _cursorIndexOfDecs = CursorUtil.getColumnIndexOrThrow(_cursor, "decs");
            final int _cursorIndexOfDeptsGson = CursorUtil.getColumnIndexOrThrow(_cursor, "depts_gson");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfNameLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
            final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
            final int _cursorIndexOfGroupSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_sort_key");
            final int _cursorIndexOfGroupTag = CursorUtil.getColumnIndexOrThrow(_cursor, "group_tag");
            final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final EduContacts _result;
            // Only the first row is used. Any further rows sharing the id are ignored, and an
            // empty result returns null.
            if (_cursor.moveToFirst()) {
                _result = new EduContacts();
                _result.set_id(_cursor.getInt(_cursorIndexOfId));
                _result.username = _cursor.getString(_cursorIndexOfUsername);
                _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                _result.setHeadUrl(_cursor.getString(_cursorIndexOfHeadUrl));
                final boolean _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSync) != 0;
                _result.setSync(_tmp);
                final boolean _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfReadOnly) != 0;
                _result.setReadOnly(_tmp_1);
                _result.setAutherized(_cursor.getInt(_cursorIndexOfAutherized));
                _result.setType(_cursor.getInt(_cursorIndexOfType));
                _result.setGroup_memberCount(_cursor.getInt(_cursorIndexOfGroupMemberCount));
                _result.setMembers(_cursor.getString(_cursorIndexOfMembers));
                _result.setDecs(_cursor.getString(_cursorIndexOfDecs));
                _result.setDepts_gson(_cursor.getString(_cursorIndexOfDeptsGson));
                _result.setAdmin(_cursor.getString(_cursorIndexOfAdmin));
                final Long _tmp_2;
                // The isNull check keeps a NULL updateTime as null in the object instead of
                // turning it into 0.
                if (_cursor.isNull(_cursorIndexOfNameLastUpdateTime)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfNameLastUpdateTime);
                }
                _result.setNameLastUpdateTime(_tmp_2);
                final boolean _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfDeleted) != 0;
                _result.setDeleted(_tmp_3);
                _result.setGroupType(_cursor.getString(_cursorIndexOfGroupType));
                _result.setGroup_sort_key(_cursor.getString(_cursorIndexOfGroupSortKey));
                // groupTag is assigned directly to the field, matching how both adapters read it.
                _result.groupTag = _cursor.getString(_cursorIndexOfGroupTag);
                _result.setSort_key(_cursor.getString(_cursorIndexOfSortKey));
                _result.setContent(_cursor.getString(_cursorIndexOfContent));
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
    public Cursor findCursorById(String id) {
        // Same filter as findById but returns the open cursor with every column. The caller must
        // close it.
        final String _sql = "SELECT * FROM edu_contacts WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        return __db.query(_statement);
    }

    @Override
    public Cursor findBasicById(String id) {
        // Returns only the id, cnName, headUrl and type columns, so a caller that reads any other
        // column name from this cursor will not find it.
        final String _sql = "SELECT id, cnName, headUrl, type FROM edu_contacts WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        return __db.query(_statement);
    }

    @Override
    public String findNameById(String id) {
        // The result holds a single column, so getString(0) reads cnName from the first matching
        // row. It returns null both when no row exists and when the stored name is NULL.
        final String _sql = "SELECT cnName FROM edu_contacts WHERE id = ?";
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

    @Override
    public String findAdminById(String id) {
        // Reads the admin column of the first matching row. It returns null when no row matches or
        // when admin itself is NULL.
        final String _sql = "SELECT admin FROM edu_contacts WHERE id = ?";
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

    @Override
    public int getMemberCount(String id) {
        // Returns 0 when no row matches, which a caller cannot tell apart from a stored member
        // count of 0.
        final String _sql = "SELECT group_memberCount FROM edu_contacts WHERE id = ?";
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
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public String findIdById(String id) {
        // Selects the id it filters on, so the result is the argument itself when a row exists and
        // null otherwise. This works as an existence check.
        final String _sql = "SELECT id FROM edu_contacts WHERE id = ?";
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

    @Override
    public int deleteById(String id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
            // Returns how many rows executeUpdateDelete removed. For example, an id stored in two
            // rows gives 2, and a null or unknown id gives 0.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public List<String> findIdsByTypeExcluding(int type, String groupTyp) {
        // group_type != ? also skips rows whose group_type is NULL, and a null argument makes the
        // condition NULL for every row, so the list comes back empty.
        final String _sql = "SELECT id FROM edu_contacts WHERE type = ? AND group_type != ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        _argIndex = 2;
        if (groupTyp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupTyp);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The list is sized from getCount, then filled by moveToNext from the first row to the
            // last, one id per row.
            final List<String> _result = new ArrayList<>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Cursor queryAll() {
        // Has no placeholders, so the query is acquired with an argument count of 0. Deleted rows
        // are included.
        final String _sql = "SELECT * FROM edu_contacts ORDER by group_sort_key asc, group_tag desc, sort_key asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.query(_statement);
    }

    @Override
    public Cursor queryNotDeletedByType(int isDeleted, int type) {
        // The first argument is the excluded is_deleted value and the second is the type. Passing
        // 1 and 3 returns the type-3 rows stored with is_deleted 0.
        final String _sql = "SELECT * FROM edu_contacts WHERE is_deleted != ? AND type = ? ORDER BY group_sort_key asc, group_tag desc, sort_key asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, isDeleted);
        _argIndex = 2;
        _statement.bindLong(_argIndex, type);
        return __db.query(_statement);
    }

    @Override
    public Cursor queryByTypeAndGroupSorted(int type, String groupType) {
        // GROUP BY id returns one row per id. SQLite fills the other selected columns from one row
        // of each group, so duplicate ids collapse into a single entry.
        final String _sql = "SELECT _id, id, cnName, headUrl, type, group_type, sort_key, depts_gson, is_auth, updateTime FROM edu_contacts WHERE type = ? AND group_type = ? GROUP BY id ORDER BY sort_key asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        _argIndex = 2;
        if (groupType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupType);
        }
        return __db.query(_statement);
    }

    @Override
    public List<String> queryNamesByTypeExcluding(int type, String groupTyp) {
        // Same filter as findIdsByTypeExcluding but collects cnName values. A NULL name is added
        // to the list as null.
        final String _sql = "SELECT cnName FROM edu_contacts WHERE type = ? AND group_type != ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        _argIndex = 2;
        if (groupTyp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupTyp);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _item;
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Cursor queryByTypeAndGroupTypes(int type, String firstType, String firstType1) {
        // Matches either of two group types. Unlike most queries here, it sorts by group_sort_key
        // and group_tag both descending and has no is_deleted filter.
        final String _sql = "SELECT _id, id, cnName, headUrl, group_tag, sort_key FROM edu_contacts WHERE type = ? AND (group_type = ? OR group_type = ?) ORDER BY group_sort_key desc, group_tag desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        _argIndex = 2;
        if (firstType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, firstType);
        }
        _argIndex = 3;
        if (firstType1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, firstType1);
        }
        return __db.query(_statement);
    }

    @Override
    public void updateMembers(String id, String members) {
        __db.assertNotSuspendingTransaction();
        // Acquires before the transaction and releases after endTransaction, like the other write
        // methods. A null members value stores NULL.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMembers.acquire();
        int _argIndex = 1;
        if (members == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, members);
        }
        _argIndex = 2;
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
            __preparedStmtOfUpdateMembers.release(_stmt);
        }
    }

    @Override
    public Cursor queryByTypeAndGroupFilter(int type, String groupType, String idPattern,
            String namePattern, String sortKeyPattern) {
        // The LIKE patterns are bound exactly as given, so the caller must supply wildcards. For
        // example, "%li%" matches any row whose id, cnName or sort_key contains li, and SQLite
        // LIKE ignores ASCII case.
        final String _sql = "SELECT _id, id, cnName, headUrl, type, group_type, sort_key, depts_gson, is_auth, updateTime FROM edu_contacts WHERE (type = ? AND group_type = ?) AND (id LIKE ? OR cnName LIKE ? OR sort_key like ?) GROUP BY id ORDER BY sort_key asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        _argIndex = 2;
        if (groupType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupType);
        }
        _argIndex = 3;
        if (idPattern == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, idPattern);
        }
        _argIndex = 4;
        if (namePattern == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, namePattern);
        }
        _argIndex = 5;
        if (sortKeyPattern == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sortKeyPattern);
        }
        return __db.query(_statement);
    }

    @Override
    public Cursor queryByGroupsIdOrNameLimited(String groupType, String firstGroupType, int type,
            String groupTyp, String firstGroupType1, int groupTyp1) {
        // The bindings do not follow the parameter order. type goes to type, groupTyp and
        // firstGroupType1 to the two group_type slots, groupType to id LIKE, firstGroupType to
        // cnName LIKE, and groupTyp1 to LIMIT. A negative limit returns all rows in SQLite.
        final String _sql = "SELECT _id, id, cnName, headUrl, type, group_tag FROM edu_contacts WHERE type = ? AND (group_type = ? OR group_type = ?) AND (id LIKE ? OR cnName like ?) ORDER BY sort_key limit ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        _argIndex = 2;
        if (groupTyp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupTyp);
        }
        _argIndex = 3;
        if (firstGroupType1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, firstGroupType1);
        }
        _argIndex = 4;
        if (groupType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupType);
        }
        _argIndex = 5;
        if (firstGroupType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, firstGroupType);
        }
        _argIndex = 6;
        _statement.bindLong(_argIndex, groupTyp1);
        return __db.query(_statement);
    }

    @Override
    public Cursor queryByIdOrNameAndGroup(String idPattern, String namePattern, int type,
            String groupType) {
        // Binds type and groupType to the filters and the two patterns to id and cnName. The
        // parameter order differs from the placeholder order, so reordering the parameters would
        // break the mapping.
        final String _sql = "SELECT _id, id, cnName, headUrl, type, group_tag FROM edu_contacts WHERE type = ? AND group_type = ? AND (id LIKE ? OR cnName like ?) ORDER BY sort_key";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        _argIndex = 2;
        if (groupType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupType);
        }
        _argIndex = 3;
        if (idPattern == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, idPattern);
        }
        _argIndex = 4;
        if (namePattern == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, namePattern);
        }
        return __db.query(_statement);
    }

    @Override
    public Cursor queryByTypeAndNameLimited(String operation, int firstOperation, int userName) {
        // firstOperation is bound to type, operation to the cnName pattern and userName to LIMIT.
        // For example, passing operation "%an%", firstOperation 1 and userName 20 returns at most
        // 20 type-1 rows, ordered by group_tag.
        final String _sql = "SELECT _id, id, cnName, headUrl, type, group_tag FROM edu_contacts WHERE type = ? AND cnName like ? ORDER BY group_tag limit ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, firstOperation);
        _argIndex = 2;
        if (operation == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, operation);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, userName);
        return __db.query(_statement);
    }

    @Override
    public Cursor queryByTypeGroupAndNameLimited(String operation, int firstOperation,
            String firstGroupType, String galMessage, int numberUser) {
        // firstOperation goes to type, firstGroupType to group_type, the string galMessage to the
        // is_deleted != comparison, operation to the cnName pattern and numberUser to LIMIT.
        final String _sql = "SELECT _id, id, cnName, headUrl, type, group_tag FROM edu_contacts WHERE type = ? AND group_type = ? AND is_deleted != ? AND cnName like ? ORDER BY group_tag limit ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, firstOperation);
        _argIndex = 2;
        if (firstGroupType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, firstGroupType);
        }
        _argIndex = 3;
        if (galMessage == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, galMessage);
        }
        _argIndex = 4;
        if (operation == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, operation);
        }
        _argIndex = 5;
        _statement.bindLong(_argIndex, numberUser);
        return __db.query(_statement);
    }

    @Override
    public Cursor queryGroupsWithCount(int newGroup, String newSortKey, String newObstructionId) {
        // Groups by id, so count is the number of rows sharing each id, and sort_key comes back
        // under the name groupName. newSortKey and newObstructionId fill the two group_type slots
        // and newGroup fills type.
        final String _sql = "SELECT _id, id, cnName, headUrl, sort_key AS groupName, COUNT(id) AS count FROM edu_contacts WHERE (group_type = ? OR group_type = ?) AND type = ? GROUP BY id ORDER by sort_key";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (newSortKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, newSortKey);
        }
        _argIndex = 2;
        if (newObstructionId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, newObstructionId);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, newGroup);
        return __db.query(_statement);
    }

    @Override
    public Cursor queryByGroupTypeFilter(int firstStartTime, int endTime, String string,
            String compensatoryTime) {
        // firstStartTime and endTime fill the two type slots, while string and compensatoryTime
        // are the cnName and sort_key LIKE patterns. Every column is returned, deleted rows
        // included.
        final String _sql = "SELECT * FROM edu_contacts WHERE (type = ? OR type = ?) AND (cnName LIKE ? OR sort_key like ?) ORDER BY sort_key";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, firstStartTime);
        _argIndex = 2;
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 3;
        if (string == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, string);
        }
        _argIndex = 4;
        if (compensatoryTime == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, compensatoryTime);
        }
        return __db.query(_statement);
    }

    @Override
    public Cursor queryByTypeAndName(String operation, int firstOperation) {
        // Same as queryByTypeAndNameLimited without a LIMIT. firstOperation is the type and
        // operation is the cnName pattern.
        final String _sql = "SELECT _id, id, cnName, headUrl, type, group_tag FROM edu_contacts WHERE type = ? AND cnName like ? ORDER BY group_tag";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, firstOperation);
        _argIndex = 2;
        if (operation == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, operation);
        }
        return __db.query(_statement);
    }

    @Override
    public String findIdByIdTypeGroup(String sameURLLeftOperation, int firstStartTime,
            String firstGroupType) {
        // Returns the id only when a row matches the id, the type and the group type together,
        // otherwise null. The arguments bind in declared order: id, then type, then group type.
        final String _sql = "SELECT id FROM edu_contacts WHERE id = ? AND type = ? AND group_type = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (sameURLLeftOperation == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sameURLLeftOperation);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, firstStartTime);
        _argIndex = 3;
        if (firstGroupType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, firstGroupType);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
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

    @Override
    public Cursor searchByTypeAndName(int isDeleted, int type, String namePattern, String sortKeyPattern) {
        // Excludes one is_deleted value and one type, then matches the name or sort_key pattern.
        // Unlike the grouped searches, it can return the same id more than once.
        final String _sql = "SELECT _id, id, cnName, headUrl, type, group_type, sort_key, is_auth, updateTime FROM edu_contacts WHERE is_deleted != ? AND type = ? AND (cnName like ? OR sort_key like ?) ORDER BY group_sort_key asc, group_tag desc, sort_key asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, isDeleted);
        _argIndex = 2;
        _statement.bindLong(_argIndex, type);
        _argIndex = 3;
        if (namePattern == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, namePattern);
        }
        _argIndex = 4;
        if (sortKeyPattern == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sortKeyPattern);
        }
        return __db.query(_statement);
    }

    @Override
    public Cursor queryActiveByType(int type, int isDeleted) {
        // Here the type comes first and the excluded is_deleted value second, the reverse of
        // queryNotDeletedByType. The result includes the decs and is_auth columns.
        final String _sql = "SELECT _id, id, cnName, headUrl, type, decs, is_auth FROM edu_contacts WHERE type = ? AND is_deleted != ? ORDER BY sort_key asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        _argIndex = 2;
        _statement.bindLong(_argIndex, isDeleted);
        return __db.query(_statement);
    }

    @Override
    public Cursor countGroupsByTag(int isDeleted, String isDeleted1, String firstStartTime,
            int type) {
        // Returns one row per group_tag, where count is the number of non-NULL ids in that tag and
        // id comes from one row of the group. isDeleted1 and firstStartTime fill the two
        // group_type slots.
        final String _sql = "SELECT id, group_tag AS groupName, COUNT(id) AS count FROM edu_contacts WHERE is_deleted != ? AND (group_type = ? OR group_type = ?) AND type = ? GROUP BY group_tag ORDER by group_sort_key DESC, group_tag DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, isDeleted);
        _argIndex = 2;
        if (isDeleted1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, isDeleted1);
        }
        _argIndex = 3;
        if (firstStartTime == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, firstStartTime);
        }
        _argIndex = 4;
        _statement.bindLong(_argIndex, type);
        return __db.query(_statement);
    }

    @Override
    public Cursor queryByTypeGroupAndName(String name, int firstStartTime, String type,
            String selfLeagueMemberId) {
        // firstStartTime is bound to type, the string type to group_type, selfLeagueMemberId to
        // the is_deleted != comparison and name to the cnName pattern. Results are ordered by
        // group_tag.
        final String _sql = "SELECT _id, id, cnName, headUrl, type, group_tag FROM edu_contacts WHERE type = ? AND group_type = ? AND is_deleted != ? AND cnName like ? ORDER BY group_tag";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, firstStartTime);
        _argIndex = 2;
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        _argIndex = 3;
        if (selfLeagueMemberId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, selfLeagueMemberId);
        }
        _argIndex = 4;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        return __db.query(_statement);
    }

    @Override
    public Cursor searchContactsByGroupType(int isDeleted, String groupType, int type,
            String idPattern, String namePattern, String sortKeyPattern) {
        // Binds in declared order: the excluded is_deleted value, group type, type, then the id,
        // name and sort_key patterns. GROUP BY id returns each id once.
        final String _sql = "SELECT _id, id, cnName, headUrl, type, group_type, sort_key, depts_gson, is_auth, updateTime FROM edu_contacts WHERE is_deleted != ? AND group_type = ? AND type = ? AND ( id like ? OR cnName like ? OR sort_key like ? ) GROUP BY id ORDER BY sort_key asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, isDeleted);
        _argIndex = 2;
        if (groupType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupType);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, type);
        _argIndex = 4;
        if (idPattern == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, idPattern);
        }
        _argIndex = 5;
        if (namePattern == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, namePattern);
        }
        _argIndex = 6;
        if (sortKeyPattern == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sortKeyPattern);
        }
        return __db.query(_statement);
    }

    @Override
    public Cursor searchGroupedContacts(int isDeleted, int type, int oh, String idPattern,
            String namePattern, String sortKeyPattern) {
        // The int type is bound to the group_type placeholder and oh to the type column. A
        // group_type stored as text matches only if SQLite's comparison rules make it equal to
        // that number.
        final String _sql = "SELECT _id, id, cnName, headUrl, type, group_type, depts_gson, is_auth, sort_key, updateTime FROM edu_contacts WHERE is_deleted != ? AND group_type = ? AND type = ? AND ( id like ? OR cnName like ? OR sort_key like ? ) GROUP BY id ORDER BY group_sort_key asc, group_tag desc, sort_key asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, isDeleted);
        _argIndex = 2;
        _statement.bindLong(_argIndex, type);
        _argIndex = 3;
        _statement.bindLong(_argIndex, oh);
        _argIndex = 4;
        if (idPattern == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, idPattern);
        }
        _argIndex = 5;
        if (namePattern == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, namePattern);
        }
        _argIndex = 6;
        if (sortKeyPattern == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sortKeyPattern);
        }
        return __db.query(_statement);
    }

    @Override
    public Cursor searchByGroupTypeAndName(int isDeleted, String groupType, int type,
            String namePattern, String sortKeyPattern) {
        // Like searchContactsByGroupType but without the id pattern or grouping, so the same id
        // can appear more than once. Results use the three-key group ordering.
        final String _sql = "SELECT _id, id, cnName, headUrl, type, group_type, sort_key, updateTime FROM edu_contacts WHERE is_deleted != ? AND group_type = ? AND type = ?  AND (cnName like ? OR sort_key like ?) ORDER BY group_sort_key asc, group_tag desc, sort_key asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, isDeleted);
        _argIndex = 2;
        if (groupType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupType);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, type);
        _argIndex = 4;
        if (namePattern == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, namePattern);
        }
        _argIndex = 5;
        if (sortKeyPattern == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sortKeyPattern);
        }
        return __db.query(_statement);
    }
}
