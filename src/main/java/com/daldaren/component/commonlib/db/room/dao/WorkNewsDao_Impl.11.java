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
 * Data access for the work table. Each finder runs one parameterized SELECT, maps every row field
 * by field into a new WorkNews, and returns the rows in descending id order. No match gives an
 * empty list.
 */
public final class WorkNewsDao_Impl implements WorkNewsDao {
  /**
   * Every query runs through this database, so it must be set before any finder is called.
   */
  public final RoomDatabase __db;

  /**
   * Returns work rows whose type, status and isApproved equal the arguments, and whose
   * approvers_gson and files_gson match the two LIKE patterns. The patterns are bound as given, so
   * callers add their own % or _ wildcards. For example, "%abc%" matches any stored JSON text
   * containing abc, while "abc" matches only a value equal to abc, ignoring ASCII case.
   */
  @Override
  public List<WorkNews> findByApproversApprovedStatusFiles(String approvers, String
      files, int type, boolean isApproved, int status) {
    // The placeholder order fixes the bind indexes below: 1 type, 2 approvers, 3 isApproved, 4
    // status, 5 files. Reordering the WHERE clause without renumbering the binds swaps filters
    // without any error. id is read back as a string. If it is stored as text, DESC sorts it as
    // text, so "9" comes before "10".
    final String _sql = "SELECT * FROM work WHERE type = ? AND approvers_gson like ? AND isApproved = ? AND status = ? AND files_gson like ? ORDER BY id DESC";
    // The 5 must equal the number of ? in the SQL. The statement is taken from a shared pool and
    // handed back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    // A null pattern binds SQL NULL. "x like NULL" is never true, so a null argument gives an
    // empty list rather than matching every row.
    if (approvers == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, approvers);
    }
    _argIndex = 3;
    // SQLite has no boolean type, so true binds as 1 and false as 0. Only rows storing exactly 1
    // match true, while the read below treats any non-zero value as true.
    _statement.bindLong(_argIndex, isApproved ? 1 : 0);
    _argIndex = 4;
    _statement.bindLong(_argIndex, status);
    _argIndex = 5;
    if (files == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, files);
    }
    // Room rejects this blocking call when the current thread is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // false keeps rows in the live cursor instead of copying them into memory. null passes no
    // cancellation signal, so the query cannot be cancelled once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once, before the loop. A column missing from the result throws
      // here, before any row is mapped.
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
      // Presized from the row count. With zero rows the result is an empty list, never null.
      final List<WorkNews> _result = new ArrayList<WorkNews>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkNews _item;
        _item = new WorkNews();
        final String _tmpId;
        // getString returns null for SQL NULL, so nullable text columns stay null on the entity.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.title = _tmpTitle;
        final int _tmpType;
        // getInt returns 0 for a NULL column, so a row without a type still maps, with type 0.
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
        // Any non-zero value maps to true. A NULL column reads as 0 and so maps to false.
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
        // Read as a 64-bit value. getInt would truncate anything above 2147483647.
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
   * Returns work rows whose type, subType and status equal the arguments, and whose approvers_gson
   * and content match the LIKE patterns, which callers supply with their own wildcards. The row
   * mapping is the same as in findByApproversApprovedStatusFiles.
   */
  @Override
  public List<WorkNews> findByApproversSubTypeStatusContent(String approvers, String
      content, int type, int subType, int status) {
    // Bind order follows the placeholders: 1 type, 2 approvers, 3 subType, 4 status, 5 content.
    final String _sql = "SELECT * FROM work WHERE type = ? AND approvers_gson like ? AND subType = ? AND status = ? AND content like ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    // A null pattern binds NULL, which matches no row, so the list comes back empty.
    if (approvers == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, approvers);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, subType);
    _argIndex = 4;
    _statement.bindLong(_argIndex, status);
    _argIndex = 5;
    // The same null rule applies to content: NULL matches nothing.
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
      final List<WorkNews> _result = new ArrayList<WorkNews>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
        // Non-zero means true. NULL reads as 0, so it means false.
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
   * Returns work rows of the given type, status and isApproved whose carbonCopy_gson and content
   * match the caller-supplied LIKE patterns.
   */
  @Override
  public List<WorkNews> findByCarbonCopyApprovedStatusContent(String carbonCopy,
      String content, int type, boolean isApproved, int status) {
    // Bind order: 1 type, 2 carbonCopy, 3 isApproved, 4 status, 5 content.
    final String _sql = "SELECT * FROM work WHERE type = ? AND carbonCopy_gson like ? AND isApproved = ? AND status = ? AND content like ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    // A null carbonCopy binds NULL, so no rows match.
    if (carbonCopy == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, carbonCopy);
    }
    _argIndex = 3;
    // Binds 1 or 0, so only rows storing exactly 1 match true.
    _statement.bindLong(_argIndex, isApproved ? 1 : 0);
    _argIndex = 4;
    _statement.bindLong(_argIndex, status);
    _argIndex = 5;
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
      final List<WorkNews> _result = new ArrayList<WorkNews>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
   * Returns work rows of the given type and status whose carbonCopy_gson and files_gson match the
   * caller-supplied LIKE patterns. isApproved is not filtered, so both approved and unapproved
   * rows come back.
   */
  @Override
  public List<WorkNews> findByCarbonCopyStatusFiles(String carbonCopy, String files,
      int type, int status) {
    // Only four placeholders: 1 type, 2 carbonCopy, 3 status, 4 files.
    final String _sql = "SELECT * FROM work WHERE type = ? AND carbonCopy_gson like ? AND status = ? AND files_gson like ? ORDER BY id DESC";
    // The 4 must match the placeholder count above. Adding a condition means raising it and adding
    // a bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    // A null carbonCopy binds NULL and the result is empty.
    if (carbonCopy == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, carbonCopy);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, status);
    _argIndex = 4;
    // The same rule applies to files: NULL matches no row.
    if (files == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, files);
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
