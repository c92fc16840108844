/*
 * Room database holding the SipProfile and UserInfo tables at schema version 3, stored under
 * DB_NAME. getInstance lazily builds one shared instance with double-checked locking on the class,
 * and buildDatabase registers the 1→2 and 2→3 migrations so Room can upgrade older files step by
 * step. Queries are allowed on the main thread.
 */
package com.daldaren.component.commonlib.db.room;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.daldaren.component.commonlib.db.room.dao.SipProfileDao;
import com.daldaren.component.commonlib.db.room.dao.UserInfoDao;
import com.daldaren.component.commonlib.db.room.entity.UserInfo;
import com.daldaren.component.commonlib.sipapi.SipProfile;

@Database(entities = {
        SipProfile.class,
        UserInfo.class
}, exportSchema = false, version = 3)
public abstract class RoomAccountDateBase extends RoomDatabase {
    public static final String DB_NAME = "com.daldaren.account.db";

    // Volatile so the unlocked first check in getInstance sees a fully built instance.
    public static volatile RoomAccountDateBase instance;

    public abstract SipProfileDao getSipProfileDao();

    public abstract UserInfoDao getUserInfoDao();

    // Creates a new database object on each call; getInstance is the path that shares one.
    public static RoomAccountDateBase buildDatabase(Context context) {
        return Room.databaseBuilder(context.getApplicationContext(),
                RoomAccountDateBase.class,
                DB_NAME).allowMainThreadQueries()
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .build();
    }

    public static RoomAccountDateBase getInstance(Context context) {
        if (instance == null) {
            synchronized (RoomAccountDateBase.class) {
                if (instance == null) {
                    instance = buildDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 更新数据库
     */
    public static Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The column types and constraints must match the UserInfo entity, since Room checks
            // the schema after migrating.
            database.execSQL("CREATE TABLE UserInfo (id TEXT NOT NULL PRIMARY KEY, value TEXT NOT NULL)");
        }
    };

    /**
     * 更新数据库
     */
    public static Migration MIGRATION_2_3 = new Migration(2, 3) {
        // The new token column is nullable with no default, so existing rows get NULL and the
        // entity field must allow null.
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            //增加SipProfile.token列
            database.execSQL("ALTER TABLE SipProfile ADD COLUMN token TEXT");
        }
    };

}
