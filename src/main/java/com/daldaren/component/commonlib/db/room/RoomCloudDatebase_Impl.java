/*
 * Builds the database behind twelve data tables and one view. It supplies the open helper whose
 * delegate creates, drops and validates the schema, the invalidation tracker that tells observers
 * about changes, a bulk clear, and one lazily created DAO per getter. When a file is opened,
 * RoomOpenHelper compares the identity hash that createAllTables wrote into room_master_table with
 * the hashes passed to its constructor, then runs onValidateSchema to check each live table and
 * the view against the shapes declared here. Table names and columns in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables must stay in step,
 * or validation, change notification or clearing breaks. Every DAO receives this object as its
 * database, and every getter uses this object's monitor as its creation lock.
 */
package com.daldaren.component.commonlib.db.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.daldaren.component.commonlib.db.room.dao.CircleCacheDao;
import com.daldaren.component.commonlib.db.room.dao.CircleCacheDao_Impl;
import com.daldaren.component.commonlib.db.room.dao.CircleDataDao;
import com.daldaren.component.commonlib.db.room.dao.CircleDataDao_Impl;
import com.daldaren.component.commonlib.db.room.dao.ExpressionDao;
import com.daldaren.component.commonlib.db.room.dao.ExpressionDao_Impl;
import com.daldaren.component.commonlib.db.room.dao.ExpressionItemDao;
import com.daldaren.component.commonlib.db.room.dao.ExpressionItemDao_Impl;
import com.daldaren.component.commonlib.db.room.dao.MessageDao;
import com.daldaren.component.commonlib.db.room.dao.MessageDao_Impl;
import com.daldaren.component.commonlib.db.room.dao.TempXmsgIdDao;
import com.daldaren.component.commonlib.db.room.dao.TempXmsgIdDao_Impl;
import com.daldaren.component.commonlib.db.room.dao.TransferProgressDao;
import com.daldaren.component.commonlib.db.room.dao.TransferProgressDao_Impl;
import com.daldaren.component.commonlib.db.room.dao.WorkNewsDao;
import com.daldaren.component.commonlib.db.room.dao.WorkNewsDao_Impl;
import com.daldaren.yuntongxun.sdk.db.room.dao.ActionMenuDao;
import com.daldaren.yuntongxun.sdk.db.room.dao.ActionMenuDao_Impl;
import com.daldaren.yuntongxun.sdk.db.room.dao.EduContactsDao;
import com.daldaren.yuntongxun.sdk.db.room.dao.EduContactsDao_Impl;
import com.daldaren.yuntongxun.sdk.db.room.dao.SipMsgCollectDao;
import com.daldaren.yuntongxun.sdk.db.room.dao.SipMsgCollectDao_Impl;
import com.daldaren.yuntongxun.sdk.db.room.dao.UserProfileDao;
import com.daldaren.yuntongxun.sdk.db.room.dao.UserProfileDao_Impl;
import com.daldaren.yuntongxun.sdk.db.room.dao.ViewContactsDao;
import com.daldaren.yuntongxun.sdk.db.room.dao.ViewContactsDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database handed to each DAO implementation. For the life of this object, each getter
 * returns one shared DAO instance of its type, and the delegate in createOpenHelper decides which
 * tables those DAOs find on disk.
 */
public final class RoomCloudDatebase_Impl extends RoomCloudDatebase {
  /**
   * Each DAO field is volatile because its getter reads it once without a lock. Volatile makes a
   * reference published inside the synchronized block visible to other threads only together with
   * the fully constructed object behind it. A field stays null until its getter is first called.
   */
  public volatile MessageDao messageDao;

  public volatile ExpressionDao expressionDao;

  public volatile ExpressionItemDao expressionItemDao;

  public volatile TransferProgressDao transferProgressDao;

  public volatile CircleCacheDao circleCacheDao;

  public volatile CircleDataDao circleDataDao;

  public volatile WorkNewsDao workNewsDao;

  public volatile ActionMenuDao actionMenuDao;

  public volatile SipMsgCollectDao sipMsgCollectDao;

  public volatile TempXmsgIdDao tempXmsgIdDao;

  public volatile UserProfileDao userProfileDao;

  public volatile EduContactsDao eduContactsDao;

  public volatile ViewContactsDao viewContactsDao;

