/*
 * Implements the Room database that holds the SipProfile and UserInfo tables. createOpenHelper
 * wraps a RoomOpenHelper delegate, which creates, drops and validates these two tables at schema
 * version 3, and passes that callback to the SQLite open helper factory taken from the
 * configuration. When the database opens, the delegate stores it in mDatabase and starts the
 * invalidation tracker, which createInvalidationTracker sets up to watch both tables. The DAO
 * getters each build their implementation lazily, once per database instance, and clearAllTables
 * empties both tables and then compacts the file.
 */
package com.daldaren.component.commonlib.db.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.daldaren.component.commonlib.db.room.dao.SipProfileDao;
import com.daldaren.component.commonlib.db.room.dao.SipProfileDao_Impl;
import com.daldaren.component.commonlib.db.room.dao.UserInfoDao;
import com.daldaren.component.commonlib.db.room.dao.UserInfoDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Supplies the open helper, invalidation tracker, table clearing and DAO instances for
 * RoomAccountDateBase; each DAO receives this instance, so it shares the same open helper and
 * transactions.
 */
public final class RoomAccountDateBase_Impl extends RoomAccountDateBase {
    /**
     * Cached SipProfile DAO, null until getSipProfileDao first runs; volatile so a thread that
     * reads it outside the lock sees a fully built instance.
     */
    public volatile SipProfileDao _sipProfileDao;

    /**
     * Cached UserInfo DAO, filled lazily by getUserInfoDao under the same double-checked pattern
     * as _sipProfileDao.
     */
    public volatile UserInfoDao _userInfoDao;

