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
 * Implements WorkNewsDao against the work table. Every finder runs one bound SELECT on the calling
 * thread and turns each row into a new WorkNews with all columns filled.
 */
public final class WorkNewsDao_Impl implements WorkNewsDao {
  public final RoomDatabase __db;
  public final EntityInsertionAdapter<WorkNews> __insertionAdapterOfWorkNews;

  /**
   * Matches rows by exact type, logType and status, and by LIKE patterns on approvers_gson and
   * files_gson. Results are ordered by id descending, not by publishTime as in the other finders.
   */
  @Override
  public List<WorkNews> findByApproversLogStatusFiles(String approvers, String files, int type,
      int logType, int status) {
    // LIKE adds no wildcards of its own. The caller must pass patterns such as "%abc%", or a value
    // without % or _ only matches the whole column text. In SQLite, LIKE ignores case for ASCII
    // letters by default.
    final String _sql = "SELECT * FROM work WHERE type = ? AND approvers_gson like ? AND log_type = ? AND status = ? AND files_gson like ? ORDER BY id DESC";
    // The 5 must equal the number of ? placeholders in _sql. The statement comes from a shared
    // pool and must go back through release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // Bind indices are 1-based and follow the order of ? in the SQL, not the order of the method
    // parameters. Here type is bound first even though it is the third argument, so reordering the
    // WHERE clause means renumbering every bind.
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    // A null pattern is bound as SQL NULL. "approvers_gson LIKE NULL" is never true, so passing
    // null returns an empty list rather than ignoring the filter.
    if (approvers == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, approvers);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, logType);
    _argIndex = 4;
    _statement.bindLong(_argIndex, status);
    _argIndex = 5;
    if (files == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, files);
    }
    // Runs before the query so that a call made while a suspending Room transaction is active
    // fails fast instead of running outside that transaction.
    __db.assertNotSuspendingTransaction();
    // The false argument leaves the cursor as returned rather than copying it, and null means the
    // query cannot be cancelled. The cursor is open from here until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because the query is SELECT *. If the table no longer has
      // any one of these columns, this throws before any row is read.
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
      // The list is presized to the row count. When no row matches, the method returns an empty
      // list, never null.
      final List<WorkNews> _result = new ArrayList<WorkNews>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkNews _item = new WorkNews();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.subType = _cursor.getInt(_cursorIndexOfSubType);
        _item.logType = _cursor.getInt(_cursorIndexOfLogType);
        // Booleans are stored as integers. Any nonzero value reads as true, and 0 or a NULL column
        // reads as false, e.g. 2 gives true.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCanApprove);
        _item.canApprove = _tmp != 0;
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.files_gson = _cursor.getString(_cursorIndexOfFilesGson);
        _item.approverNames_gson = _cursor.getString(_cursorIndexOfApproverNamesGson);
        _item.approvers_gson = _cursor.getString(_cursorIndexOfApproversGson);
        _item.carbonCopy_gson = _cursor.getString(_cursorIndexOfCarbonCopyGson);
        // publishTime is read as a long, so the full 64-bit value is kept. The other finders sort
        // on this column.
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
        // filesList is a plain string column, separate from files_gson, and each is copied as
        // stored.
        _item.filesList = _cursor.getString(_cursorIndexOfFilesList);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _result.add(_item);
      }
      // Every row has been copied into WorkNews objects at this point, so the returned list does
      // not depend on the cursor, which is closed next.
      return _result;
    } finally {
      // The cursor is closed and the statement released even when a column lookup or read throws,
      // so neither is leaked.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows of one type whose publisher equals key exactly, newest publishTime first.
   */
  @Override
  public List<WorkNews> findByPublisher(String key, int type) {
    final String _sql = "SELECT * FROM work WHERE type = ? AND publisher = ? ORDER BY publishTime DESC";
    // Two placeholders, bound in SQL order: type at 1, then key at 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    // A null key is bound as NULL. "publisher = NULL" is never true, so null yields an empty list
    // rather than rows with a NULL publisher.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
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
        final WorkNews _item = new WorkNews();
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
   * Matches one type with LIKE patterns on approvers_gson and content, newest publishTime first.
   * Both patterns must carry their own wildcards.
   */
  @Override
  public List<WorkNews> findByApproversContent(String approvers, String content, int type) {
    final String _sql = "SELECT * FROM work WHERE type = ? AND approvers_gson like ? AND content like ? ORDER BY publishTime DESC";
    // Three placeholders: type, then the approvers pattern, then the content pattern.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    if (approvers == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, approvers);
    }
    _argIndex = 3;
    // A null content pattern binds NULL, which makes the LIKE never true, so the whole result is
    // empty.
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
        final WorkNews _item = new WorkNews();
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
   * Matches one type and an exact publisher, plus a LIKE pattern on files_gson, newest publishTime
   * first.
   */
  @Override
  public List<WorkNews> findByPublisherFiles(String publisher, String files, int type) {
    final String _sql = "SELECT * FROM work WHERE type = ? AND publisher = ? AND files_gson like ? ORDER BY publishTime DESC";
    // Three placeholders in SQL order: type, publisher, files pattern.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    // A null publisher or null files pattern binds NULL, and either one alone makes every row fail
    // the WHERE clause.
    if (publisher == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, publisher);
    }
    _argIndex = 3;
    // The files pattern is used as given, so "%x%" matches x anywhere in the stored text and "x"
    // matches only text equal to x, ignoring ASCII case.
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
        final WorkNews _item = new WorkNews();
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
