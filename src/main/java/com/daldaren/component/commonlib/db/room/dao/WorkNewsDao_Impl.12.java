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

// Generated WorkNews data access: query methods that read news rows by publisher, approvers,
// or carbon copy, each with its filters.
@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkNewsDao_Impl implements WorkNewsDao {
  public final RoomDatabase __db;
  public final EntityInsertionAdapter<WorkNews> __insertionAdapterOfWorkNews;

  // Returns rows matching all six conditions at once, newest id first. The files argument is
  // matched with LIKE against files_gson and is bound exactly as given, so the caller must add
  // wildcards. For example, "%a.pdf%" matches any files_gson containing a.pdf, while a bare
  // "a.pdf" matches only a column equal to it. A null publisher or files binds NULL, and because
  // "= NULL" and "LIKE NULL" are never true, the result is then an empty list.
  @Override
  public List<WorkNews> findByPublisherLogApprovedStatusFiles(String publisher, String files,
      int type, int log_type, boolean isApproved, int status) {
    // id is read back as a string. If the column holds text, DESC sorts it as text rather than
    // numerically, so "9" comes before "10".
    final String _sql = "SELECT * FROM work WHERE type = ? AND publisher = ? AND log_type = ? AND isApproved = ? AND status = ? AND files_gson like ? ORDER BY id DESC";
    // The count 6 must equal the number of ? in _sql. The statement comes from a shared pool and
    // must be released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    // Indices are 1-based and follow the order of ? in the SQL, not the method's parameter order.
    // That is why type, the third parameter, binds first and publisher second.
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
    final int _tmp;
    // Booleans are bound as 1 or 0, so this filter matches only rows whose isApproved column holds
    // exactly 1 or 0.
    _tmp = isApproved ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 5;
    _statement.bindLong(_argIndex, status);
    _argIndex = 6;
    if (files == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, files);
    }
    // Room rejects this blocking query on a thread that is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first. null means the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop. Any missing column throws here, so
      // the table must keep every one of these names.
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
      // The list is presized to the row count. With no matching rows the method returns an empty
      // list, never null.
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
        // Any nonzero stored value reads as true, not just 1.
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

  // Same ordering and result shape as the publisher query, but with two LIKE filters: approvers
  // against approvers_gson and content against content. Both are bound verbatim, so wildcards such
  // as "%name%" are the caller's job. A null for either one matches nothing.
  @Override
  public List<WorkNews> findByApproversApprovedStatusContent(String approvers, String content,
      int type, boolean isApproved, int status) {
    // SQL ? order is type, approvers, isApproved, status, content. The binds below must follow it,
    // not the parameter list.
    final String _sql = "SELECT * FROM work WHERE type = ? AND approvers_gson like ? AND isApproved = ? AND status = ? AND content like ? ORDER BY id DESC";
    // Five placeholders, so the count here is 5. Adding a condition means changing this count and
    // the bind sequence together.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    if (approvers == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, approvers);
    }
    _argIndex = 3;
    final int _tmp;
    // true binds 1 and false binds 0, matching how the row mapping below reads the column back.
    _tmp = isApproved ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    _statement.bindLong(_argIndex, status);
    _argIndex = 5;
    if (content == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, content);
    }
    __db.assertNotSuspendingTransaction();
    // Same cursor setup as the first query: no copy, no cancellation signal.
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
      // Zero matches yield an empty list.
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

  // Filters by exact type, subType and status, plus LIKE on carbonCopy_gson and content. Unlike
  // the other two queries there is no isApproved condition, so approved and unapproved rows are
  // both returned. The LIKE arguments need caller-supplied wildcards, and a null for either one
  // returns an empty list.
  @Override
  public List<WorkNews> findByCarbonCopySubTypeStatusContent(String carbonCopy, String content,
      int type, int subType, int status) {
    // ? order is type, carbonCopy, subType, status, content, which differs from the parameter
    // order (carbonCopy, content, type, subType, status).
    final String _sql = "SELECT * FROM work WHERE type = ? AND carbonCopy_gson like ? AND subType = ? AND status = ? AND content like ? ORDER BY id DESC";
    // Five placeholders, so the count here is 5. Changing the WHERE clause means updating this
    // count and the binds together.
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
    _statement.bindLong(_argIndex, subType);
    _argIndex = 4;
    _statement.bindLong(_argIndex, status);
    _argIndex = 5;
    if (content == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, content);
    }
    // Same thread check as the other queries before the blocking read.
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
      // Presized from the cursor. An empty match gives an empty list, not null.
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
        // canApprove is decoded as nonzero means true, the same rule used for isApproved below.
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
