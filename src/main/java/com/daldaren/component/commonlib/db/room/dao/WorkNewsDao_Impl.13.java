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

// Query methods that read work news rows filtered by carbon copy, publisher and approver.
@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkNewsDao_Impl implements WorkNewsDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<WorkNews> __insertionAdapterOfWorkNews;

  // Returns rows matching every filter, newest id first. It returns an empty list, never null,
  // when nothing matches, and it blocks the calling thread until all rows are read.
  @Override
  public List<WorkNews> findByCarbonCopySubTypeApprovedStatusContent(String carbonCopyGson,
      String content, int type, int subType, boolean isApproved, int status) {
    // Placeholders are bound by their position in this string, not by the order of the method's
    // parameters, so type goes to slot 1 even though it is the third argument. Reordering the
    // WHERE clause means renumbering every bind below.
    final String _sql = "SELECT * FROM work WHERE type = ? AND carbonCopy_gson like ? AND subType = ? AND isApproved = ? AND status = ? AND content like ? ORDER BY id DESC";
    // The count must equal the number of ? marks (6 here). The pooled statement is handed back in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    // Binding null turns "carbonCopy_gson like NULL" into NULL, so a null argument matches no rows
    // rather than acting as "any".
    if (carbonCopyGson == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The value is used as a LIKE pattern as given, and no wildcards are added here. Without %
      // it only matches the whole stored JSON text (ASCII case-insensitive in SQLite). With a
      // pattern such as "%u12%", it also matches any text that merely contains u12, for example
      // u123.
      _statement.bindString(_argIndex, carbonCopyGson);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, subType);
    _argIndex = 4;
    final int _tmp;
    // The flag is stored as an integer, so true is bound as 1 and false as 0.
    _tmp = isApproved ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 5;
    _statement.bindLong(_argIndex, status);
    _argIndex = 6;
    // A null content matches no rows. To leave content unfiltered, pass "%" instead.
    if (content == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, content);
    }
    // Room's check for this blocking query runs before the cursor is opened.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used directly rather than copied, so it must stay open while rows
    // are read. null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column is looked up by name and throws if it is absent. Renaming a column in the
      // table without updating these names makes every query here fail, even for columns that are
      // not filtered on.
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
      // The list is sized to the row count up front. A query with no rows gives an empty list.
      final List<WorkNews> _result = new ArrayList<WorkNews>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkNews _item;
        _item = new WorkNews();
        // id is read as text. If it is stored as text, ORDER BY id DESC compares strings, so "9"
        // comes before "10".
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.subType = _cursor.getInt(_cursorIndexOfSubType);
        _item.logType = _cursor.getInt(_cursorIndexOfLogType);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCanApprove);
        // Any non-zero stored value reads as true. A NULL column reads as 0 and so becomes false.
        _item.canApprove = _tmp_1 != 0;
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.files_gson = _cursor.getString(_cursorIndexOfFilesGson);
        _item.approverNames_gson = _cursor.getString(_cursorIndexOfApproverNamesGson);
        _item.approvers_gson = _cursor.getString(_cursorIndexOfApproversGson);
        _item.carbonCopy_gson = _cursor.getString(_cursorIndexOfCarbonCopyGson);
        // A NULL publishTime reads back as 0, not as an absent value.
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

  // Same row mapping as the carbon copy query. Here publisher must equal the argument exactly,
  // while content is still a LIKE pattern.
  @Override
  public List<WorkNews> findByPublisherApprovedStatusContent(String publisher, String content,
      int type, boolean isApproved, int status) {
    // Slots are type, publisher, isApproved, status, content, in that order.
    final String _sql = "SELECT * FROM work WHERE type = ? AND publisher = ? AND isApproved = ? AND status = ? AND content like ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    // "publisher = NULL" is never true, so a null publisher returns an empty list.
    if (publisher == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, publisher);
    }
    _argIndex = 3;
    final int _tmp;
    // Bound as 1 or 0 to match how the flag is stored.
    _tmp = isApproved ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    _statement.bindLong(_argIndex, status);
    _argIndex = 5;
    // A null content matches nothing, and "%" matches any non-null content.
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

  // Unlike the other two queries, this one does not filter on isApproved or status, so rows in
  // every approval state are returned.
  @Override
  public List<WorkNews> findByApproversSubTypeContent(String approversGson, String content,
      int type, int subType) {
    // Slots are type, approvers_gson pattern, subType, content pattern. Both text arguments are
    // LIKE patterns taken as given.
    final String _sql = "SELECT * FROM work WHERE type = ? AND approvers_gson like ? AND subType = ? AND content like ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    // A null approvers pattern matches no rows.
    if (approversGson == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, approversGson);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, subType);
    _argIndex = 4;
    // A null content pattern matches no rows.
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
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.subType = _cursor.getInt(_cursorIndexOfSubType);
        _item.logType = _cursor.getInt(_cursorIndexOfLogType);
        // Local names differ from the other methods because there is no bound flag in this method,
        // but the mapping is the same: non-zero means true.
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
