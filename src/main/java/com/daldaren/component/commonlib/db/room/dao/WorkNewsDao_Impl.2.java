package com.daldaren.component.commonlib.db.room.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.daldaren.component.commonlib.db.room.entity.WorkNews;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads rows of the work table into WorkNews objects. Every query selects all columns and maps
 * them by name, so column names here must match the table exactly.
 */
public final class WorkNewsDao_Impl implements WorkNewsDao {

    public final RoomDatabase __db;

    /**
     * Returns rows with this type and publisher, newest publishTime first. The result is an empty
     * list when nothing matches, never null.
     */
    @Override
    public List<WorkNews> findByPublisherOrdered(String publisher, int type) {
        // A null publisher is bound as SQL NULL, and "publisher = NULL" is never true, so a null
        // publisher always yields an empty list rather than rows with no publisher.
        final String _sql = "SELECT * FROM work WHERE type = ? AND publisher = ? ORDER BY publishTime DESC";
        // The argument count passed here must equal the number of ? placeholders in the SQL. The
        // statement comes from a shared pool and has to be released once the cursor is done.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Placeholders are numbered from 1 in the order they appear in the SQL, so type takes slot
        // 1 and publisher slot 2. Reordering the WHERE clause means renumbering these binds.
        _statement.bindLong(_argIndex, type);
        _argIndex = 2;
        if (publisher == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, publisher);
        }
        // This is a blocking query. Room asserts that it is not being run from inside a suspending
        // transaction, where it could block that transaction's connection.
        __db.assertNotSuspendingTransaction();
        // false means the cursor is used as returned, without first copying it. null means no
        // cancellation signal, so the query runs to completion.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indices are looked up once, before the loop. A missing column throws
            // IllegalArgumentException here instead of reading the wrong column later.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
            final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "log_type");
            final int _cursorIndexOfCanApprove = CursorUtil.getColumnIndexOrThrow(_cursor, "can_approve");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfFilesGson = CursorUtil.getColumnIndexOrThrow(_cursor, "files_gson");
            final int _cursorIndexOfApproverNamesGson = CursorUtil.getColumnIndexOrThrow(_cursor, "approverNames_gson");
            final int _cursorIndexOfApproversGson = CursorUtil.getColumnIndexOrThrow(_cursor, "approvers_gson");
            final int _cursorIndexOfCarbonCopyGson = CursorUtil.getColumnIndexOrThrow(_cursor, "carbonCopy_gson");
            final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
            final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
            final int _cursorIndexOfPublisherName = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherName");
            final int _cursorIndexOfCommentsGson = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_gson");
            final int _cursorIndexOfGoodsGson = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_gson");
            final int _cursorIndexOfActionsGson = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_gson");
            final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headUrl");
            final int _cursorIndexOfAccountUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "account_username");
            final int _cursorIndexOfIsApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "isApproved");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfFilesList = CursorUtil.getColumnIndexOrThrow(_cursor, "filesList");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            // Sizing the list by the row count avoids regrowing it. A query with no matches leaves
            // this list empty, and it is returned as is.
            final List<WorkNews> _result = new ArrayList<WorkNews>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final WorkNews _item;
                _item = new WorkNews();
                _item.id = _cursor.getString(_cursorIndexOfId);
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                // Integer columns that hold NULL read back as 0, so type, subType, logType and
                // status can't tell 0 from "no value".
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.subType = _cursor.getInt(_cursorIndexOfSubType);
                _item.logType = _cursor.getInt(_cursorIndexOfLogType);
                // Booleans are stored as integers. Any nonzero value reads as true, and 0 or NULL
                // reads as false.
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCanApprove);
                _item.canApprove = _tmp != 0;
                _item.content = _cursor.getString(_cursorIndexOfContent);
                _item.files_gson = _cursor.getString(_cursorIndexOfFilesGson);
                _item.approverNames_gson = _cursor.getString(_cursorIndexOfApproverNamesGson);
                _item.approvers_gson = _cursor.getString(_cursorIndexOfApproversGson);
                _item.carbonCopy_gson = _cursor.getString(_cursorIndexOfCarbonCopyGson);
                // A NULL publishTime also reads as 0.
                _item.publishTime = _cursor.getLong(_cursorIndexOfPublishTime);
                _item.publisher = _cursor.getString(_cursorIndexOfPublisher);
                _item.publisherName = _cursor.getString(_cursorIndexOfPublisherName);
                _item.comments_gson = _cursor.getString(_cursorIndexOfCommentsGson);
                _item.goods_gson = _cursor.getString(_cursorIndexOfGoodsGson);
                _item.actions_gson = _cursor.getString(_cursorIndexOfActionsGson);
                _item.headUrl = _cursor.getString(_cursorIndexOfHeadUrl);
                _item.account_username = _cursor.getString(_cursorIndexOfAccountUsername);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsApproved);
                _item.isApproved = _tmp_1 != 0;
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.filesList = _cursor.getString(_cursorIndexOfFilesList);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing and releasing run even if the mapping throws, so the cursor never leaks and
            // the pooled statement is always returned. Neither may be used after this point.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns rows of the given type whose carbonCopy_gson and files_gson both match the given
     * LIKE patterns, newest publishTime first.
     */
    @Override
    public List<WorkNews> findByCarbonCopyFiles(String uuid, String isFile, int types) {
        // No wildcards are added here, so callers must supply them. "abc" matches only a value
        // equal to "abc", while "%abc%" matches any value containing it. SQLite LIKE ignores ASCII
        // case by default, and "_" in a pattern matches any single character.
        final String _sql = "SELECT * FROM work WHERE type = ? AND carbonCopy_gson like ? AND files_gson like ? ORDER BY publishTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, types);
        _argIndex = 2;
        // A null pattern makes "LIKE NULL" evaluate to NULL, so that filter rejects every row and
        // the list comes back empty. The same holds for isFile below.
        if (uuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuid);
        }
        _argIndex = 3;
        if (isFile == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, isFile);
        }
        // The same blocking-call check as in findByPublisherOrdered.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
            final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "log_type");
            final int _cursorIndexOfCanApprove = CursorUtil.getColumnIndexOrThrow(_cursor, "can_approve");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfFilesGson = CursorUtil.getColumnIndexOrThrow(_cursor, "files_gson");
            final int _cursorIndexOfApproverNamesGson = CursorUtil.getColumnIndexOrThrow(_cursor, "approverNames_gson");
            final int _cursorIndexOfApproversGson = CursorUtil.getColumnIndexOrThrow(_cursor, "approvers_gson");
            final int _cursorIndexOfCarbonCopyGson = CursorUtil.getColumnIndexOrThrow(_cursor, "carbonCopy_gson");
            final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
            final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
            final int _cursorIndexOfPublisherName = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherName");
            final int _cursorIndexOfCommentsGson = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_gson");
            final int _cursorIndexOfGoodsGson = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_gson");
            final int _cursorIndexOfActionsGson = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_gson");
            final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headUrl");
            final int _cursorIndexOfAccountUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "account_username");
            final int _cursorIndexOfIsApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "isApproved");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfFilesList = CursorUtil.getColumnIndexOrThrow(_cursor, "filesList");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final List<WorkNews> _result = new ArrayList<WorkNews>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final WorkNews _item;
                _item = new WorkNews();
                _item.id = _cursor.getString(_cursorIndexOfId);
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.subType = _cursor.getInt(_cursorIndexOfSubType);
                _item.logType = _cursor.getInt(_cursorIndexOfLogType);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCanApprove);
                _item.canApprove = _tmp != 0;
                _item.content = _cursor.getString(_cursorIndexOfContent);
                _item.files_gson = _cursor.getString(_cursorIndexOfFilesGson);
                _item.approverNames_gson = _cursor.getString(_cursorIndexOfApproverNamesGson);
                _item.approvers_gson = _cursor.getString(_cursorIndexOfApproversGson);
                _item.carbonCopy_gson = _cursor.getString(_cursorIndexOfCarbonCopyGson);
                _item.publishTime = _cursor.getLong(_cursorIndexOfPublishTime);
                _item.publisher = _cursor.getString(_cursorIndexOfPublisher);
                _item.publisherName = _cursor.getString(_cursorIndexOfPublisherName);
                _item.comments_gson = _cursor.getString(_cursorIndexOfCommentsGson);
                _item.goods_gson = _cursor.getString(_cursorIndexOfGoodsGson);
                _item.actions_gson = _cursor.getString(_cursorIndexOfActionsGson);
                _item.headUrl = _cursor.getString(_cursorIndexOfHeadUrl);
                _item.account_username = _cursor.getString(_cursorIndexOfAccountUsername);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsApproved);
                _item.isApproved = _tmp_1 != 0;
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.filesList = _cursor.getString(_cursorIndexOfFilesList);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _result.add(_item);
            }
            return _result;
        } finally {
            // This is released on every path, the same as in findByPublisherOrdered.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Filters on type, a carbonCopy_gson pattern, status and a files_gson pattern, ordered by id
     * descending rather than by publishTime.
     */
    @Override
    public List<WorkNews> findByCarbonCopyStatusFilesRecord(String uuid, String userName,
            int types, int status) {
        // id is read as a string. If it is stored as text, ORDER BY compares it character by
        // character, so "9" sorts ahead of "10" in descending order.
        final String _sql = "SELECT * FROM work WHERE type = ? AND carbonCopy_gson like ? AND status = ? AND files_gson like ? ORDER BY id DESC";
        // Four placeholders, bound in SQL order: type, the carbonCopy pattern, status, then the
        // files pattern.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, types);
        _argIndex = 2;
        if (uuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuid);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, status);
        // The fourth placeholder sits in "files_gson like ?", and it takes the userName argument.
        // Whatever pattern is passed as userName is therefore matched against files_gson.
        _argIndex = 4;
        // A null userName turns that LIKE into NULL, so no rows are returned.
        if (userName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
            final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "log_type");
            final int _cursorIndexOfCanApprove = CursorUtil.getColumnIndexOrThrow(_cursor, "can_approve");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfFilesGson = CursorUtil.getColumnIndexOrThrow(_cursor, "files_gson");
            final int _cursorIndexOfApproverNamesGson = CursorUtil.getColumnIndexOrThrow(_cursor, "approverNames_gson");
            final int _cursorIndexOfApproversGson = CursorUtil.getColumnIndexOrThrow(_cursor, "approvers_gson");
            final int _cursorIndexOfCarbonCopyGson = CursorUtil.getColumnIndexOrThrow(_cursor, "carbonCopy_gson");
            final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
            final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
            final int _cursorIndexOfPublisherName = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherName");
            final int _cursorIndexOfCommentsGson = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_gson");
            final int _cursorIndexOfGoodsGson = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_gson");
            final int _cursorIndexOfActionsGson = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_gson");
            final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headUrl");
            final int _cursorIndexOfAccountUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "account_username");
            final int _cursorIndexOfIsApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "isApproved");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfFilesList = CursorUtil.getColumnIndexOrThrow(_cursor, "filesList");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final List<WorkNews> _result = new ArrayList<WorkNews>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final WorkNews _item;
                _item = new WorkNews();
                _item.id = _cursor.getString(_cursorIndexOfId);
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.subType = _cursor.getInt(_cursorIndexOfSubType);
                _item.logType = _cursor.getInt(_cursorIndexOfLogType);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCanApprove);
                _item.canApprove = _tmp != 0;
                _item.content = _cursor.getString(_cursorIndexOfContent);
                _item.files_gson = _cursor.getString(_cursorIndexOfFilesGson);
                _item.approverNames_gson = _cursor.getString(_cursorIndexOfApproverNamesGson);
                _item.approvers_gson = _cursor.getString(_cursorIndexOfApproversGson);
                _item.carbonCopy_gson = _cursor.getString(_cursorIndexOfCarbonCopyGson);
                _item.publishTime = _cursor.getLong(_cursorIndexOfPublishTime);
                _item.publisher = _cursor.getString(_cursorIndexOfPublisher);
                _item.publisherName = _cursor.getString(_cursorIndexOfPublisherName);
                _item.comments_gson = _cursor.getString(_cursorIndexOfCommentsGson);
                _item.goods_gson = _cursor.getString(_cursorIndexOfGoodsGson);
                _item.actions_gson = _cursor.getString(_cursorIndexOfActionsGson);
                _item.headUrl = _cursor.getString(_cursorIndexOfHeadUrl);
                _item.account_username = _cursor.getString(_cursorIndexOfAccountUsername);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsApproved);
                _item.isApproved = _tmp_1 != 0;
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.filesList = _cursor.getString(_cursorIndexOfFilesList);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Like findByCarbonCopyStatusFilesRecord, but filters on log_type instead of status. It is
     * also ordered by id descending.
     */
    @Override
    public List<WorkNews> findByCarbonCopyLogFiles(String uuid, String isFile, int types,
            int logType) {
        // uuid and isFile are used as raw LIKE patterns, so callers must include any % wildcards
        // themselves. A null for either one yields an empty list.
        final String _sql = "SELECT * FROM work WHERE type = ? AND carbonCopy_gson like ? AND log_type = ? AND files_gson like ? ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, types);
        _argIndex = 2;
        if (uuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuid);
        }
        _argIndex = 3;
        // logType fills slot 3 because log_type is the third condition in the SQL. It is compared
        // as an integer, and rows whose log_type is NULL never match.
        _statement.bindLong(_argIndex, logType);
        _argIndex = 4;
        if (isFile == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, isFile);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
            final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "log_type");
            final int _cursorIndexOfCanApprove = CursorUtil.getColumnIndexOrThrow(_cursor, "can_approve");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfFilesGson = CursorUtil.getColumnIndexOrThrow(_cursor, "files_gson");
            final int _cursorIndexOfApproverNamesGson = CursorUtil.getColumnIndexOrThrow(_cursor, "approverNames_gson");
            final int _cursorIndexOfApproversGson = CursorUtil.getColumnIndexOrThrow(_cursor, "approvers_gson");
            final int _cursorIndexOfCarbonCopyGson = CursorUtil.getColumnIndexOrThrow(_cursor, "carbonCopy_gson");
            final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
            final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
            final int _cursorIndexOfPublisherName = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherName");
            final int _cursorIndexOfCommentsGson = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_gson");
            final int _cursorIndexOfGoodsGson = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_gson");
            final int _cursorIndexOfActionsGson = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_gson");
            final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headUrl");
            final int _cursorIndexOfAccountUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "account_username");
            final int _cursorIndexOfIsApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "isApproved");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfFilesList = CursorUtil.getColumnIndexOrThrow(_cursor, "filesList");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final List<WorkNews> _result = new ArrayList<WorkNews>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final WorkNews _item;
                _item = new WorkNews();
                _item.id = _cursor.getString(_cursorIndexOfId);
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.subType = _cursor.getInt(_cursorIndexOfSubType);
                _item.logType = _cursor.getInt(_cursorIndexOfLogType);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCanApprove);
                _item.canApprove = _tmp != 0;
                _item.content = _cursor.getString(_cursorIndexOfContent);
                _item.files_gson = _cursor.getString(_cursorIndexOfFilesGson);
                _item.approverNames_gson = _cursor.getString(_cursorIndexOfApproverNamesGson);
                _item.approvers_gson = _cursor.getString(_cursorIndexOfApproversGson);
                _item.carbonCopy_gson = _cursor.getString(_cursorIndexOfCarbonCopyGson);
                _item.publishTime = _cursor.getLong(_cursorIndexOfPublishTime);
                _item.publisher = _cursor.getString(_cursorIndexOfPublisher);
                _item.publisherName = _cursor.getString(_cursorIndexOfPublisherName);
                _item.comments_gson = _cursor.getString(_cursorIndexOfCommentsGson);
                _item.goods_gson = _cursor.getString(_cursorIndexOfGoodsGson);
                _item.actions_gson = _cursor.getString(_cursorIndexOfActionsGson);
                _item.headUrl = _cursor.getString(_cursorIndexOfHeadUrl);
                _item.account_username = _cursor.getString(_cursorIndexOfAccountUsername);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsApproved);
                _item.isApproved = _tmp_1 != 0;
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.filesList = _cursor.getString(_cursorIndexOfFilesList);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _result.add(_item);
            }
            return _result;
        } finally {
            // This always runs, even when a column lookup or the mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}
