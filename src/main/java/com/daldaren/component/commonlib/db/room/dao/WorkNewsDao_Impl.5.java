package com.daldaren.component.commonlib.db.room.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.daldaren.component.commonlib.db.room.entity.WorkNews;

import java.util.ArrayList;
import java.util.List;

// Room query methods that read work news rows from the database, filtering by approvers,
// publisher, carbon copy or type and mapping each cursor row onto a WorkNews object.
public final class WorkNewsDao_Impl implements WorkNewsDao {
  /**
   * Database every query runs against. Each method takes a pooled statement from it and gives that
   * statement back before returning.
   */
  public final RoomDatabase __db;

  /**
   * Returns rows of the given type whose approvers_gson and files_gson both match the supplied
   * LIKE patterns, newest publishTime first. It never returns null; when nothing matches, the list
   * is empty.
   */
  @Override
  public List<WorkNews> findByApproversFiles(final String approversGsonPrefix,
      final String filesGsonPrefix, final int type) {
    // Both string arguments are used as LIKE patterns exactly as given, and no wildcards are added
    // here. A prefix match needs the caller to pass something like "abc%". Without % or _, a
    // pattern matches only the whole column value, case-insensitively for ASCII letters under
    // SQLite's default LIKE.
    final String _sql = "SELECT * FROM work WHERE type = ? AND approvers_gson like ? AND files_gson like ? ORDER BY publishTime DESC";
    // The 3 must equal the number of ? placeholders in the SQL. The bind indexes below are 1-based
    // and run from 1 to 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    // A null argument binds SQL NULL, and column LIKE NULL is never true. So a null pattern makes
    // this method return an empty list.
    if (approversGsonPrefix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, approversGsonPrefix);
    }
    _argIndex = 3;
    if (filesGsonPrefix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filesGsonPrefix);
    }
    // Throws IllegalStateException when called inside a suspending transaction, because this
    // blocking query must not run on that transaction's context.
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory, and null means the query cannot be cancelled.
    // The cursor therefore stays tied to the database until it is closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the column order that
      // SELECT * yields does not matter. If the work table lacks any of these columns,
      // IllegalArgumentException is thrown here before any row is read.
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
      // Sized to the row count so the list never grows while filling. An empty result gives an
      // empty list.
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
        // can_approve is stored as an integer. Any non-zero value maps to true, for example 2
        // reads as true. Both 0 and NULL map to false, since getInt returns 0 for NULL.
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
        // publishTime is read as a long; a NULL value reads as 0.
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
        // Same integer-to-boolean rule as can_approve.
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
      // Both steps run even if mapping a row throws. After release the statement goes back to a
      // shared pool and must not be touched again. The returned list holds plain objects that do
      // not depend on the closed cursor.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows of the given type published by exactly this publisher whose content matches the
   * LIKE pattern, newest publishTime first.
   */
  @Override
  public List<WorkNews> findByPublisherContent(final String publisher, final String content,
      final int type) {
    // publisher is compared with =, so it must match exactly. content is a LIKE pattern passed
    // through unchanged, so a substring search needs the caller to wrap it, for example
    // "%report%".
    final String _sql = "SELECT * FROM work WHERE type = ? AND publisher = ? AND content like ? ORDER BY publishTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    // publisher = NULL is never true in SQL. A null publisher therefore returns no rows, not the
    // rows that lack a publisher.
    if (publisher == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, publisher);
    }
    _argIndex = 3;
    // A null content pattern likewise matches nothing and empties the result.
    if (content == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, content);
    }
    // Blocking query; it fails fast inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Resolved by name once per call; a missing column throws before the loop.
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
      // Cursor and pooled statement are released on every exit path, including exceptions while
      // mapping.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows of the given type whose carbonCopy_gson matches account as a LIKE pattern, newest
   * publishTime first.
   */
  @Override
  public List<WorkNews> findByCarbonCopyOrdered(final String account, final int type) {
    // account is the whole pattern. A bare value matches only rows whose carbonCopy_gson equals
    // it, so finding it inside a longer string needs wildcards around it, for example "%u100%".
    // Any _ or % inside account are not escaped and also act as wildcards.
    final String _sql = "SELECT * FROM work WHERE type = ? AND carbonCopy_gson like ? ORDER BY publishTime DESC";
    // 2 placeholders, so the bind indexes used are 1 and 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    // A null account binds NULL, which no LIKE comparison matches, so the list comes back empty.
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    // Blocking query; it fails fast inside a suspending transaction.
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
      // Released on every exit path; the statement returns to the pool and must not be reused
      // here.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages through rows of every type except the given one, at most 10 rows per call, newest
   * publishTime first.
   */
  @Override
  public List<WorkNews> findOtherTypeBefore(final int type, final long lastId) {
    // lastId is compared with publishTime, not with id. It acts as a time boundary, and only rows
    // strictly older than it are returned. Passing the publishTime of the last row of one page
    // yields the next page, and any other row with that same publishTime is left out as well.
    // Passing Long.MAX_VALUE returns the newest 10.
    final String _sql = "SELECT * FROM work WHERE type != ? AND publishTime < ? ORDER by publishTime DESC limit 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Rows of this type are skipped. A row whose type is NULL is also skipped, because NULL != x
    // is never true.
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    // Both parameters are primitives, so unlike the string queries there is no null branch.
    _statement.bindLong(_argIndex, lastId);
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
      // At most 10 entries because of limit 10; an empty list means no older rows remain.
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
      // Runs even when mapping throws, so the cursor is never left open.
      _cursor.close();
      _statement.release();
    }
  }
}
