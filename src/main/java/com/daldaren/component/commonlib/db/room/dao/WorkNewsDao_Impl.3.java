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
 * Room DAO implementation over the "work" table. Every finder runs a blocking query on the calling
 * thread and copies every column of each matching row into a new WorkNews. Results come back
 * newest id first.
 */
public final class WorkNewsDao_Impl implements WorkNewsDao {
    public final RoomDatabase __db;

    /**
     * Returns rows whose type and status equal the given values and whose approvers_gson and
     * content match the given LIKE patterns. The result is never null; when no row matches it is
     * an empty list.
     */
    @Override
    public List<WorkNews> findByApproversStatusContent(String approvers_gson, String content,
                                                       int type, int status) {
        // Both string arguments are used as LIKE patterns and are not wrapped here. A caller that
        // wants a substring match must add the % wildcards itself, as in "%abc%". A value without
        // wildcards has to match the whole column. SQLite's LIKE ignores case for ASCII letters,
        // so "ABC" also matches "abc".
        final String _sql = "SELECT * FROM work WHERE type = ? AND approvers_gson like ? AND " +
                "status = ? AND content like ? ORDER BY id DESC";
        // The 4 must equal the number of ? placeholders in _sql. The statement is taken from a
        // shared pool and must be given back through release() once the query is done.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        // Indexes are 1-based and follow the placeholder order in _sql, which is type, approvers
        // pattern, status, content pattern. That is not the method's parameter order, so
        // reordering the WHERE clause means renumbering these binds.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        _argIndex = 2;
        // A null pattern is bound as SQL NULL. "x LIKE NULL" is never true, so a null argument
        // makes the method return an empty list rather than match every row.
        if (approvers_gson == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, approvers_gson);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, status);
        _argIndex = 4;
        if (content == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, content);
        }
        // Room rejects a blocking query made while a suspending transaction is open on this
        // database, and throws instead of running it.
        __db.assertNotSuspendingTransaction();
        // Passing false means the cursor is used directly rather than copied first. Passing null
        // means the query has no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once, before the row loop. If any of these names is
            // missing from the table, this throws before a row is read, and the finally block
            // still closes the cursor. The strings are column names, not field names; for example
            // "log_type" fills logType and "can_approve" fills canApprove.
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
            // getCount() is only a capacity hint. Zero rows gives an empty list.
            final List<WorkNews> _result = new ArrayList<WorkNews>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WorkNews _item;
                _item = new WorkNews();
                final String _tmpId;
                // id is read as a String. If the column holds text, the ORDER BY id DESC above
                // compares characters rather than numbers: "9" sorts ahead of "10".
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.title = _tmpTitle;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.type = _tmpType;
                final int _tmpSubType;
                _tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
                _item.subType = _tmpSubType;
                final int _tmpLogType;
                _tmpLogType = _cursor.getInt(_cursorIndexOfLogType);
                _item.logType = _tmpLogType;
                // SQLite has no boolean type. The flag is stored as an integer, and any nonzero
                // value reads as true.
                final boolean _tmpCanApprove;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCanApprove);
                _tmpCanApprove = _tmp != 0;
                _item.canApprove = _tmpCanApprove;
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.content = _tmpContent;
                final String _tmpFiles_gson;
                _tmpFiles_gson = _cursor.getString(_cursorIndexOfFilesGson);
                _item.files_gson = _tmpFiles_gson;
                final String _tmpApproverNames_gson;
                _tmpApproverNames_gson = _cursor.getString(_cursorIndexOfApproverNamesGson);
                _item.approverNames_gson = _tmpApproverNames_gson;
                final String _tmpApprovers_gson;
                _tmpApprovers_gson = _cursor.getString(_cursorIndexOfApproversGson);
                _item.approvers_gson = _tmpApprovers_gson;
                final String _tmpCarbonCopy_gson;
                _tmpCarbonCopy_gson = _cursor.getString(_cursorIndexOfCarbonCopyGson);
                _item.carbonCopy_gson = _tmpCarbonCopy_gson;
                // publishTime is read as a long, so values beyond the int range are kept whole.
                final long _tmpPublishTime;
                _tmpPublishTime = _cursor.getLong(_cursorIndexOfPublishTime);
                _item.publishTime = _tmpPublishTime;
                final String _tmpPublisher;
                _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
                _item.publisher = _tmpPublisher;
                final String _tmpPublisherName;
                _tmpPublisherName = _cursor.getString(_cursorIndexOfPublisherName);
                _item.publisherName = _tmpPublisherName;
                final String _tmpComments_gson;
                _tmpComments_gson = _cursor.getString(_cursorIndexOfCommentsGson);
                _item.comments_gson = _tmpComments_gson;
                final String _tmpGoods_gson;
                _tmpGoods_gson = _cursor.getString(_cursorIndexOfGoodsGson);
                _item.goods_gson = _tmpGoods_gson;
                final String _tmpActions_gson;
                _tmpActions_gson = _cursor.getString(_cursorIndexOfActionsGson);
                _item.actions_gson = _tmpActions_gson;
                final String _tmpHeadUrl;
                _tmpHeadUrl = _cursor.getString(_cursorIndexOfHeadUrl);
                _item.headUrl = _tmpHeadUrl;
                final String _tmpAccount_username;
                _tmpAccount_username = _cursor.getString(_cursorIndexOfAccountUsername);
                _item.account_username = _tmpAccount_username;
                // Same integer-to-boolean rule as canApprove: nonzero means approved.
                final boolean _tmpIsApproved;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsApproved);
                _tmpIsApproved = _tmp_1 != 0;
                _item.isApproved = _tmpIsApproved;
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.status = _tmpStatus;
                final String _tmpFilesList;
                _tmpFilesList = _cursor.getString(_cursorIndexOfFilesList);
                _item.filesList = _tmpFilesList;
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.name = _tmpName;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same as findByApproversStatusContent, except that the second pattern is matched against
     * carbonCopy_gson instead of approvers_gson. type and status are still compared exactly.
     */
    @Override
    public List<WorkNews> findByCarbonCopyStatusContent(String carbonCopy_gson, String content,
                                                        int type, int status) {
        // carbonCopy_gson and content are LIKE patterns; the caller supplies any % wildcards.
        final String _sql = "SELECT * FROM work WHERE type = ? AND carbonCopy_gson like ? AND " +
                "status = ? AND content like ? ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        // The bind order is type, carbon-copy pattern, status, content pattern, matching the
        // placeholders rather than the parameter list.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        _argIndex = 2;
        // A null carbonCopy_gson or content binds NULL, which matches no row, so the result is
        // empty.
        if (carbonCopy_gson == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, carbonCopy_gson);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, status);
        _argIndex = 4;
        if (content == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, content);
        }
        // Throws if called while a suspending transaction is open on this database.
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
            // Empty list, never null, when nothing matches.
            final List<WorkNews> _result = new ArrayList<WorkNews>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WorkNews _item;
                _item = new WorkNews();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.title = _tmpTitle;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.type = _tmpType;
                final int _tmpSubType;
                _tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
                _item.subType = _tmpSubType;
                final int _tmpLogType;
                _tmpLogType = _cursor.getInt(_cursorIndexOfLogType);
                _item.logType = _tmpLogType;
                final boolean _tmpCanApprove;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCanApprove);
                _tmpCanApprove = _tmp != 0;
                _item.canApprove = _tmpCanApprove;
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.content = _tmpContent;
                final String _tmpFiles_gson;
                _tmpFiles_gson = _cursor.getString(_cursorIndexOfFilesGson);
                _item.files_gson = _tmpFiles_gson;
                final String _tmpApproverNames_gson;
                _tmpApproverNames_gson = _cursor.getString(_cursorIndexOfApproverNamesGson);
                _item.approverNames_gson = _tmpApproverNames_gson;
                final String _tmpApprovers_gson;
                _tmpApprovers_gson = _cursor.getString(_cursorIndexOfApproversGson);
                _item.approvers_gson = _tmpApprovers_gson;
                final String _tmpCarbonCopy_gson;
                _tmpCarbonCopy_gson = _cursor.getString(_cursorIndexOfCarbonCopyGson);
                _item.carbonCopy_gson = _tmpCarbonCopy_gson;
                final long _tmpPublishTime;
                _tmpPublishTime = _cursor.getLong(_cursorIndexOfPublishTime);
                _item.publishTime = _tmpPublishTime;
                final String _tmpPublisher;
                _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
                _item.publisher = _tmpPublisher;
                final String _tmpPublisherName;
                _tmpPublisherName = _cursor.getString(_cursorIndexOfPublisherName);
                _item.publisherName = _tmpPublisherName;
                final String _tmpComments_gson;
                _tmpComments_gson = _cursor.getString(_cursorIndexOfCommentsGson);
                _item.comments_gson = _tmpComments_gson;
                final String _tmpGoods_gson;
                _tmpGoods_gson = _cursor.getString(_cursorIndexOfGoodsGson);
                _item.goods_gson = _tmpGoods_gson;
                final String _tmpActions_gson;
                _tmpActions_gson = _cursor.getString(_cursorIndexOfActionsGson);
                _item.actions_gson = _tmpActions_gson;
                final String _tmpHeadUrl;
                _tmpHeadUrl = _cursor.getString(_cursorIndexOfHeadUrl);
                _item.headUrl = _tmpHeadUrl;
                final String _tmpAccount_username;
                _tmpAccount_username = _cursor.getString(_cursorIndexOfAccountUsername);
                _item.account_username = _tmpAccount_username;
                final boolean _tmpIsApproved;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsApproved);
                _tmpIsApproved = _tmp_1 != 0;
                _item.isApproved = _tmpIsApproved;
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.status = _tmpStatus;
                final String _tmpFilesList;
                _tmpFilesList = _cursor.getString(_cursorIndexOfFilesList);
                _item.filesList = _tmpFilesList;
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.name = _tmpName;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Like findByCarbonCopyStatusContent, but the exact-match integer is subType rather than
     * status. Rows of any status are returned.
     */
    @Override
    public List<WorkNews> findByCarbonCopySubTypeContent(String carbonCopy_gson, String content,
                                                         int type, int subType) {
        // The third placeholder compares subType. A status value passed here would be checked
        // against subType, not status.
        final String _sql = "SELECT * FROM work WHERE type = ? AND carbonCopy_gson like ? AND " +
                "subType = ? AND content like ? ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        _argIndex = 2;
        if (carbonCopy_gson == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, carbonCopy_gson);
        }
        // Index 3 carries subType. Keep it in step with the third placeholder if the WHERE clause
        // changes.
        _argIndex = 3;
        _statement.bindLong(_argIndex, subType);
        _argIndex = 4;
        // A null content pattern binds NULL and returns no rows.
        if (content == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, content);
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
            // Empty list when nothing matches.
            final List<WorkNews> _result = new ArrayList<WorkNews>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WorkNews _item;
                _item = new WorkNews();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.title = _tmpTitle;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.type = _tmpType;
                final int _tmpSubType;
                _tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
                _item.subType = _tmpSubType;
                final int _tmpLogType;
                _tmpLogType = _cursor.getInt(_cursorIndexOfLogType);
                _item.logType = _tmpLogType;
                final boolean _tmpCanApprove;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCanApprove);
                _tmpCanApprove = _tmp != 0;
                _item.canApprove = _tmpCanApprove;
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.content = _tmpContent;
                final String _tmpFiles_gson;
                _tmpFiles_gson = _cursor.getString(_cursorIndexOfFilesGson);
                _item.files_gson = _tmpFiles_gson;
                final String _tmpApproverNames_gson;
                _tmpApproverNames_gson = _cursor.getString(_cursorIndexOfApproverNamesGson);
                _item.approverNames_gson = _tmpApproverNames_gson;
                final String _tmpApprovers_gson;
                _tmpApprovers_gson = _cursor.getString(_cursorIndexOfApproversGson);
                _item.approvers_gson = _tmpApprovers_gson;
                final String _tmpCarbonCopy_gson;
                _tmpCarbonCopy_gson = _cursor.getString(_cursorIndexOfCarbonCopyGson);
                _item.carbonCopy_gson = _tmpCarbonCopy_gson;
                final long _tmpPublishTime;
                _tmpPublishTime = _cursor.getLong(_cursorIndexOfPublishTime);
                _item.publishTime = _tmpPublishTime;
                final String _tmpPublisher;
                _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
                _item.publisher = _tmpPublisher;
                final String _tmpPublisherName;
                _tmpPublisherName = _cursor.getString(_cursorIndexOfPublisherName);
                _item.publisherName = _tmpPublisherName;
                final String _tmpComments_gson;
                _tmpComments_gson = _cursor.getString(_cursorIndexOfCommentsGson);
                _item.comments_gson = _tmpComments_gson;
                final String _tmpGoods_gson;
                _tmpGoods_gson = _cursor.getString(_cursorIndexOfGoodsGson);
                _item.goods_gson = _tmpGoods_gson;
                final String _tmpActions_gson;
                _tmpActions_gson = _cursor.getString(_cursorIndexOfActionsGson);
                _item.actions_gson = _tmpActions_gson;
                final String _tmpHeadUrl;
                _tmpHeadUrl = _cursor.getString(_cursorIndexOfHeadUrl);
                _item.headUrl = _tmpHeadUrl;
                final String _tmpAccount_username;
                _tmpAccount_username = _cursor.getString(_cursorIndexOfAccountUsername);
                _item.account_username = _tmpAccount_username;
                final boolean _tmpIsApproved;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsApproved);
                _tmpIsApproved = _tmp_1 != 0;
                _item.isApproved = _tmpIsApproved;
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.status = _tmpStatus;
                final String _tmpFilesList;
                _tmpFilesList = _cursor.getString(_cursorIndexOfFilesList);
                _item.filesList = _tmpFilesList;
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.name = _tmpName;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Matches approvers_gson and files_gson as LIKE patterns, and type and status exactly. Unlike
     * findByApproversStatusContent, the fourth value is matched against files_gson, not content.
     * The filesList column is not filtered.
     */
    @Override
    public List<WorkNews> findByApproversStatusFiles(String approvers_gson, String fileGson,
                                                     int type, int status) {
        // fileGson is a LIKE pattern against files_gson, so wildcards have to be part of the
        // argument.
        final String _sql = "SELECT * FROM work WHERE type = ? AND approvers_gson like ? AND " +
                "status = ? AND files_gson like ? ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        // The bind order is type, approvers pattern, status, files pattern.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        _argIndex = 2;
        if (approvers_gson == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, approvers_gson);
        }
        _argIndex = 3;
        _statement.bindLong(_argIndex, status);
        _argIndex = 4;
        // A null fileGson binds NULL, and the method returns an empty list.
        if (fileGson == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fileGson);
        }
        // Throws if called while a suspending transaction is open on this database.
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
            // Empty list when nothing matches.
            final List<WorkNews> _result = new ArrayList<WorkNews>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WorkNews _item;
                _item = new WorkNews();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.title = _tmpTitle;
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.type = _tmpType;
                final int _tmpSubType;
                _tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
                _item.subType = _tmpSubType;
                final int _tmpLogType;
                _tmpLogType = _cursor.getInt(_cursorIndexOfLogType);
                _item.logType = _tmpLogType;
                final boolean _tmpCanApprove;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCanApprove);
                _tmpCanApprove = _tmp != 0;
                _item.canApprove = _tmpCanApprove;
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.content = _tmpContent;
                final String _tmpFiles_gson;
                _tmpFiles_gson = _cursor.getString(_cursorIndexOfFilesGson);
                _item.files_gson = _tmpFiles_gson;
                final String _tmpApproverNames_gson;
                _tmpApproverNames_gson = _cursor.getString(_cursorIndexOfApproverNamesGson);
                _item.approverNames_gson = _tmpApproverNames_gson;
                final String _tmpApprovers_gson;
                _tmpApprovers_gson = _cursor.getString(_cursorIndexOfApproversGson);
                _item.approvers_gson = _tmpApprovers_gson;
                final String _tmpCarbonCopy_gson;
                _tmpCarbonCopy_gson = _cursor.getString(_cursorIndexOfCarbonCopyGson);
                _item.carbonCopy_gson = _tmpCarbonCopy_gson;
                final long _tmpPublishTime;
                _tmpPublishTime = _cursor.getLong(_cursorIndexOfPublishTime);
                _item.publishTime = _tmpPublishTime;
                final String _tmpPublisher;
                _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
                _item.publisher = _tmpPublisher;
                final String _tmpPublisherName;
                _tmpPublisherName = _cursor.getString(_cursorIndexOfPublisherName);
                _item.publisherName = _tmpPublisherName;
                final String _tmpComments_gson;
                _tmpComments_gson = _cursor.getString(_cursorIndexOfCommentsGson);
                _item.comments_gson = _tmpComments_gson;
                final String _tmpGoods_gson;
                _tmpGoods_gson = _cursor.getString(_cursorIndexOfGoodsGson);
                _item.goods_gson = _tmpGoods_gson;
                final String _tmpActions_gson;
                _tmpActions_gson = _cursor.getString(_cursorIndexOfActionsGson);
                _item.actions_gson = _tmpActions_gson;
                final String _tmpHeadUrl;
                _tmpHeadUrl = _cursor.getString(_cursorIndexOfHeadUrl);
                _item.headUrl = _tmpHeadUrl;
                final String _tmpAccount_username;
                _tmpAccount_username = _cursor.getString(_cursorIndexOfAccountUsername);
                _item.account_username = _tmpAccount_username;
                final boolean _tmpIsApproved;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsApproved);
                _tmpIsApproved = _tmp_1 != 0;
                _item.isApproved = _tmpIsApproved;
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.status = _tmpStatus;
                final String _tmpFilesList;
                _tmpFilesList = _cursor.getString(_cursorIndexOfFilesList);
                _item.filesList = _tmpFilesList;
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.name = _tmpName;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
