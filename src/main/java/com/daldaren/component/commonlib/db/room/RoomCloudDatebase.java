/*
 * Opens one Room database file per account and keeps only the current one open. getInstance reads
 * the account name and reuses the open database when it belongs to that account; otherwise it
 * closes it and builds the file for the new account. buildDatabase registers the migration chain
 * and opens the file at once, so any pending migration runs inside getInstance. Static fields hold
 * the open instance, a map keyed by account, and the last Context passed in, which migration4To5
 * reads through getContext. DAOs come from the abstract getters on the returned instance.
 */
package com.daldaren.component.commonlib.db.room;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.daldaren.component.commonlib.db.room.dao.CircleCacheDao;
import com.daldaren.component.commonlib.db.room.dao.CircleDataDao;
import com.daldaren.component.commonlib.db.room.dao.ExpressionDao;
import com.daldaren.component.commonlib.db.room.dao.ExpressionItemDao;
import com.daldaren.component.commonlib.db.room.dao.MessageDao;
import com.daldaren.component.commonlib.db.room.dao.TempXmsgIdDao;
import com.daldaren.component.commonlib.db.room.dao.TransferProgressDao;
import com.daldaren.component.commonlib.db.room.dao.WorkNewsDao;
import com.daldaren.component.commonlib.db.room.entity.ActionMenu;
import com.daldaren.component.commonlib.db.room.entity.CircleCache;
import com.daldaren.component.commonlib.db.room.entity.CircleData;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.db.room.entity.Expression;
import com.daldaren.component.commonlib.db.room.entity.ExpressionItem;
import com.daldaren.component.commonlib.db.room.entity.MessageCache;
import com.daldaren.component.commonlib.db.room.entity.SipMsgCollect;
import com.daldaren.component.commonlib.db.room.entity.TempXmsgId;
import com.daldaren.component.commonlib.db.room.entity.TransferProgress;
import com.daldaren.component.commonlib.db.room.entity.UserProfile;
import com.daldaren.component.commonlib.db.room.entity.WorkNews;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.yuntongxun.sdk.db.room.dao.ActionMenuDao;
import com.daldaren.yuntongxun.sdk.db.room.dao.EduContactsDao;
import com.daldaren.yuntongxun.sdk.db.room.dao.SipMsgCollectDao;
import com.daldaren.yuntongxun.sdk.db.room.dao.UserProfileDao;
import com.daldaren.yuntongxun.sdk.db.room.dao.ViewContactsDao;
import com.daldaren.yuntongxun.sdk.db.room.entity.ViewContacts;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Version 10 is the end of the migration chain below. After migrating, Room compares the schema it
 * finds with these entities and the view, so the SQL in each migration has to describe the same
 * columns as the entity classes.
 */
@Database(entities = {
        MessageCache.class,
        Expression.class,
        ExpressionItem.class,
        TransferProgress.class,
        CircleCache.class,
        CircleData.class,
        WorkNews.class,
        ActionMenu.class,
        SipMsgCollect.class,
        UserProfile.class,
        TempXmsgId.class,
        EduContacts.class
}, views = {
        ViewContacts.class
}, version = 10, exportSchema = false)
public abstract class RoomCloudDatebase extends RoomDatabase {
    // Suffix of every file name; buildDatabase prefixes it with the account and an underscore.
    public static final String databaseName = "com.daldaren.yuntongxun.db";

    // The database currently open; getInstance closes it and replaces it whenever it sees a
    // different account.
    public static RoomCloudDatebase instance;
    // Keyed by account name. getInstance clears the map before each put, so it holds only the
    // entry for instance, and a lookup miss means the account changed.
    public static ConcurrentHashMap<String, RoomCloudDatebase> instances;
    // Stores the Context exactly as passed to the latest getInstance call, not its application
    // context; migration4To5 reads it through getContext to reach preferences.
    public static Context context;

    // Synchronized so that the check, close and rebuild for one account switch cannot interleave
    // with another call. Example: calls for "A", then "B", then "A" open A, then close A and open
    // B, then close B and open A again, because the map only remembers the current account.
    public static synchronized RoomCloudDatebase getInstance(Context context) {
        // Set before any build so that migration4To5, which runs while buildDatabase opens the
        // file, finds a Context.
        RoomCloudDatebase.context = context;
        String account = SipProfile.getCurrentAccountUsername(context);
        // With no cached account, every caller shares one database file named
        // "invalid_com.daldaren.yuntongxun.db" until an account is available.
        if (TextUtils.isEmpty(account)) {
            account = "invalid";
            Log.e(databaseName, "current account is null try to cache account first");
        }
        // The first call builds the database and creates the map together, so instances is
        // non-null whenever instance is.
        if (instance == null) {
            instance = buildDatabase(context.getApplicationContext(), account);
            instances = new ConcurrentHashMap<>();
            instances.put(account, instance);
        } else {
            RoomCloudDatebase db = instances.get(account);
            // 说明是切换了：
            if (null == db) {
                // The old database is closed before the new file is built, so at most one
                // account's database is open through this class.
                instance.close();
                instance = buildDatabase(context.getApplicationContext(), account);

                instances.clear();
                instances.put(account, instance);
            }
        }
        return instance;
    }

