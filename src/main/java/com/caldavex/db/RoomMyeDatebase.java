package com.caldavex.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.caldavex.db.dao.TVersionDao;
import com.caldavex.db.entity.TVersion;

/**
 * The app's own Room database (not per account): the versioned configuration records (TVersion).
 * RoomMyeDatebase_Impl is the implementation Room would generate; it must change with the entities
 * and the version here.
 */
@Database(entities = {
        TVersion.class
}, version = 1, exportSchema = false)
public abstract class RoomMyeDatebase extends RoomDatabase {
    public static final String DB_NAME = "com.caldavex.mye.db";

    public static volatile RoomMyeDatebase instance;

    public abstract TVersionDao getTVersionDao();

    // allowMainThreadQueries: the configuration records are read on the UI thread.
    public static RoomMyeDatebase buildDatabase(Context context) {
        return Room.databaseBuilder(context.getApplicationContext(),
                RoomMyeDatebase.class, DB_NAME)
                .allowMainThreadQueries()
                .build();
    }

    // Built once per process from the application context.
    public static RoomMyeDatebase getInstance(Context context) {
        if (instance == null) {
            synchronized (RoomMyeDatebase.class) {
                if (instance == null) {
                    instance = buildDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
