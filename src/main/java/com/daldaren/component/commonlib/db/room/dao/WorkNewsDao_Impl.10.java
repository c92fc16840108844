package com.daldaren.component.commonlib.db.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.daldaren.component.commonlib.db.room.entity.WorkNews;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the work table. Every finder selects all columns and copies each row into a new
 * WorkNews field by field, so a WorkNews field with no matching read in these loops keeps its
 * default value.
 */
public final class WorkNewsDao_Impl implements WorkNewsDao {
  /**
   * All queries in this class run against this database.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<WorkNews> __insertionAdapterOfWorkNews;

  /**
   * Returns rows matching type, log type, approval flag and status whose carbonCopy_gson and
   * files_gson match the caller's LIKE patterns, highest id first. Patterns are bound as given, so
   * the caller supplies any % wildcards. A null pattern matches no row because LIKE NULL is never
   * true. The result is an empty list, not null, when nothing matches.
   */
  @Override
  public List<WorkNews> findByCarbonCopyLogApprovedStatusFiles(String carbonCopy, String file,
      int type, int logType, boolean approved, int status) {
    // Placeholders are numbered by their position in this string, not by the method's parameter
    // order: type is ?1, carbonCopy ?2, logType ?3, approved ?4, status ?5 and file ?6. Reordering
    // the WHERE clause means renumbering every bind below.
    final String _sql = "SELECT * FROM work WHERE type = ?" + " AND carbonCopy_gson like ? AND log_type = ? AND isApproved = ? AND status = ? AND files_gson like ? ORDER BY id DESC";
    // The count passed here must equal the number of ? in _sql. The statement is taken from a pool
    // and handed back by release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    if (carbonCopy == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, carbonCopy);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, logType);
    _argIndex = 4;
    // SQLite has no boolean type, so the flag is compared with isApproved as 1 or 0.
    final int _tmp = approved ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 5;
    _statement.bindLong(_argIndex, status);
    _argIndex = 6;
    if (file == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, file);
    }
    // Stops this blocking query from running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The null argument means no cancellation signal, so the query runs until all matching rows
    // are read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A column missing from the
      // result throws here, before any row is mapped.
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
      // The list is sized to the row count up front and is returned empty, never null, when no row
      // matched.
      final List<WorkNews> _result = new ArrayList<WorkNews>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkNews _item;
        _item = new WorkNews();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.subType = _cursor.getInt(_cursorIndexOfSubType);
        _item.logType = _cursor.getInt(_cursorIndexOfLogType);
        final int _tmp_1;
        // can_approve is stored as an integer. Any nonzero value reads as true and 0 reads as
        // false.
        _tmp_1 = _cursor.getInt(_cursorIndexOfCanApprove);
        _item.canApprove = _tmp_1 != 0;
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.files_gson = _cursor.getString(_cursorIndexOfFilesGson);
        _item.approverNames_gson = _cursor.getString(_cursorIndexOfApproverNamesGson);
        _item.approvers_gson = _cursor.getString(_cursorIndexOfApproversGson);
        _item.carbonCopy_gson = _cursor.getString(_cursorIndexOfCarbonCopyGson);
        // Read with getLong so values outside int range are kept intact.
        _item.publishTime = _cursor.getLong(_cursorIndexOfPublishTime);
        _item.publisher = _cursor.getString(_cursorIndexOfPublisher);
        _item.publisherName = _cursor.getString(_cursorIndexOfPublisherName);
        _item.comments_gson = _cursor.getString(_cursorIndexOfCommentsGson);
        _item.goods_gson = _cursor.getString(_cursorIndexOfGoodsGson);
        _item.actions_gson = _cursor.getString(_cursorIndexOfActionsGson);
        _item.headUrl = _cursor.getString(_cursorIndexOfHeadUrl);
        _item.account_username = _cursor.getString(_cursorIndexOfAccountUsername);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsApproved);
        _item.isApproved = _tmp_2 != 0;
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.filesList = _cursor.getString(_cursorIndexOfFilesList);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // This block runs even when mapping a row throws, so the cursor is closed and the statement
      // returned to the pool on every path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same filter as the finder above but without log_type. A null carbonCopy or file pattern still
   * matches nothing, and the caller must add any wildcards.
   */
  @Override
  public List<WorkNews> findByCarbonCopyApprovedStatusFiles(String carbonCopy, String file,
      int type, boolean approved, int status) {
    // Binding order: ?1 type, ?2 carbonCopy, ?3 approved, ?4 status, ?5 file. This differs from
    // the parameter order.
    final String _sql = "SELECT * FROM work WHERE type = ?" + " AND carbonCopy_gson like ? AND isApproved = ? AND status = ? AND files_gson like ? ORDER BY id DESC";
    // Must stay 5 to match the placeholders above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    if (carbonCopy == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, carbonCopy);
    }
    _argIndex = 3;
    // Compared with isApproved as 1 or 0.
    final int _tmp = approved ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    _statement.bindLong(_argIndex, status);
    _argIndex = 5;
    if (file == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, file);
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCanApprove);
        _item.canApprove = _tmp_1 != 0;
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
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsApproved);
        _item.isApproved = _tmp_2 != 0;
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
   * Filters on type, exact publisher, log_type and status, plus a LIKE pattern on files_gson, with
   * the highest id first. publisher is compared with =, so partial values never match, and a null
   * publisher matches nothing because = NULL is never true.
   */
  @Override
  public List<WorkNews> findByPublisherLogStatusFiles(String publisher, String files, int type,
      int log_type, int status) {
    // Binding order: ?1 type, ?2 publisher, ?3 log_type, ?4 status, ?5 files.
    final String _sql = "SELECT * FROM work WHERE type = ?" + " AND publisher = ? AND log_type = ? AND status = ? AND files_gson like ? ORDER BY id DESC";
    // Must stay 5 to match the placeholders above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    if (publisher == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, publisher);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, log_type);
    _argIndex = 4;
    _statement.bindLong(_argIndex, status);
    _argIndex = 5;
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
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.subType = _cursor.getInt(_cursorIndexOfSubType);
        _item.logType = _cursor.getInt(_cursorIndexOfLogType);
        final int _tmp;
        // can_approve reads as true for any nonzero value.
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
   * Despite the parameter name, titleOrContent is matched only against the content column. Title
   * is never searched. This finder filters on subType, whereas the two finders above filter on
   * log_type.
   */
  @Override
  public List<WorkNews> findByPublisherSubTypeStatusContent(String publisher,
      String titleOrContent, int type, int subType, int status) {
    // Binding order: ?1 type, ?2 publisher, ?3 subType, ?4 status, ?5 titleOrContent.
    final String _sql = "SELECT * FROM work WHERE type = ?" + " AND publisher = ? AND subType = ? AND status = ? AND content like ? ORDER BY id DESC";
    // Must stay 5 to match the placeholders above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    if (publisher == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, publisher);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, subType);
    _argIndex = 4;
    _statement.bindLong(_argIndex, status);
    _argIndex = 5;
    // A null pattern makes content LIKE NULL, so the query returns an empty list.
    if (titleOrContent == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, titleOrContent);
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
}