    // Returns null until getInstance has been called.
    public static Context getContext() {
        return context;
    }

    // For account "1001" the file is "1001_com.daldaren.yuntongxun.db". Room applies the migrations in
    // chain from the stored version up to 10. Because allowMainThreadQueries is set, DAO calls
    // made on the UI thread are not rejected.
    // The database is opened as soon as it is built (by getInstance, under its lock) rather than by
    // the first query on some other thread: Room's close() in getInstance waits for an open under
    // way, and that open's invalidation tracker set-up waits for close(), so the two would block
    // each other for good.
    public static RoomCloudDatebase buildDatabase(final Context context, final String account) {
        RoomCloudDatebase database = Room.databaseBuilder(context.getApplicationContext(),
                RoomCloudDatebase.class, account + "_" + databaseName)
                .addMigrations(migration1To2)
                .addMigrations(migration2To3)
                .addMigrations(migration3To4)
                .addMigrations(migration4To5)
                .addMigrations(migration5To6)
                .addMigrations(migration6To7)
                .addMigrations(migration7To8)
                .addMigrations(migration8To9)
                .addMigrations(migration9To10)
                .allowMainThreadQueries()
                .build();
        database.getOpenHelper().getWritableDatabase();
        return database;
    }

    // Room supplies the implementations of these getters. Each DAO is bound to the instance it
    // came from, so callers should take DAOs from the instance returned by the latest getInstance
    // call.
    public abstract MessageDao getMessageDao();

    public abstract ExpressionDao getExpressionDao();

    public abstract ExpressionItemDao getExpressionItemDao();

    public abstract TransferProgressDao getTransferProgressDao();

    public abstract CircleCacheDao getCircleCacheDao();

    public abstract CircleDataDao getCircleDataDao();

    public abstract WorkNewsDao getWorkNewsDao();

    public abstract ActionMenuDao getActionMenuDao();

    public abstract SipMsgCollectDao getSipMsgCollectDao();

    public abstract UserProfileDao getUserProfileDao();

    public abstract TempXmsgIdDao getTempXmsgIdDao();

    public abstract EduContactsDao getEduContactsDao();

    public abstract ViewContactsDao getViewContactsDao();

