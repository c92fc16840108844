/*
 * Supplies Room with the open helper, the invalidation tracker and the DAO for the single TVersion
 * table. Room asks for createOpenHelper and createInvalidationTracker while the database is
 * initialised. The delegate inside createOpenHelper creates or drops the tables, checks the schema
 * on open and hands the opened database to the base class. The base class's transaction methods
 * are shared by clearAllTables and the lazily built DAO.
 */
package com.caldavex.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.caldavex.db.dao.TVersionDao;
import com.caldavex.db.dao.TVersionDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database implementation for RoomMyeDatebase, written in the form Room generates (no
 * annotation processor runs in this build). The CREATE statement, the validation columns and the
 * identity hash must change together.
 */
public final class RoomMyeDatebase_Impl extends RoomMyeDatebase {
    /**
     * Written once, under the lock in getTVersionDao. Being volatile lets the unlocked read on the
     * fast path see a fully built DAO.
     */
    public volatile TVersionDao _tVersionDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to Delegate must equal version = 1 on @Database. RoomOpenHelper compares it
        // with the stored schema version to choose between creating, migrating or just opening.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Only name is NOT NULL and the primary key. content and user may be NULL. These
                // flags must agree with the Column entries in onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TVersion` (`name` TEXT NOT NULL, `version` INTEGER NOT NULL, `content` TEXT, `user` TEXT, PRIMARY KEY(`name`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Must equal the first hash passed to RoomOpenHelper below.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '48b382e8e9be774a82c3ec8e6fe06eda')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `TVersion`");
                // mCallbacks stays null when no callback was added to the builder, so each loop
                // here is guarded.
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
                // The base class must hold the opened database before the invalidation tracker is
                // set up on it and before any callback runs queries.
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
                final HashMap<String, TableInfo.Column> _columnsTVersion = new HashMap<String, TableInfo.Column>(4);
                // The arguments are name, SQL type, notNull, primary-key position and default.
                // name is key column 1, and 0 marks the other columns as outside the key.
                _columnsTVersion.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTVersion.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTVersion.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTVersion.put("user", new TableInfo.Column("user", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTVersion = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTVersion = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTVersion = new TableInfo("TVersion", _columnsTVersion, _foreignKeysTVersion, _indicesTVersion);
                final TableInfo _existingTVersion = TableInfo.read(_db, "TVersion");
                // A false result makes Room refuse to open the database. The message carries the
                // expected and found table descriptions side by side.
                if (!_infoTVersion.equals(_existingTVersion)) {
                    return new RoomOpenHelper.ValidationResult(false, "TVersion(com.caldavex.db.entity.TVersion).\n"
                            + " Expected:\n" + _infoTVersion + "\n"
                            + " Found:\n" + _existingTVersion);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "48b382e8e9be774a82c3ec8e6fe06eda", "890bc4cc6600b693fc7cf3f90011b6e0");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because TVersion has no FTS shadow tables and no views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TVersion");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The delete runs in a transaction so a failure leaves every row in place.
            // endTransaction in the finally block rolls it back.
            _db.execSQL("DELETE FROM `TVersion`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs only after the transaction has ended, so the deletion reaches
            // the main database file. VACUUM cannot run inside an open transaction, which is why
            // it is checked first.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public TVersionDao getTVersionDao() {
        // Double-checked locking. Concurrent first callers build only one DAO, and later calls
        // take no lock.
        if (_tVersionDao != null) {
            return _tVersionDao;
        } else {
            synchronized (this) {
                if (_tVersionDao == null) {
                    _tVersionDao = new TVersionDao_Impl(this);
                }
                return _tVersionDao;
            }
        }
    }
}