  /**
   * Room calls this during initialisation. It wraps the schema delegate in a RoomOpenHelper
   * callback and asks the configured factory for the SQLite helper. No file is opened here; the
   * delegate methods run when a readable or writable database is first requested.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 10 is the schema version. A file at another version goes through the builder's
    // migrations, or through dropAllTables and then createAllTables when destructive fallback is
    // allowed, before validation runs. The two strings after the delegate are the identity hash,
    // which must match the row written into room_master_table, and a legacy hash that is accepted
    // as a stored value too.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is a plain INTEGER primary key without AUTOINCREMENT, so the value comes from the
        // inserted row. An insert that repeats an existing id hits the key constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageCache` (`id` INTEGER NOT NULL, `currentusername` TEXT, `receiver` TEXT, `body` TEXT, `mimetype` TEXT, PRIMARY KEY(`id`))");
        // AUTOINCREMENT makes SQLite choose _id values that never reuse the ids of deleted rows.
        // It records the highest value used in sqlite_sequence.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Expression` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `baseUrl` TEXT, `coverUrl` TEXT, `current_username` TEXT, `url` TEXT, `pkdesc` TEXT, `pkname` TEXT, `tag` TEXT, `downloaded` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ExpressionItem` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `tag` TEXT, `url` TEXT, `coverUrl` TEXT, `zipUrl` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TransferProgress` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `tag` TEXT, `localPath` TEXT, `done` INTEGER NOT NULL, `doneBytes` INTEGER NOT NULL, `totalBytes` INTEGER NOT NULL, `rate` INTEGER NOT NULL, `upload` INTEGER NOT NULL)");
        // SQLite accepts NULL in a primary key that is not an INTEGER key unless NOT NULL is
        // stated. The explicit NOT NULL on the TEXT id is what rejects rows without an id, here
        // and in the other TEXT-keyed tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CircleCache` (`id` TEXT NOT NULL, `circle_id` TEXT, `type` INTEGER NOT NULL, `content` TEXT, `good` INTEGER NOT NULL, `comment_id` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `circle` (`id` TEXT NOT NULL, `title` TEXT, `type` INTEGER NOT NULL, `content` TEXT, `files_gson` TEXT, `publisher` TEXT, `publishTime` INTEGER NOT NULL, `publisherName` TEXT, `publisherCnname` TEXT, `comments_gson` TEXT, `goods_gson` TEXT, `source` TEXT, `url` TEXT, `headUrl` TEXT, `scoreDec` TEXT, `scoreUrl` TEXT, `account_username` TEXT, `local_type` INTEGER NOT NULL, `showVisible` INTEGER NOT NULL, `visibleStr` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `work` (`id` TEXT NOT NULL, `title` TEXT, `type` INTEGER NOT NULL, `subType` INTEGER NOT NULL, `log_type` INTEGER NOT NULL, `can_approve` INTEGER NOT NULL, `content` TEXT, `files_gson` TEXT, `approverNames_gson` TEXT, `approvers_gson` TEXT, `carbonCopy_gson` TEXT, `publishTime` INTEGER NOT NULL, `publisher` TEXT, `publisherName` TEXT, `comments_gson` TEXT, `goods_gson` TEXT, `actions_gson` TEXT, `headUrl` TEXT, `account_username` TEXT, `isApproved` INTEGER NOT NULL, `status` INTEGER NOT NULL, `filesList` TEXT, `name` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `action_menu` (`id` TEXT NOT NULL, `menu` TEXT, `last_sync_time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_collect` (`id` TEXT NOT NULL, `sip_msg_collect_id` TEXT, `sip_msg_collect_content` TEXT, `sip_msg_type` TEXT, `collect_time` INTEGER NOT NULL, `account` TEXT, `group_id` TEXT, `name` TEXT, `group_name` TEXT, PRIMARY KEY(`id`))");
        // updateTime is the only INTEGER column in this table without NOT NULL, so a profile row
        // may lack it. The ViewContacts aggregate therefore sees NULLs from this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_profile` (`id` TEXT NOT NULL, `cnName` TEXT, `cash` TEXT, `updateTime` INTEGER, `headUrl` TEXT, `admins` TEXT, `accept_msg` INTEGER NOT NULL, `card` TEXT, `depts_gson` TEXT, PRIMARY KEY(`id`))");
        // The three-column key makes a row unique per combination of fromUsername, x_msgid and
        // type. The same x_msgid can therefore appear under a different fromUsername or type. The
        // column order inside PRIMARY KEY fixes the key positions 1 to 3 that onValidateSchema
        // expects.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TempXmsgId` (`fromUsername` TEXT NOT NULL, `x_msgid` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`fromUsername`, `x_msgid`, `type`))");
        // The key is the pair (id, group_tag), so one id can have several rows, one per group_tag.
        // _id is NOT NULL but is outside the key, and nothing here makes it unique. updateTime may
        // be NULL, as in user_profile.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `edu_contacts` (`_id` INTEGER NOT NULL, `id` TEXT NOT NULL, `cnName` TEXT, `headUrl` TEXT, `is_sync` INTEGER NOT NULL, `read_only` INTEGER NOT NULL, `is_auth` INTEGER NOT NULL, `type` INTEGER NOT NULL, `group_memberCount` INTEGER NOT NULL, `members` TEXT, `decs` TEXT, `depts_gson` TEXT, `admin` TEXT, `updateTime` INTEGER, `is_deleted` INTEGER NOT NULL, `group_type` TEXT NOT NULL, `group_sort_key` TEXT, `group_tag` TEXT NOT NULL, `sort_key` TEXT, `content` TEXT, PRIMARY KEY(`id`, `group_tag`))");
        // Non-unique index on id alone. Validation expects it under exactly this name, with unique
        // set to false and the single column id.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_edu_contacts_id` ON `edu_contacts` (`id`)");
        // Collapses edu_contacts and user_profile into one row per id. Under SQLite's bare-column
        // rule for a single MAX aggregate, headUrl and cnName come from the row that holds the
        // largest updateTime. For example, id u1 with updateTime 100 in edu_contacts and 200 in
        // user_profile yields the user_profile values with updateTime 200. SQLite column names
        // ignore case, so updatetime and updateTime are the same column. Several edu_contacts rows
        // for one id (different group_tag) also fold into that one row. This exact text is
        // compared again in onValidateSchema.
        _db.execSQL("CREATE VIEW `ViewContacts` AS SELECT id, headUrl, cnName, MAX(updatetime) AS updateTime FROM ( SELECT id, headUrl, cnName, updateTime FROM edu_contacts UNION ALL SELECT id, headUrl, cnName, updateTime from user_profile order by updateTime desc ) group by id");
        // Room's bookkeeping table. Neither dropAllTables nor clearAllTables touches it, so the
        // stored identity survives both.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under key 42. Running creation again after a
        // destructive reset overwrites that row instead of adding another. The hash must equal the
        // first hash passed to the RoomOpenHelper constructor, because later opens compare the
        // stored value with it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '737744a8a4f729367927250eb24f0b6c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `MessageCache`");
        _db.execSQL("DROP TABLE IF EXISTS `Expression`");
        _db.execSQL("DROP TABLE IF EXISTS `ExpressionItem`");
        _db.execSQL("DROP TABLE IF EXISTS `TransferProgress`");
        _db.execSQL("DROP TABLE IF EXISTS `CircleCache`");
        _db.execSQL("DROP TABLE IF EXISTS `circle`");
        _db.execSQL("DROP TABLE IF EXISTS `work`");
        _db.execSQL("DROP TABLE IF EXISTS `action_menu`");
        _db.execSQL("DROP TABLE IF EXISTS `message_collect`");
        _db.execSQL("DROP TABLE IF EXISTS `user_profile`");
        _db.execSQL("DROP TABLE IF EXISTS `TempXmsgId`");
        _db.execSQL("DROP TABLE IF EXISTS `edu_contacts`");
        _db.execSQL("DROP VIEW IF EXISTS `ViewContacts`");
        // mCallbacks holds the callbacks registered on the database builder and is null when none
        // were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity equals this table's column count. Each later map is sized the same
        // way: 10, 6, 9, 6, 20, 23, 3, 9, 9, 3 and 20.
        final HashMap<String, TableInfo.Column> _columnsMessageCache = new HashMap<String, TableInfo.Column>(5);
        // id has notNull true and key position 1, matching NOT NULL and PRIMARY KEY(id) in
        // createAllTables.
        _columnsMessageCache.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMessageCache.put("currentusername", new TableInfo.Column("currentusername", "TEXT", false, 0, null, 1));
        _columnsMessageCache.put("receiver", new TableInfo.Column("receiver", "TEXT", false, 0, null, 1));
        _columnsMessageCache.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, 1));
        _columnsMessageCache.put("mimetype", new TableInfo.Column("mimetype", "TEXT", false, 0, null, 1));
        // This table declares no foreign keys or indices, so both sets are empty. An extra index
        // found on the device would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageCache = new TableInfo("MessageCache", _columnsMessageCache, _foreignKeysMessageCache, _indicesMessageCache);
        final TableInfo _existingMessageCache = TableInfo.read(_db, "MessageCache");
        // Equality covers the table name, the columns, the foreign keys and the indices. A missing
        // table reads back with no columns and fails here.
        if (! _infoMessageCache.equals(_existingMessageCache)) {
          return new RoomOpenHelper.ValidationResult(false, "MessageCache(com.daldaren.component.commonlib.db.room.entity.MessageCache).\n"
                  + " Expected:\n" + _infoMessageCache + "\n"
                  + " Found:\n" + _existingMessageCache);
        }
        final HashMap<String, TableInfo.Column> _columnsExpression = new HashMap<String, TableInfo.Column>(10);
        // The AUTOINCREMENT key reads back as INTEGER, not null, position 1. AUTOINCREMENT itself
        // is not part of this comparison.
        _columnsExpression.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsExpression.put("baseUrl", new TableInfo.Column("baseUrl", "TEXT", false, 0, null, 1));
        _columnsExpression.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", false, 0, null, 1));
        _columnsExpression.put("current_username", new TableInfo.Column("current_username", "TEXT", false, 0, null, 1));
        _columnsExpression.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsExpression.put("pkdesc", new TableInfo.Column("pkdesc", "TEXT", false, 0, null, 1));
        _columnsExpression.put("pkname", new TableInfo.Column("pkname", "TEXT", false, 0, null, 1));
        _columnsExpression.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
        _columnsExpression.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1));
        _columnsExpression.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExpression = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExpression = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExpression = new TableInfo("Expression", _columnsExpression, _foreignKeysExpression, _indicesExpression);
        final TableInfo _existingExpression = TableInfo.read(_db, "Expression");
        if (! _infoExpression.equals(_existingExpression)) {
          return new RoomOpenHelper.ValidationResult(false, "Expression(com.daldaren.component.commonlib.db.room.entity.Expression).\n"
                  + " Expected:\n" + _infoExpression + "\n"
                  + " Found:\n" + _existingExpression);
        }
        final HashMap<String, TableInfo.Column> _columnsExpressionItem = new HashMap<String, TableInfo.Column>(6);
        _columnsExpressionItem.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsExpressionItem.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsExpressionItem.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
        _columnsExpressionItem.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsExpressionItem.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", false, 0, null, 1));
        _columnsExpressionItem.put("zipUrl", new TableInfo.Column("zipUrl", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExpressionItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExpressionItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExpressionItem = new TableInfo("ExpressionItem", _columnsExpressionItem, _foreignKeysExpressionItem, _indicesExpressionItem);
        final TableInfo _existingExpressionItem = TableInfo.read(_db, "ExpressionItem");
        if (! _infoExpressionItem.equals(_existingExpressionItem)) {
          return new RoomOpenHelper.ValidationResult(false, "ExpressionItem(com.daldaren.component.commonlib.db.room.entity.ExpressionItem).\n"
                  + " Expected:\n" + _infoExpressionItem + "\n"
                  + " Found:\n" + _existingExpressionItem);
        }
        final HashMap<String, TableInfo.Column> _columnsTransferProgress = new HashMap<String, TableInfo.Column>(9);
        _columnsTransferProgress.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsTransferProgress.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsTransferProgress.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
        _columnsTransferProgress.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
        _columnsTransferProgress.put("done", new TableInfo.Column("done", "INTEGER", true, 0, null, 1));
        _columnsTransferProgress.put("doneBytes", new TableInfo.Column("doneBytes", "INTEGER", true, 0, null, 1));
        _columnsTransferProgress.put("totalBytes", new TableInfo.Column("totalBytes", "INTEGER", true, 0, null, 1));
        _columnsTransferProgress.put("rate", new TableInfo.Column("rate", "INTEGER", true, 0, null, 1));
        _columnsTransferProgress.put("upload", new TableInfo.Column("upload", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransferProgress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransferProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransferProgress = new TableInfo("TransferProgress", _columnsTransferProgress, _foreignKeysTransferProgress, _indicesTransferProgress);
        final TableInfo _existingTransferProgress = TableInfo.read(_db, "TransferProgress");
        if (! _infoTransferProgress.equals(_existingTransferProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "TransferProgress(com.daldaren.component.commonlib.db.room.entity.TransferProgress).\n"
                  + " Expected:\n" + _infoTransferProgress + "\n"
                  + " Found:\n" + _existingTransferProgress);
        }
        final HashMap<String, TableInfo.Column> _columnsCircleCache = new HashMap<String, TableInfo.Column>(6);
        // The TEXT key is described like an integer key: notNull true, position 1. Only the type
        // string differs.
        _columnsCircleCache.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsCircleCache.put("circle_id", new TableInfo.Column("circle_id", "TEXT", false, 0, null, 1));
        _columnsCircleCache.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsCircleCache.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsCircleCache.put("good", new TableInfo.Column("good", "INTEGER", true, 0, null, 1));
        _columnsCircleCache.put("comment_id", new TableInfo.Column("comment_id", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCircleCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCircleCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCircleCache = new TableInfo("CircleCache", _columnsCircleCache, _foreignKeysCircleCache, _indicesCircleCache);
        final TableInfo _existingCircleCache = TableInfo.read(_db, "CircleCache");
        if (! _infoCircleCache.equals(_existingCircleCache)) {
          return new RoomOpenHelper.ValidationResult(false, "CircleCache(com.daldaren.component.commonlib.db.room.entity.CircleCache).\n"
                  + " Expected:\n" + _infoCircleCache + "\n"
                  + " Found:\n" + _existingCircleCache);
        }
        final HashMap<String, TableInfo.Column> _columnsCircle = new HashMap<String, TableInfo.Column>(20);
        _columnsCircle.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsCircle.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsCircle.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsCircle.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsCircle.put("files_gson", new TableInfo.Column("files_gson", "TEXT", false, 0, null, 1));
        _columnsCircle.put("publisher", new TableInfo.Column("publisher", "TEXT", false, 0, null, 1));
        _columnsCircle.put("publishTime", new TableInfo.Column("publishTime", "INTEGER", true, 0, null, 1));
        _columnsCircle.put("publisherName", new TableInfo.Column("publisherName", "TEXT", false, 0, null, 1));
        _columnsCircle.put("publisherCnname", new TableInfo.Column("publisherCnname", "TEXT", false, 0, null, 1));
        _columnsCircle.put("comments_gson", new TableInfo.Column("comments_gson", "TEXT", false, 0, null, 1));
        _columnsCircle.put("goods_gson", new TableInfo.Column("goods_gson", "TEXT", false, 0, null, 1));
        _columnsCircle.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, 1));
        _columnsCircle.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsCircle.put("headUrl", new TableInfo.Column("headUrl", "TEXT", false, 0, null, 1));
        _columnsCircle.put("scoreDec", new TableInfo.Column("scoreDec", "TEXT", false, 0, null, 1));
        _columnsCircle.put("scoreUrl", new TableInfo.Column("scoreUrl", "TEXT", false, 0, null, 1));
        _columnsCircle.put("account_username", new TableInfo.Column("account_username", "TEXT", false, 0, null, 1));
        _columnsCircle.put("local_type", new TableInfo.Column("local_type", "INTEGER", true, 0, null, 1));
        _columnsCircle.put("showVisible", new TableInfo.Column("showVisible", "INTEGER", true, 0, null, 1));
        _columnsCircle.put("visibleStr", new TableInfo.Column("visibleStr", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCircle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCircle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCircle = new TableInfo("circle", _columnsCircle, _foreignKeysCircle, _indicesCircle);
        final TableInfo _existingCircle = TableInfo.read(_db, "circle");
        if (! _infoCircle.equals(_existingCircle)) {
          return new RoomOpenHelper.ValidationResult(false, "circle(com.daldaren.component.commonlib.db.room.entity.CircleData).\n"
                  + " Expected:\n" + _infoCircle + "\n"
                  + " Found:\n" + _existingCircle);
        }
        final HashMap<String, TableInfo.Column> _columnsWork = new HashMap<String, TableInfo.Column>(23);
        _columnsWork.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsWork.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsWork.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsWork.put("subType", new TableInfo.Column("subType", "INTEGER", true, 0, null, 1));
        _columnsWork.put("log_type", new TableInfo.Column("log_type", "INTEGER", true, 0, null, 1));
        _columnsWork.put("can_approve", new TableInfo.Column("can_approve", "INTEGER", true, 0, null, 1));
        _columnsWork.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsWork.put("files_gson", new TableInfo.Column("files_gson", "TEXT", false, 0, null, 1));
        _columnsWork.put("approverNames_gson", new TableInfo.Column("approverNames_gson", "TEXT", false, 0, null, 1));
        _columnsWork.put("approvers_gson", new TableInfo.Column("approvers_gson", "TEXT", false, 0, null, 1));
        _columnsWork.put("carbonCopy_gson", new TableInfo.Column("carbonCopy_gson", "TEXT", false, 0, null, 1));
        _columnsWork.put("publishTime", new TableInfo.Column("publishTime", "INTEGER", true, 0, null, 1));
        _columnsWork.put("publisher", new TableInfo.Column("publisher", "TEXT", false, 0, null, 1));
        _columnsWork.put("publisherName", new TableInfo.Column("publisherName", "TEXT", false, 0, null, 1));
        _columnsWork.put("comments_gson", new TableInfo.Column("comments_gson", "TEXT", false, 0, null, 1));
        _columnsWork.put("goods_gson", new TableInfo.Column("goods_gson", "TEXT", false, 0, null, 1));
        _columnsWork.put("actions_gson", new TableInfo.Column("actions_gson", "TEXT", false, 0, null, 1));
        _columnsWork.put("headUrl", new TableInfo.Column("headUrl", "TEXT", false, 0, null, 1));
        _columnsWork.put("account_username", new TableInfo.Column("account_username", "TEXT", false, 0, null, 1));
        _columnsWork.put("isApproved", new TableInfo.Column("isApproved", "INTEGER", true, 0, null, 1));
        _columnsWork.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsWork.put("filesList", new TableInfo.Column("filesList", "TEXT", false, 0, null, 1));
        _columnsWork.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWork = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWork = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWork = new TableInfo("work", _columnsWork, _foreignKeysWork, _indicesWork);
        final TableInfo _existingWork = TableInfo.read(_db, "work");
        if (! _infoWork.equals(_existingWork)) {
          return new RoomOpenHelper.ValidationResult(false, "work(com.daldaren.component.commonlib.db.room.entity.WorkNews).\n"
                  + " Expected:\n" + _infoWork + "\n"
                  + " Found:\n" + _existingWork);
        }
        final HashMap<String, TableInfo.Column> _columnsActionMenu = new HashMap<String, TableInfo.Column>(3);
        _columnsActionMenu.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsActionMenu.put("menu", new TableInfo.Column("menu", "TEXT", false, 0, null, 1));
        _columnsActionMenu.put("last_sync_time", new TableInfo.Column("last_sync_time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActionMenu = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActionMenu = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActionMenu = new TableInfo("action_menu", _columnsActionMenu, _foreignKeysActionMenu, _indicesActionMenu);
        final TableInfo _existingActionMenu = TableInfo.read(_db, "action_menu");
        if (! _infoActionMenu.equals(_existingActionMenu)) {
          return new RoomOpenHelper.ValidationResult(false, "action_menu(com.daldaren.component.commonlib.db.room.entity.ActionMenu).\n"
                  + " Expected:\n" + _infoActionMenu + "\n"
                  + " Found:\n" + _existingActionMenu);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageCollect = new HashMap<String, TableInfo.Column>(9);
        _columnsMessageCollect.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsMessageCollect.put("sip_msg_collect_id", new TableInfo.Column("sip_msg_collect_id", "TEXT", false, 0, null, 1));
        _columnsMessageCollect.put("sip_msg_collect_content", new TableInfo.Column("sip_msg_collect_content", "TEXT", false, 0, null, 1));
        _columnsMessageCollect.put("sip_msg_type", new TableInfo.Column("sip_msg_type", "TEXT", false, 0, null, 1));
        _columnsMessageCollect.put("collect_time", new TableInfo.Column("collect_time", "INTEGER", true, 0, null, 1));
        _columnsMessageCollect.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, 1));
        _columnsMessageCollect.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0, null, 1));
        _columnsMessageCollect.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsMessageCollect.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageCollect = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageCollect = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageCollect = new TableInfo("message_collect", _columnsMessageCollect, _foreignKeysMessageCollect, _indicesMessageCollect);
        final TableInfo _existingMessageCollect = TableInfo.read(_db, "message_collect");
        if (! _infoMessageCollect.equals(_existingMessageCollect)) {
          return new RoomOpenHelper.ValidationResult(false, "message_collect(com.daldaren.component.commonlib.db.room.entity.SipMsgCollect).\n"
                  + " Expected:\n" + _infoMessageCollect + "\n"
                  + " Found:\n" + _existingMessageCollect);
        }
        final HashMap<String, TableInfo.Column> _columnsUserProfile = new HashMap<String, TableInfo.Column>(9);
        _columnsUserProfile.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsUserProfile.put("cnName", new TableInfo.Column("cnName", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("cash", new TableInfo.Column("cash", "TEXT", false, 0, null, 1));
        // updateTime is nullable here, matching the missing NOT NULL in createAllTables. Adding
        // NOT NULL on only one side would fail validation.
        _columnsUserProfile.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", false, 0, null, 1));
        _columnsUserProfile.put("headUrl", new TableInfo.Column("headUrl", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("admins", new TableInfo.Column("admins", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("accept_msg", new TableInfo.Column("accept_msg", "INTEGER", true, 0, null, 1));
        _columnsUserProfile.put("card", new TableInfo.Column("card", "TEXT", false, 0, null, 1));
        _columnsUserProfile.put("depts_gson", new TableInfo.Column("depts_gson", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserProfile = new TableInfo("user_profile", _columnsUserProfile, _foreignKeysUserProfile, _indicesUserProfile);
        final TableInfo _existingUserProfile = TableInfo.read(_db, "user_profile");
        if (! _infoUserProfile.equals(_existingUserProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "user_profile(com.daldaren.component.commonlib.db.room.entity.UserProfile).\n"
                  + " Expected:\n" + _infoUserProfile + "\n"
                  + " Found:\n" + _existingUserProfile);
        }
        final HashMap<String, TableInfo.Column> _columnsTempXmsgId = new HashMap<String, TableInfo.Column>(3);
        // Positions 1, 2 and 3 record the order of the composite key. Reordering the columns in
        // PRIMARY KEY(...) changes these positions and fails the check.
        _columnsTempXmsgId.put("fromUsername", new TableInfo.Column("fromUsername", "TEXT", true, 1, null, 1));
        _columnsTempXmsgId.put("x_msgid", new TableInfo.Column("x_msgid", "TEXT", true, 2, null, 1));
        _columnsTempXmsgId.put("type", new TableInfo.Column("type", "TEXT", true, 3, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTempXmsgId = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTempXmsgId = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTempXmsgId = new TableInfo("TempXmsgId", _columnsTempXmsgId, _foreignKeysTempXmsgId, _indicesTempXmsgId);
        final TableInfo _existingTempXmsgId = TableInfo.read(_db, "TempXmsgId");
        if (! _infoTempXmsgId.equals(_existingTempXmsgId)) {
          return new RoomOpenHelper.ValidationResult(false, "TempXmsgId(com.daldaren.component.commonlib.db.room.entity.TempXmsgId).\n"
                  + " Expected:\n" + _infoTempXmsgId + "\n"
                  + " Found:\n" + _existingTempXmsgId);
        }
        final HashMap<String, TableInfo.Column> _columnsEduContacts = new HashMap<String, TableInfo.Column>(20);
        // _id is not null yet has key position 0, because the key is (id, group_tag).
        _columnsEduContacts.put("_id", new TableInfo.Column("_id", "INTEGER", true, 0, null, 1));
        _columnsEduContacts.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsEduContacts.put("cnName", new TableInfo.Column("cnName", "TEXT", false, 0, null, 1));
        _columnsEduContacts.put("headUrl", new TableInfo.Column("headUrl", "TEXT", false, 0, null, 1));
        _columnsEduContacts.put("is_sync", new TableInfo.Column("is_sync", "INTEGER", true, 0, null, 1));
        _columnsEduContacts.put("read_only", new TableInfo.Column("read_only", "INTEGER", true, 0, null, 1));
        _columnsEduContacts.put("is_auth", new TableInfo.Column("is_auth", "INTEGER", true, 0, null, 1));
        _columnsEduContacts.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsEduContacts.put("group_memberCount", new TableInfo.Column("group_memberCount", "INTEGER", true, 0, null, 1));
        _columnsEduContacts.put("members", new TableInfo.Column("members", "TEXT", false, 0, null, 1));
        _columnsEduContacts.put("decs", new TableInfo.Column("decs", "TEXT", false, 0, null, 1));
        _columnsEduContacts.put("depts_gson", new TableInfo.Column("depts_gson", "TEXT", false, 0, null, 1));
        _columnsEduContacts.put("admin", new TableInfo.Column("admin", "TEXT", false, 0, null, 1));
        _columnsEduContacts.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", false, 0, null, 1));
        _columnsEduContacts.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, 1));
        _columnsEduContacts.put("group_type", new TableInfo.Column("group_type", "TEXT", true, 0, null, 1));
        _columnsEduContacts.put("group_sort_key", new TableInfo.Column("group_sort_key", "TEXT", false, 0, null, 1));
        // group_tag takes position 2 of the composite key, after id.
        _columnsEduContacts.put("group_tag", new TableInfo.Column("group_tag", "TEXT", true, 2, null, 1));
        _columnsEduContacts.put("sort_key", new TableInfo.Column("sort_key", "TEXT", false, 0, null, 1));
        _columnsEduContacts.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEduContacts = new HashSet<TableInfo.ForeignKey>(0);
        // Sized for the single expected index. TableInfo.read also reads this table's indexes, so
        // index_edu_contacts_id from createAllTables must still exist with the same uniqueness and
        // columns.
        final HashSet<TableInfo.Index> _indicesEduContacts = new HashSet<TableInfo.Index>(1);
        _indicesEduContacts.add(new TableInfo.Index("index_edu_contacts_id", false, Arrays.asList("id")));
        final TableInfo _infoEduContacts = new TableInfo("edu_contacts", _columnsEduContacts, _foreignKeysEduContacts, _indicesEduContacts);
        final TableInfo _existingEduContacts = TableInfo.read(_db, "edu_contacts");
        if (! _infoEduContacts.equals(_existingEduContacts)) {
          return new RoomOpenHelper.ValidationResult(false, "edu_contacts(com.daldaren.component.commonlib.db.room.entity.EduContacts).\n"
                  + " Expected:\n" + _infoEduContacts + "\n"
                  + " Found:\n" + _existingEduContacts);
        }
        // A view is validated by its SQL text stored in sqlite_master, not by its columns. This
        // string must match the CREATE VIEW statement in createAllTables character for character,
        // whitespace included.
        final ViewInfo _infoViewContacts = new ViewInfo("ViewContacts", "CREATE VIEW `ViewContacts` AS SELECT id, headUrl, cnName, MAX(updatetime) AS updateTime FROM ( SELECT id, headUrl, cnName, updateTime FROM edu_contacts UNION ALL SELECT id, headUrl, cnName, updateTime from user_profile order by updateTime desc ) group by id");
        final ViewInfo _existingViewContacts = ViewInfo.read(_db, "ViewContacts");
        if (! _infoViewContacts.equals(_existingViewContacts)) {
          return new RoomOpenHelper.ValidationResult(false, "ViewContacts(com.daldaren.yuntongxun.sdk.db.room.entity.ViewContacts).\n"
                  + " Expected:\n" + _infoViewContacts + "\n"
                  + " Found:\n" + _existingViewContacts);
        }
        // Reached only when every table, including the index set of edu_contacts, and the view
        // text match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "737744a8a4f729367927250eb24f0b6c", "72609787bf25eb2f55a44d02b39e4776");
    // A null configuration.name gives an in-memory database. Otherwise the name is the database
    // file name the helper opens.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder, so this class does not pick the helper type. The
    // returned helper has not opened the file yet.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(1);
    HashSet<String> _tmp = new HashSet<String>(2);
    _tmp.add("edu_contacts");
    _tmp.add("user_profile");
    // The key is lower case because the tracker lower-cases names before looking them up in this
    // map.
    _viewTables.put("viewcontacts", _tmp);
    // A table left out of this list would not report its changes, and observers registered on it
    // would not refresh.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MessageCache","Expression","ExpressionItem","TransferProgress","CircleCache","circle","work","action_menu","message_collect","user_profile","TempXmsgId","edu_contacts");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // If no connection is open yet, getting the writable database here can run the create, migrate
    // and open callbacks first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The database's own beginTransaction first syncs the invalidation tracker's triggers, so
      // the deletes below are recorded for observers.
      super.beginTransaction();
      // A DELETE without WHERE removes all rows, but sqlite_sequence is not cleared. The
      // AUTOINCREMENT tables keep counting: if the last Expression _id was 57, the next insert
      // still gets 58.
      _db.execSQL("DELETE FROM `MessageCache`");
      _db.execSQL("DELETE FROM `Expression`");
      _db.execSQL("DELETE FROM `ExpressionItem`");
      _db.execSQL("DELETE FROM `TransferProgress`");
      _db.execSQL("DELETE FROM `CircleCache`");
      _db.execSQL("DELETE FROM `circle`");
      _db.execSQL("DELETE FROM `work`");
      _db.execSQL("DELETE FROM `action_menu`");
      _db.execSQL("DELETE FROM `message_collect`");
      _db.execSQL("DELETE FROM `user_profile`");
      _db.execSQL("DELETE FROM `TempXmsgId`");
      _db.execSQL("DELETE FROM `edu_contacts`");
      // Marking success before endTransaction commits the deletes. If any statement throws, this
      // line is skipped and endTransaction rolls all of them back, so no table is left
      // half-cleared.
      super.setTransactionSuccessful();
    } finally {
      // When no transaction remains after this call, the database's endTransaction also schedules
      // an invalidation refresh. That refresh is how observers learn the tables were emptied.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages back into the main file, so the VACUUM
      // below can shrink it. The cursor is closed at once because only the side effect matters.
      // This runs in finally, so it also follows a failed clear.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller has an outer transaction open, space
      // is not reclaimed here.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TransferProgressDao getTransferProgressDao() {
    if (transferProgressDao != null) {
      // Fast path without locking. It relies on the field being volatile to see a fully built
      // instance.
      return transferProgressDao;
    } else {
      synchronized(this) {
        // Recheck under the lock, because another thread may have created the DAO after the first
        // check and before this thread got the monitor. Two racing callers therefore still build
        // only one instance.
        if(transferProgressDao == null) {
          // Passing this binds the DAO to this database instance.
          transferProgressDao = new TransferProgressDao_Impl(this);
        }
        // Returning inside the block reads the field while the lock is still held.
        return transferProgressDao;
      }
    }
  }

  @Override
  public UserProfileDao getUserProfileDao() {
    if (userProfileDao != null) {
      // Once created, the same object is returned on every call, so callers can keep the reference
      // instead of calling again.
      return userProfileDao;
    } else {
      synchronized(this) {
        if(userProfileDao == null) {
          userProfileDao = new UserProfileDao_Impl(this);
        }
        return userProfileDao;
      }
    }
  }

  @Override
  public ViewContactsDao getViewContactsDao() {
    if (viewContactsDao != null) {
      return viewContactsDao;
    } else {
      synchronized(this) {
        if(viewContactsDao == null) {
          // Constructed at most once per database instance, like the other DAOs.
          viewContactsDao = new ViewContactsDao_Impl(this);
        }
        return viewContactsDao;
      }
    }
  }

  @Override
  public WorkNewsDao getWorkNewsDao() {
    if (workNewsDao != null) {
      return workNewsDao;
    } else {
      synchronized(this) {
        if(workNewsDao == null) {
          workNewsDao = new WorkNewsDao_Impl(this);
        }
        return workNewsDao;
      }
    }
  }

  @Override
  public CircleDataDao getCircleDataDao() {
    if (circleDataDao != null) {
      return circleDataDao;
    } else {
      synchronized(this) {
        if(circleDataDao == null) {
          circleDataDao = new CircleDataDao_Impl(this);
        }
        return circleDataDao;
      }
    }
  }

  @Override
  public EduContactsDao getEduContactsDao() {
    if (eduContactsDao != null) {
      return eduContactsDao;
    } else {
      synchronized(this) {
        if(eduContactsDao == null) {
          // The first call pays for construction under the lock. Every later call takes the
          // unsynchronized path above.
          eduContactsDao = new EduContactsDao_Impl(this);
        }
        return eduContactsDao;
      }
    }
  }

  @Override
  public ExpressionDao getExpressionDao() {
    if (expressionDao != null) {
      return expressionDao;
    } else {
      synchronized(this) {
        if(expressionDao == null) {
          expressionDao = new ExpressionDao_Impl(this);
        }
        return expressionDao;
      }
    }
  }

  @Override
  public ExpressionItemDao getExpressionItemDao() {
    if (expressionItemDao != null) {
      return expressionItemDao;
    } else {
      synchronized(this) {
        if(expressionItemDao == null) {
          expressionItemDao = new ExpressionItemDao_Impl(this);
        }
        return expressionItemDao;
      }
    }
  }

  @Override
  public MessageDao getMessageDao() {
    if (messageDao != null) {
      return messageDao;
    } else {
      synchronized(this) {
        if(messageDao == null) {
          // The field is assigned only inside the synchronized block, so no thread can see two
          // different instances.
          messageDao = new MessageDao_Impl(this);
        }
        return messageDao;
      }
    }
  }

  @Override
  public SipMsgCollectDao getSipMsgCollectDao() {
    if (sipMsgCollectDao != null) {
      return sipMsgCollectDao;
    } else {
      synchronized(this) {
        if(sipMsgCollectDao == null) {
          sipMsgCollectDao = new SipMsgCollectDao_Impl(this);
        }
        return sipMsgCollectDao;
      }
    }
  }

  @Override
  public TempXmsgIdDao getTempXmsgIdDao() {
    if (tempXmsgIdDao != null) {
      return tempXmsgIdDao;
    } else {
      synchronized(this) {
        if(tempXmsgIdDao == null) {
          tempXmsgIdDao = new TempXmsgIdDao_Impl(this);
        }
        return tempXmsgIdDao;
      }
    }
  }

  @Override
  public ActionMenuDao getActionMenuDao() {
    if (actionMenuDao != null) {
      return actionMenuDao;
    } else {
      synchronized(this) {
        if(actionMenuDao == null) {
          // Later calls return this cached object without locking.
          actionMenuDao = new ActionMenuDao_Impl(this);
        }
        return actionMenuDao;
      }
    }
  }

  @Override
  public CircleCacheDao getCircleCacheDao() {
    if (circleCacheDao != null) {
      return circleCacheDao;
    } else {
      synchronized(this) {
        if(circleCacheDao == null) {
          // Built from this database on first use and kept in circleCacheDao for every later call.
          circleCacheDao = new CircleCacheDao_Impl(this);
        }
        return circleCacheDao;
      }
    }
  }
}