    /**
     * Builds the SupportSQLiteOpenHelper that Room opens the database through; every schema step
     * below runs inside the callbacks of that helper.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 3 given to the delegate is the schema version; RoomOpenHelper compares it with the
        // version stored in the file to decide between create, migrate or plain open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column order and NOT NULL flags here must stay in step with the TableInfo built
                // in onValidateSchema, or opening an existing file will fail validation; only id
                // autoincrements.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SipProfile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `display_name` TEXT, `wizard` TEXT, `transport` INTEGER, `default_uri_scheme` TEXT, `active` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `acc_id` TEXT, `reg_uri` TEXT, `publish_enabled` INTEGER NOT NULL, `reg_timeout` INTEGER NOT NULL, `ka_interval` INTEGER NOT NULL, `pidf_tuple_id` TEXT, `force_contact` TEXT, `allow_contact_rewrite` INTEGER NOT NULL, `contact_rewrite_method` INTEGER NOT NULL, `allow_via_rewrite` INTEGER NOT NULL, `realm` TEXT, `username` TEXT, `scheme` TEXT, `datatype` INTEGER NOT NULL, `data` TEXT, `initial_auth` INTEGER NOT NULL, `auth_algo` TEXT, `use_srtp` INTEGER NOT NULL, `use_zrtp` INTEGER NOT NULL, `reg_use_proxy` INTEGER NOT NULL, `sip_stack` INTEGER NOT NULL, `vm_nbr` TEXT, `reg_delay_before_refresh` INTEGER NOT NULL, `try_clean_registers` INTEGER NOT NULL, `use_rfc5626` INTEGER NOT NULL, `rfc5626_instance_id` TEXT, `rfc5626_reg_id` TEXT, `vid_in_auto_show` INTEGER NOT NULL, `vid_out_auto_transmit` INTEGER NOT NULL, `rtp_port` INTEGER NOT NULL, `rtp_public_addr` TEXT, `rtp_bound_addr` TEXT, `rtp_enable_qos` INTEGER NOT NULL, `rtp_qos_dscp` INTEGER NOT NULL, `android_group` TEXT, `mwi_enabled` INTEGER NOT NULL, `sip_stun_use` INTEGER NOT NULL, `media_stun_use` INTEGER NOT NULL, `ice_cfg_use` INTEGER NOT NULL, `ice_cfg_enable` INTEGER NOT NULL, `turn_cfg_use` INTEGER NOT NULL, `turn_cfg_enable` INTEGER NOT NULL, `turn_cfg_server` TEXT, `turn_cfg_user` TEXT, `turn_cfg_password` TEXT, `ipv6_media_use` INTEGER NOT NULL, `wizard_data` TEXT, `token` TEXT)");
                // UserInfo is a plain text key/value table keyed by id, so a second row with the
                // same id violates the primary key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfo` (`id` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // Room's bookkeeping table; it is created in the same pass as the data tables so a
                // fresh file already carries its schema hash.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row with id 42; the hash must equal the first
                // hash passed to RoomOpenHelper below, which RoomOpenHelper checks when it opens
                // an existing database.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0e4d538144e1ac162ab126890169cf87')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs on a destructive migration; IF EXISTS lets it succeed even when a table is
                // already missing.
                _db.execSQL("DROP TABLE IF EXISTS `SipProfile`");
                _db.execSQL("DROP TABLE IF EXISTS `UserInfo`");
                // mCallbacks is null when no callbacks were registered, so each notification loop
                // is guarded the same way.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Reached only for a newly created file, after createAllTables has run, so
                // callbacks can already insert into both tables.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is assigned before the tracker is initialised and before callbacks
                // run, so any query they start goes to this connection.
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
                // Removes full-text sync triggers before migrations run; neither table here has
                // full-text shadow tables, so there is normally nothing to drop.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Nothing to restore after migration, because no triggers or views depend on these
            // tables.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected shape of SipProfile; the capacity of 55 matches the 55 columns put
                // below.
                final HashMap<String, TableInfo.Column> _columnsSipProfile = new HashMap<String, TableInfo.Column>(55);
                // The fourth argument is the primary key position: 1 marks id as the only key
                // column, and every other column uses 0. The third argument true means NOT NULL.
                _columnsSipProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("wizard", new TableInfo.Column("wizard", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // transport is nullable (false) because the CREATE statement gives it no NOT NULL,
                // unlike the flag-style INTEGER columns such as active below.
                _columnsSipProfile.put("transport", new TableInfo.Column("transport", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("default_uri_scheme", new TableInfo.Column("default_uri_scheme", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // true here mirrors "active INTEGER NOT NULL"; changing either side alone makes
                // the equality check below fail.
                _columnsSipProfile.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("acc_id", new TableInfo.Column("acc_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("reg_uri", new TableInfo.Column("reg_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("publish_enabled", new TableInfo.Column("publish_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("reg_timeout", new TableInfo.Column("reg_timeout", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("ka_interval", new TableInfo.Column("ka_interval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("pidf_tuple_id", new TableInfo.Column("pidf_tuple_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("force_contact", new TableInfo.Column("force_contact", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("allow_contact_rewrite", new TableInfo.Column("allow_contact_rewrite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("contact_rewrite_method", new TableInfo.Column("contact_rewrite_method", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("allow_via_rewrite", new TableInfo.Column("allow_via_rewrite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("realm", new TableInfo.Column("realm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("scheme", new TableInfo.Column("scheme", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("datatype", new TableInfo.Column("datatype", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("initial_auth", new TableInfo.Column("initial_auth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("auth_algo", new TableInfo.Column("auth_algo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("use_srtp", new TableInfo.Column("use_srtp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("use_zrtp", new TableInfo.Column("use_zrtp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("reg_use_proxy", new TableInfo.Column("reg_use_proxy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("sip_stack", new TableInfo.Column("sip_stack", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("vm_nbr", new TableInfo.Column("vm_nbr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("reg_delay_before_refresh", new TableInfo.Column("reg_delay_before_refresh", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("try_clean_registers", new TableInfo.Column("try_clean_registers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("use_rfc5626", new TableInfo.Column("use_rfc5626", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("rfc5626_instance_id", new TableInfo.Column("rfc5626_instance_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("rfc5626_reg_id", new TableInfo.Column("rfc5626_reg_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("vid_in_auto_show", new TableInfo.Column("vid_in_auto_show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("vid_out_auto_transmit", new TableInfo.Column("vid_out_auto_transmit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("rtp_port", new TableInfo.Column("rtp_port", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("rtp_public_addr", new TableInfo.Column("rtp_public_addr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("rtp_bound_addr", new TableInfo.Column("rtp_bound_addr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("rtp_enable_qos", new TableInfo.Column("rtp_enable_qos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("rtp_qos_dscp", new TableInfo.Column("rtp_qos_dscp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("android_group", new TableInfo.Column("android_group", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("mwi_enabled", new TableInfo.Column("mwi_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("sip_stun_use", new TableInfo.Column("sip_stun_use", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("media_stun_use", new TableInfo.Column("media_stun_use", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("ice_cfg_use", new TableInfo.Column("ice_cfg_use", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("ice_cfg_enable", new TableInfo.Column("ice_cfg_enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("turn_cfg_use", new TableInfo.Column("turn_cfg_use", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("turn_cfg_enable", new TableInfo.Column("turn_cfg_enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("turn_cfg_server", new TableInfo.Column("turn_cfg_server", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("turn_cfg_user", new TableInfo.Column("turn_cfg_user", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("turn_cfg_password", new TableInfo.Column("turn_cfg_password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("ipv6_media_use", new TableInfo.Column("ipv6_media_use", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("wizard_data", new TableInfo.Column("wizard_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSipProfile.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Both sets are empty because the table declares no foreign keys and no indices;
                // an index added to the live table would therefore make validation fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysSipProfile = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSipProfile = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSipProfile = new TableInfo("SipProfile", _columnsSipProfile, _foreignKeysSipProfile, _indicesSipProfile);
                // Reads the columns, keys and indices that actually exist in the opened file, for
                // comparison with the expected description.
                final TableInfo _existingSipProfile = TableInfo.read(_db, "SipProfile");
                // Any difference in name, type, nullability or key position rejects the file, and
                // the message shows both the expected and the found descriptions.
                if (!_infoSipProfile.equals(_existingSipProfile)) {
                    return new RoomOpenHelper.ValidationResult(false, "SipProfile(com.daldaren.component.commonlib.sipapi.SipProfile).\n"
                            + " Expected:\n" + _infoSipProfile + "\n"
                            + " Found:\n" + _existingSipProfile);
                }
                final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(2);
                // id is TEXT and the single primary key column (position 1); value is also NOT
                // NULL, matching the CREATE statement.
                _columnsUserInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserInfo = new TableInfo("UserInfo", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
                final TableInfo _existingUserInfo = TableInfo.read(_db, "UserInfo");
                // Checked only after SipProfile passed, so at most one table mismatch is reported
                // at a time.
                if (!_infoUserInfo.equals(_existingUserInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "UserInfo(com.daldaren.component.commonlib.db.room.entity.UserInfo).\n"
                            + " Expected:\n" + _infoUserInfo + "\n"
                            + " Found:\n" + _existingUserInfo);
                }
                // Reached only when both tables match exactly; a null message accompanies success.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "0e4d538144e1ac162ab126890169cf87", "cb770e1862c63b6f1d8f596dbadf191d");
        // Database name and context come from the Room configuration; the callback built above is
        // what runs create, open and validation.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory from the configuration decides which SQLite implementation backs the helper;
        // this method only supplies the configuration.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: neither table has full-text shadow tables, and no views depend on
        // them.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Writes to SipProfile or UserInfo through Room mark these names invalid, which is how
        // observers of either table learn of changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SipProfile","UserInfo");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the deletes and VACUUM below block on disk
        // I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so a failure leaves neither table half cleared.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `SipProfile`");
            _db.execSQL("DELETE FROM `UserInfo`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even after an exception; the deletes commit only if
            // setTransactionSuccessful was reached.
            super.endTransaction();
            // The checkpoint result is not needed, so the returned cursor is closed at once; FULL
            // writes the write-ahead log back into the main file before compaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so compaction is skipped when the caller
            // still has an outer transaction open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SipProfileDao getSipProfileDao() {
        // Fast path without locking once the DAO exists; the volatile read makes this check
        // reliable across threads.
        if (_sipProfileDao != null) {
            return _sipProfileDao;
        } else {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two DAOs.
            synchronized(this) {
                if(_sipProfileDao == null) {
                    _sipProfileDao = new SipProfileDao_Impl(this);
                }
                return _sipProfileDao;
            }
        }
    }

    @Override
    public UserInfoDao getUserInfoDao() {
        // Same double-checked lazy creation as getSipProfileDao, also locking on this database
        // instance.
        if (_userInfoDao != null) {
            return _userInfoDao;
        } else {
            synchronized(this) {
                if(_userInfoDao == null) {
                    _userInfoDao = new UserInfoDao_Impl(this);
                }
                return _userInfoDao;
            }
        }
    }
}