    // Creates CircleCache with id as its primary key; comment_id is added by the next step, not
    // here.
    public static Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull final SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE CircleCache (id TEXT NOT NULL, "
                    + "circle_id TEXT, type INTEGER NOT NULL DEFAULT 0, content TEXT, "
                    + "good INTEGER NOT NULL, PRIMARY KEY(id))");
        }
    };

    public static Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull final SupportSQLiteDatabase database) {
            // Existing rows get a NULL comment_id.
            database.execSQL("ALTER TABLE CircleCache ADD COLUMN comment_id TEXT");
        }
    };

    public static Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull final SupportSQLiteDatabase database) {
            // SpCache exists only between versions 3 and 4; migration4To5 drops it.
            database.execSQL("CREATE TABLE SpCache (sp_key TEXT NOT NULL, sp_value TEXT, PRIMARY KEY(sp_key))");
        }
    };

    public static Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull final SupportSQLiteDatabase database) {
            // Resets the stored long "remote_contacts_check_date" to 0 whenever a file passes
            // through version 5. This relies on context, which getInstance sets before the file is
            // opened.
            PreferencesWrapper.getInstance(RoomCloudDatebase.getContext()).putLong("remote_contacts_check_date", 0L);

            database.execSQL("DROP TABLE IF EXISTS SpCache");

            // IF NOT EXISTS lets these statements run without failing against a file that already
            // holds the tables.
            database.execSQL("CREATE TABLE IF NOT EXISTS `circle` (`id` TEXT NOT NULL, `title` TEXT, `type` INTEGER NOT NULL, `content` TEXT, `files_gson` TEXT, `publisher` TEXT, `publishTime` INTEGER NOT NULL, `publisherName` TEXT, `publisherCnname` TEXT, `comments_gson` TEXT, `goods_gson` TEXT, `source` TEXT, `url` TEXT, `headUrl` TEXT, `scoreDec` TEXT, `scoreUrl` TEXT, `account_username` TEXT, `local_type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `work` (`id` TEXT NOT NULL, `title` TEXT, `type` INTEGER NOT NULL, `log_type` INTEGER NOT NULL, `can_approve` INTEGER NOT NULL, `content` TEXT, `files_gson` TEXT, `approverNames_gson` TEXT, `approvers_gson` TEXT, `carbonCopy_gson` TEXT, `publisher` TEXT, `publishTime` INTEGER  NOT NULL, `publisherName` TEXT, `comments_gson` TEXT, `goods_gson` TEXT, `actions_gson` TEXT, `headUrl` TEXT, `isApproved` INTEGER NOT NULL, `account_username` TEXT, `status` INTEGER NOT NULL, `filesList` TEXT, `name` TEXT, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `action_menu` (`id` TEXT  NOT NULL, `menu` TEXT, `last_sync_time` INTEGER  NOT NULL, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `message_collect` (`id` TEXT NOT NULL, `sip_msg_collect_id` TEXT, `sip_msg_collect_content` TEXT, `sip_msg_type` TEXT, `collect_time` INTEGER NOT NULL, `account` TEXT, `group_id` TEXT, `name` TEXT, `group_name` TEXT, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `XMessageId` (`id` INTEGER NOT NULL, `x_msgid` TEXT, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `user_profile` (`id` TEXT NOT NULL, `cnName` TEXT, `cash` TEXT, `headUrl` TEXT, `updateTime` INTEGER, `admins` TEXT, `accept_msg` INTEGER NOT NULL DEFAULT 1, `card` TEXT, `depts_gson` TEXT, PRIMARY KEY(`id`))");
            // edu_contacts is keyed by the pair (id, group_tag), so one contact id can appear once
            // per group_tag.
            database.execSQL("CREATE TABLE IF NOT EXISTS `edu_contacts` (`_id` INTEGER NOT NULL, `id` TEXT NOT NULL, `cnName` TEXT, `headUrl` TEXT, `is_sync` INTEGER NOT NULL DEFAULT 0, `read_only` INTEGER NOT NULL DEFAULT 1, `is_auth` INTEGER NOT NULL, `type` INTEGER NOT NULL DEFAULT 0, `group_memberCount` INTEGER NOT NULL DEFAULT 0, `members` TEXT, `decs` TEXT, `depts_gson` TEXT, `admin` TEXT, `updateTime` INTEGER, `is_deleted` INTEGER NOT NULL DEFAULT 0, `group_type` TEXT NOT NULL DEFAULT 2, `group_tag` TEXT NOT NULL, `group_sort_key` TEXT, `sort_key` TEXT, PRIMARY KEY(`id`, `group_tag`))");

            // Merges both contact tables into one row per id carrying the latest updateTime. With
            // a bare MAX, SQLite takes headUrl and cnName from the row that holds that maximum.
            // Example: id "u1" with updateTime 100 in edu_contacts and 200 in user_profile yields
            // one row with the user_profile headUrl and cnName and an updateTime of 200.
            database.execSQL("CREATE VIEW IF NOT EXISTS `ViewContacts` AS SELECT id, headUrl, cnName, MAX(updatetime) AS updateTime FROM ( SELECT id, headUrl, cnName, updateTime FROM edu_contacts UNION ALL SELECT id, headUrl, cnName, updateTime from user_profile order by updateTime desc ) group by id");
        }
    };

    public static Migration migration5To6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull final SupportSQLiteDatabase database) {
            // Indexes id on its own, apart from the composite (id, group_tag) key.
            database.execSQL("CREATE INDEX IF NOT EXISTS index_edu_contacts_id ON edu_contacts (id);");
        }
    };

    public static Migration migration6To7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull final SupportSQLiteDatabase database) {
            // Existing work rows get a subType of -1.
            database.execSQL("ALTER TABLE work ADD COLUMN subType INTEGER NOT NULL DEFAULT -1");
        }
    };

    public static Migration migration7To8 = new Migration(7, 8) {
        @Override
        public void migrate(@NonNull final SupportSQLiteDatabase database) {
            // Existing circle rows get showVisible 0 and a NULL visibleStr.
            database.execSQL("ALTER TABLE circle ADD COLUMN showVisible INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE circle ADD COLUMN visibleStr TEXT");
        }
    };

    public static Migration migration8To9 = new Migration(8, 9) {
        @Override
        public void migrate(@NonNull final SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE edu_contacts ADD COLUMN content TEXT");
        }
    };

    public static Migration migration9To10 = new Migration(9, 10) {
        @Override
        public void migrate(@NonNull final SupportSQLiteDatabase database) {
            // TempXmsgId is keyed by the triple (fromUsername, x_msgid, type), so the same x_msgid
            // can be stored once per sender and type. The version 5 XMessageId table is dropped
            // without its rows being copied.
            database.execSQL("CREATE TABLE IF NOT EXISTS TempXmsgId (x_msgid TEXT NOT NULL ,fromUsername TEXT NOT NULL,type TEXT NOT NULL, PRIMARY KEY(fromUsername,x_msgid, type))");
            database.execSQL("DROP TABLE IF EXISTS XMessageId");
        }
    };
}
