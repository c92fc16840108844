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
 * Work news DAO implementation; these query methods look up work news by approvers,
 * publisher, files, log type and approval status.
 */
public final class WorkNewsDao_Impl implements WorkNewsDao {
  /**
   * Every query below runs synchronously on this database, so the calling thread waits until all
   * rows are mapped.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<WorkNews> __insertionAdapterOfWorkNews;

  /**
   * Returns every row of the given type whose approvers_gson matches the approvers LIKE pattern,
   * newest publishTime first, with no row limit. The argument is bound as given, so the caller
   * supplies any % or _ wildcards. Without them, the whole stored JSON text must equal the
   * argument. SQLite LIKE ignores ASCII case.
   */
  @Override
  public List<WorkNews> findByApproverRecent(String approvers, int type) {
    final String _sql = "SELECT * FROM work WHERE type = ? AND approvers_gson like ? ORDER BY publishTime DESC";
    // The count passed to acquire must equal the number of ? placeholders in the SQL. The
    // statement comes from a shared pool and is handed back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Bind indices are 1-based and follow placeholder order in the SQL, not the parameter order of
    // the method.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    // A null pattern binds SQL NULL, and x LIKE NULL is never true, so a null approvers returns an
    // empty list rather than every row.
    if (approvers == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, approvers);
    }
    // Room throws here when this blocking query is called inside a suspending transaction, before
    // any work is done.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, so it stays tied to the database
    // until it is closed below. null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, so the reads in the loop do not depend on the
      // column order of SELECT *. A column missing from the work table throws
      // IllegalArgumentException here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "log_type");
      final int _cursorIndexOfCanApprove = CursorUtil.getColumnIndexOrThrow(_cursor, "can_approve");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfFilesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "files_gson");
      final int _cursorIndexOfApproverNamesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "approverNames_gson");
      final int _cursorIndexOfApproversJson = CursorUtil.getColumnIndexOrThrow(_cursor, "approvers_gson");
      final int _cursorIndexOfCarbonSopyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "carbonCopy_gson");
      final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfPublisherName = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherName");
      final int _cursorIndexOfCommentsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_gson");
      final int _cursorIndexOfGoodsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_gson");
      final int _cursorIndexOfActionsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_gson");
      final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headUrl");
      final int _cursorIndexOfAccountUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "account_username");
      final int _cursorIndexOfIsApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "isApproved");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfFilesListJson = CursorUtil.getColumnIndexOrThrow(_cursor, "filesList");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // getCount sizes the list up front. An empty result yields an empty list, never null.
      final List<WorkNews> _result = new ArrayList<WorkNews>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WorkNews _item;
        _item = new WorkNews();
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.subType = _cursor.getInt(_cursorIndexOfSubType);
        _item.logType = _cursor.getInt(_cursorIndexOfLogType);
        // Booleans are stored as integers, and any nonzero value reads as true.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCanApprove);
        _item.canApprove = _tmp != 0;
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.files_gson = _cursor.getString(_cursorIndexOfFilesJson);
        _item.approverNames_gson = _cursor.getString(_cursorIndexOfApproverNamesJson);
        _item.approvers_gson = _cursor.getString(_cursorIndexOfApproversJson);
        _item.carbonCopy_gson = _cursor.getString(_cursorIndexOfCarbonSopyJson);
        _item.publishTime = _cursor.getLong(_cursorIndexOfPublishTime);
        _item.publisher = _cursor.getString(_cursorIndexOfPublisher);
        _item.publisherName = _cursor.getString(_cursorIndexOfPublisherName);
        _item.comments_gson = _cursor.getString(_cursorIndexOfCommentsJson);
        _item.goods_gson = _cursor.getString(_cursorIndexOfGoodsJson);
        _item.actions_gson = _cursor.getString(_cursorIndexOfActionsJson);
        _item.headUrl = _cursor.getString(_cursorIndexOfHeadUrl);
        _item.account_username = _cursor.getString(_cursorIndexOfAccountUsername);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsApproved);
        _item.isApproved = _tmp_1 != 0;
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.filesList = _cursor.getString(_cursorIndexOfFilesListJson);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // This runs both on success and when mapping a row throws. The cursor is closed before the
      // statement goes back to the pool, and neither may be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most 10 rows of the given type whose approvers_gson matches the approvers LIKE
   * pattern. A null approvers returns an empty list, as in findByApproverRecent.
   */
  @Override
  public List<WorkNews> findByApproversBefore(String approvers, int type, long publishTime) {
    final String _sql = "SELECT * FROM work WHERE type = ? AND approvers_gson like ? ORDER by publishTime < ? DESC limit 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    if (approvers == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, approvers);
    }
    // publishTime is the third placeholder and is bound after the pattern. The acquire count of 3
    // covers it.
    _argIndex = 3;
    _statement.bindLong(_argIndex, publishTime);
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
      final int _cursorIndexOfFilesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "files_gson");
      final int _cursorIndexOfApproverNamesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "approverNames_gson");
      final int _cursorIndexOfApproversJson = CursorUtil.getColumnIndexOrThrow(_cursor, "approvers_gson");
      final int _cursorIndexOfCarbonSopyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "carbonCopy_gson");
      final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfPublisherName = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherName");
      final int _cursorIndexOfCommentsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_gson");
      final int _cursorIndexOfGoodsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_gson");
      final int _cursorIndexOfActionsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_gson");
      final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headUrl");
      final int _cursorIndexOfAccountUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "account_username");
      final int _cursorIndexOfIsApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "isApproved");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfFilesListJson = CursorUtil.getColumnIndexOrThrow(_cursor, "filesList");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<WorkNews> _result = new ArrayList<WorkNews>(_cursor.getCount());
      while (_cursor.moveToNext()) {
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
        _item.files_gson = _cursor.getString(_cursorIndexOfFilesJson);
        _item.approverNames_gson = _cursor.getString(_cursorIndexOfApproverNamesJson);
        _item.approvers_gson = _cursor.getString(_cursorIndexOfApproversJson);
        _item.carbonCopy_gson = _cursor.getString(_cursorIndexOfCarbonSopyJson);
        _item.publishTime = _cursor.getLong(_cursorIndexOfPublishTime);
        _item.publisher = _cursor.getString(_cursorIndexOfPublisher);
        _item.publisherName = _cursor.getString(_cursorIndexOfPublisherName);
        _item.comments_gson = _cursor.getString(_cursorIndexOfCommentsJson);
        _item.goods_gson = _cursor.getString(_cursorIndexOfGoodsJson);
        _item.actions_gson = _cursor.getString(_cursorIndexOfActionsJson);
        _item.headUrl = _cursor.getString(_cursorIndexOfHeadUrl);
        _item.account_username = _cursor.getString(_cursorIndexOfAccountUsername);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsApproved);
        _item.isApproved = _tmp_1 != 0;
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.filesList = _cursor.getString(_cursorIndexOfFilesListJson);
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
   * Matches rows on exact type, publisher, approval flag and status, plus a files_gson LIKE
   * pattern, highest id first. A null publisher binds NULL, and publisher = NULL is never true, so
   * the list comes back empty. A null files has the same effect through LIKE.
   */
  @Override
  public List<WorkNews> findByPublisherApprovedStatusFiles(String publisher, String files, int type,
      boolean isApproved, int status) {
    final String _sql = "SELECT * FROM work WHERE type = ? AND publisher = ? AND isApproved = ? AND status = ? AND files_gson like ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // Binding follows the SQL order: type, publisher, isApproved, status, files. This differs from
    // the parameter list, where files comes second. For example, the call (p, "%x%", 3, true, 0)
    // binds 3, p, 1, 0, "%x%" at positions 1 to 5.
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    if (publisher == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, publisher);
    }
    _argIndex = 3;
    // true binds 1 and false binds 0, the same encoding the loop reads back with != 0. A row
    // holding another nonzero value such as 2 reads as approved, but it never matches isApproved =
    // 1.
    final int _tmp = isApproved ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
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
      final int _cursorIndexOfFilesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "files_gson");
      final int _cursorIndexOfApproverNamesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "approverNames_gson");
      final int _cursorIndexOfApproversJson = CursorUtil.getColumnIndexOrThrow(_cursor, "approvers_gson");
      final int _cursorIndexOfCarbonSopyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "carbonCopy_gson");
      final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfPublisherName = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherName");
      final int _cursorIndexOfCommentsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_gson");
      final int _cursorIndexOfGoodsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_gson");
      final int _cursorIndexOfActionsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_gson");
      final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headUrl");
      final int _cursorIndexOfAccountUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "account_username");
      final int _cursorIndexOfIsApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "isApproved");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfFilesListJson = CursorUtil.getColumnIndexOrThrow(_cursor, "filesList");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<WorkNews> _result = new ArrayList<WorkNews>(_cursor.getCount());
      while (_cursor.moveToNext()) {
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
        _item.files_gson = _cursor.getString(_cursorIndexOfFilesJson);
        _item.approverNames_gson = _cursor.getString(_cursorIndexOfApproverNamesJson);
        _item.approvers_gson = _cursor.getString(_cursorIndexOfApproversJson);
        _item.carbonCopy_gson = _cursor.getString(_cursorIndexOfCarbonSopyJson);
        _item.publishTime = _cursor.getLong(_cursorIndexOfPublishTime);
        _item.publisher = _cursor.getString(_cursorIndexOfPublisher);
        _item.publisherName = _cursor.getString(_cursorIndexOfPublisherName);
        _item.comments_gson = _cursor.getString(_cursorIndexOfCommentsJson);
        _item.goods_gson = _cursor.getString(_cursorIndexOfGoodsJson);
        _item.actions_gson = _cursor.getString(_cursorIndexOfActionsJson);
        _item.headUrl = _cursor.getString(_cursorIndexOfHeadUrl);
        _item.account_username = _cursor.getString(_cursorIndexOfAccountUsername);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsApproved);
        _item.isApproved = _tmp_2 != 0;
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.filesList = _cursor.getString(_cursorIndexOfFilesListJson);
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
   * Both approvers and files are LIKE patterns, and a row must match both. Either argument being
   * null gives an empty list. Rows come highest id first, with no limit.
   */
  @Override
  public List<WorkNews> findByApproversLogFiles(String approvers, String files, int type,
      int logType) {
    final String _sql = "SELECT * FROM work WHERE type = ? AND approvers_gson like ? AND log_type = ? AND files_gson like ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // The two int parameters bind at positions 1 and 3, between the two strings. A call (a, f, 5,
    // 2) binds 5, a, 2, f.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    if (approvers == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, approvers);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, logType);
    _argIndex = 4;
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
      final int _cursorIndexOfFilesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "files_gson");
      final int _cursorIndexOfApproverNamesJson = CursorUtil.getColumnIndexOrThrow(_cursor, "approverNames_gson");
      final int _cursorIndexOfApproversJson = CursorUtil.getColumnIndexOrThrow(_cursor, "approvers_gson");
      final int _cursorIndexOfCarbonSopyJson = CursorUtil.getColumnIndexOrThrow(_cursor, "carbonCopy_gson");
      final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publishTime");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfPublisherName = CursorUtil.getColumnIndexOrThrow(_cursor, "publisherName");
      final int _cursorIndexOfCommentsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "comments_gson");
      final int _cursorIndexOfGoodsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_gson");
      final int _cursorIndexOfActionsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_gson");
      final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headUrl");
      final int _cursorIndexOfAccountUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "account_username");
      final int _cursorIndexOfIsApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "isApproved");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfFilesListJson = CursorUtil.getColumnIndexOrThrow(_cursor, "filesList");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<WorkNews> _result = new ArrayList<WorkNews>(_cursor.getCount());
      while (_cursor.moveToNext()) {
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
        _item.files_gson = _cursor.getString(_cursorIndexOfFilesJson);
        _item.approverNames_gson = _cursor.getString(_cursorIndexOfApproverNamesJson);
        _item.approvers_gson = _cursor.getString(_cursorIndexOfApproversJson);
        _item.carbonCopy_gson = _cursor.getString(_cursorIndexOfCarbonSopyJson);
        _item.publishTime = _cursor.getLong(_cursorIndexOfPublishTime);
        _item.publisher = _cursor.getString(_cursorIndexOfPublisher);
        _item.publisherName = _cursor.getString(_cursorIndexOfPublisherName);
        _item.comments_gson = _cursor.getString(_cursorIndexOfCommentsJson);
        _item.goods_gson = _cursor.getString(_cursorIndexOfGoodsJson);
        _item.actions_gson = _cursor.getString(_cursorIndexOfActionsJson);
        _item.headUrl = _cursor.getString(_cursorIndexOfHeadUrl);
        _item.account_username = _cursor.getString(_cursorIndexOfAccountUsername);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsApproved);
        _item.isApproved = _tmp_1 != 0;
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.filesList = _cursor.getString(_cursorIndexOfFilesListJson);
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
