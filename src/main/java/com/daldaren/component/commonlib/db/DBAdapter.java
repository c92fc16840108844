/*
 * Creates and migrates the per-account SQLite database that holds call logs, messages,
 * conversations and several message filter tables. DatabaseHelper.getInstance picks the database
 * file from the current account username and keeps one helper open, closing it and opening another
 * when the account changes. onCreate runs the table and index SQL; onUpgrade applies version-gated
 * migration steps in ascending order and then runs onCreate, so any table still missing is
 * created. The static helpers add columns and indexes, refill current_username and send_date on
 * message rows, and rebuild the conversations table from message data.
 */
package com.daldaren.component.commonlib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.daldaren.component.commonlib.api.message.Conversation;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.sipapi.SipUri;
import com.daldaren.component.commonlib.utils.Constants;
import com.daldaren.component.commonlib.utils.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据库适配器类，负责按账号创建和升级消息、通话记录等表结构
 */
public class DBAdapter {
    
	/**
	 * Log tag shared by every log call in this class, including the upgrade steps inside
	 * DatabaseHelper.
	 */
	public static final String LOG_TAG = "SIP ACC_DB";

    // 该标记用于判断当前数据库操作是否已经进行过
    public boolean initialized = false;

    /**
     * Opens one database file per account, named with the username as prefix. Callers should
     * obtain it through getInstance rather than the constructors, so that the previous account's
     * helper is closed and the pre-account file is migrated first.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        
    	//保存数据库连接，在没有断开或者释放前，不需要调用 SQLiteOpenHelper的 Create 和 Upgrade方法，可以复用
    	public static DatabaseHelper sInstance;
    	/**
    	 * Keyed by account username; it is cleared before each put, so it holds at most the one
    	 * helper that sInstance also points to.
    	 */
    	public static ConcurrentHashMap<String, DatabaseHelper> sInstances;
    	/**
    	 * Application context kept so that upgrade steps can pass it on when the conversations
    	 * table is rebuilt.
    	 */
    	public Context appContext;
    	//设置数据库版本
        public static final int DATABASE_VERSION = 160;

    	/**
    	 * One row per username2 (primary key); the flag and time columns default to 0 when a row
    	 * is inserted without them.
    	 */
    	public static final String SQL_CREATE_MESSAGE_TOP_FILTER =
                "CREATE TABLE IF NOT EXISTS " + MESSAGE_TOP_FILTER_TABLE_NAME + " ("
                + "username2 TEXT PRIMARY KEY, "
                + "alaways_top2 INTEGER DEFAULT 0,"
                + "top_time2 INTEGER DEFAULT 0,"
                + "current_username2 TEXT DEFAULT '' "
                + "); ";

    	/**
    	 * Keyed by sip_msg_app_id, so inserting an id that already exists violates the primary
    	 * key.
    	 */
    	public static final String SQL_CREATE_MESSAGE_APP =
                "CREATE TABLE IF NOT EXISTS " + MESSAGE_APP_TABLE_NAME + " ("
                + "sip_msg_app_id TEXT PRIMARY KEY,"
                + "sip_msg_app_content TEXT DEFAULT '',"
                + "sip_msg_app_url TEXT DEFAULT ''" + ");";

    	/**
    	 * Call log table with an autoincrement _id; is_sync and call_mode default to 0, while
    	 * columns added later by onUpgrade arrive as NULL on older rows.
    	 */
    	public static final String SQL_CREATE_CALLLOGS = "CREATE TABLE IF NOT EXISTS "
                + CALLLOGS_TABLE_NAME
                + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "name TEXT,"
                + "numberlabel TEXT,"
                + "numbertype INTEGER,"
                + "date INTEGER,"
                + "duration INTEGER,"
                + "new INTEGER,"
                + "number TEXT,"
                + "type INTEGER,"
                + "username TEXT,"
                + "current_username TEXT,"
                + "account_id INTEGER,"
                + "status_code INTEGER,"
                + "is_sync BOOLEAN DEFAULT 0,"
                + "call_mode INTEGER DEFAULT 0,"
                + "status_text TEXT" + ");";

    	/**
    	 * Message table keyed by an autoincrement id. The sender, receiver, type, date, send_date,
    	 * current_username and x_msgid columns are indexed by addMessageIndexes.
    	 */
    	public static final String SQL_CREATE_MESSAGES = "CREATE TABLE IF NOT EXISTS "
    			+ MESSAGE_TABLE_NAME
    			+ " ("
    			+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
    			+ "sender TEXT,"
    			+ "receiver TEXT,"
    			+ "current_username TEXT,"
    			+ "contact TEXT,"
    			+ "body TEXT,"
    			+ "mime_type TEXT,"
    			+ "type INTEGER,"
    			+ "date INTEGER,"
    			+ "isAt TEXT DEFAULT '0' ,"
    			+ "send_date TEXT,"
    			+ "status INTEGER,"
    			+ "read BOOLEAN,"
    			+ "full_sender TEXT,"
    			+ "receipt_id TEXT,"
    			+ "receipt_content TEXT,"
    			+ "receipt_unread TEXT DEFAULT '0' ,"
    			+ "x_msgid TEXT,"
    			+ "file_path TEXT DEFAULT '' ,"
    			+ "group_from TEXT,"
    			+ "upload_proportion INTEGER,"
    			+ "audio_read BOOLEAN,"
    			+ "x_serv BOOLEAN" + ");";

    	/**
    	 * Run only as the first half of a rebuild; the conversations table is fully derived, so
    	 * dropping it loses nothing that initConversationsTable cannot restore.
    	 */
    	public static final String SQL_DROP_CONVERSATIONS =
    			"DROP TABLE IF EXISTS " + CONVERSATIONS_TABLE_NAME;

    	/**
    	 * One row per _username (primary key), so each conversation partner has a single summary
    	 * row holding counts, the last text and timestamps.
    	 */
    	public static final String SQL_CREATE_CONVERSATIONS =
    			"CREATE TABLE IF NOT EXISTS " + CONVERSATIONS_TABLE_NAME + "("
    			+ "_username TEXT PRIMARY KEY,"
    			+ "message_count INTEGER,"
    			+ "message_text TEXT,"
    			+ "unread_count INTEGER,"
    			+ "isAt TEXT DEFAULT '0' ,"
    			+ "timestamp INTEGER,"
    			+ "message_type TEXT,"
    			+ "message_status INTEGER,"
    			+ "group_from TEXT,"
    			+ "message_box_type INTEGER,"
    			+ "proportion INTEGER"
    			+ ");";

    	/**
    	 * Holds only usernames; because the name is the primary key, each user can appear once.
    	 */
    	public static final String SQL_CREATE_MESSAGE_NOTIFY_FILTER =
                "CREATE TABLE IF NOT EXISTS " + MESSAGE_NOTIFY_FILTER_TABLE_NAME + " ("
                + "username TEXT PRIMARY KEY );";
        
        /**
         * Returns the helper for the account currently signed in. With no username it returns
         * whatever helper already exists, which is null if none has been created yet. The first
         * call for a user migrates the old unprefixed file; later calls for a different user close
         * the old helper and open a new one.
         */
        public static synchronized DatabaseHelper getInstance(Context context) {
			String username = SipProfile.getCurrentAccountUsername(context);
			if(TextUtils.isEmpty(username)) {
				return sInstance;
			}
			// First creation: an existing database file without the account prefix is moved to the
			// prefixed name so its data carries over to this account.
			if (sInstance == null) {
				File oldPath = context.getDatabasePath(SipManager.dbAuthority);
				if(oldPath.exists()) {
					File newPath = context.getDatabasePath(username+ "_" + SipManager.dbAuthority);
					if(!newPath.exists()) {
						// renameTo's boolean result is not checked; if the rename fails the old
						// file stays where it was and the helper opens a new prefixed database.
						oldPath.renameTo(newPath);
					}else {
						// A prefixed file for this user already exists, so the leftover unprefixed
						// file is deleted rather than merged into it.
						oldPath.delete();
					}
				}
				// Built on the application context so that the cached helper does not keep an
				// Activity alive.
				sInstance = new DatabaseHelper(context.getApplicationContext(), username);
				sInstances = new ConcurrentHashMap<  String, DatabaseHelper>();
				sInstances.put(username, sInstance);
			}
			else {
				// A lookup miss means the signed-in account changed since the helper was built;
				// for example, switching from user a to user b closes a_<authority> and opens
				// b_<authority>.
				DatabaseHelper _sInstance = sInstances.get(username);
				if(_sInstance == null) {
					closeInstance();
					sInstance = new DatabaseHelper(context.getApplicationContext(), username);
					// Clearing before the put keeps the map at a single entry that matches
					// sInstance.
					sInstances.clear();
					sInstances.put(username, sInstance);
				}
			}
			
			
			return sInstance;
		}
		
		/**
		 * Closes the cached helper's open database but does not null sInstance; getInstance
		 * replaces the reference right after calling this.
		 */
		public static synchronized void closeInstance() {
			if (sInstance != null) {
				try {
					sInstance.close();
				} catch (Exception e) {
					// A failure to close is logged and swallowed, so account switching carries on
					// and opens the new helper.
					Log.logException("", "", e);
				}
			}
		}
		
		/**
		 * The file name is username + "_" + SipManager.dbAuthority, which is how each account's
		 * data stays in a separate file.
		 */
		public DatabaseHelper(Context context, String username) {
			super( context, username + "_" + SipManager.dbAuthority, null, DATABASE_VERSION );
			this.appContext = context;
		}

        /**
         * Every statement uses IF NOT EXISTS, so running this on a database that already has these
         * tables is harmless; onUpgrade depends on that when it calls it at the end.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SQL_CREATE_CALLLOGS);
            db.execSQL(SQL_CREATE_MESSAGES);
            db.execSQL(SQL_CREATE_MESSAGE_NOTIFY_FILTER);
            db.execSQL(SQL_CREATE_CONVERSATIONS);
            db.execSQL(SQL_CREATE_MESSAGE_APP);
            db.execSQL(SQL_CREATE_MESSAGE_TOP_FILTER);
            ensureMessageIndexes(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Each block below is gated by oldVersion < N and runs in ascending order. A database
            // several versions behind therefore runs every later block in turn; for example, a
            // database at version 100 runs the steps for 102, 104, 106 and so on through 160.
            Log.info(LOG_TAG, "Upgrading database from version " + oldVersion + " to "
                        + newVersion);
            
            // Version 0 has no usable schema, so every table is dropped and recreated and the
            // remaining steps are skipped.
            if (oldVersion < 1) {
                // If version 0, just get rid of all stuff... sorry
                db.execSQL("DROP TABLE IF EXISTS " + CALLLOGS_TABLE_NAME);
                db.execSQL("DROP TABLE IF EXISTS outgoing_filters");
                db.execSQL("DROP TABLE IF EXISTS " + MESSAGE_TABLE_NAME);
                db.execSQL("DROP TABLE IF EXISTS " + MESSAGE_NOTIFY_FILTER_TABLE_NAME);
                db.execSQL(SQL_DROP_CONVERSATIONS);
                onCreate(db);
                return;
            }
            if (oldVersion < 6) {
                db.execSQL("DROP TABLE IF EXISTS outgoing_filters");
            }
            
            if (oldVersion < 25) {
                try {
                    db.execSQL("ALTER TABLE " + MESSAGE_TABLE_NAME + " ADD full_sender TEXT");
                    // Existing rows have no full_sender yet, so each one takes its sender value.
                    db.execSQL("UPDATE " + MESSAGE_TABLE_NAME + " SET full_sender=sender");
                    Log.warn(LOG_TAG, "Upgrade done");
                } catch (SQLiteException e) {
                    // Each step catches SQLiteException on its own, for example when the column
                    // already exists, so one failed step does not stop the ones after it.
                    Log.logException(LOG_TAG, "Upgrade fail... maybe a crappy rom...", e);
                }
            }
            
            if (oldVersion < 28) {
                try {
                    addColumnToTable(db, CALLLOGS_TABLE_NAME, "account_id", "INTEGER");
                    addColumnToTable(db, CALLLOGS_TABLE_NAME, "status_code",
                            "INTEGER");
                    // Every call row that existed before this version is marked with status code
                    // 200.
                    db.execSQL("UPDATE " + CALLLOGS_TABLE_NAME + " SET "
                            + "status_code" + "=" + 200);
                    addColumnToTable(db, CALLLOGS_TABLE_NAME, "status_text", "TEXT");
                    Log.warn(LOG_TAG, "Upgrade done");
                } catch (SQLiteException e) {
                    Log.logException(LOG_TAG, "Upgrade fail... maybe a crappy rom...", e);
                }
            }
            
            // Gated on equality, so only a database stored at exactly version 30 gets this step;
            // the fresh-install schema has mime_type already.
            if (oldVersion == 30) {
                try {
                    addColumnToTable(db, MESSAGE_TABLE_NAME, "mime_type", "TEXT");
                    db.execSQL("UPDATE " + MESSAGE_TABLE_NAME + " SET " + "mime_type"
                            + "='" + "text/plain" + "'");
                } catch (SQLiteException e) {
                    Log.logException(LOG_TAG, "Upgrade fail... maybe a crappy rom...", e);
                }
            }
            
            if (oldVersion < 40) {
                try {
                    // The type string carries the DEFAULT clause, because addColumn appends it
                    // right after the column name.
                    addColumnToTable(db, MESSAGE_TABLE_NAME, "file_path", "TEXT DEFAULT '' ");
                } catch (SQLiteException e) {
                    Log.logException(LOG_TAG, "Upgrade fail... maybe a crappy rom...", e);
                }
            }
            
            if (oldVersion < 46) {
                try {
                    addColumnToTable(db, MESSAGE_TABLE_NAME, "upload_proportion", "INTEGER DEFAULT 0");
                } catch (SQLiteException e) {
                    Log.logException(LOG_TAG, "Upgrade fail... maybe a crappy rom...", e);
                }
            }
            
            if (oldVersion < 48) {
                try {
                    addColumnToTable(db, CALLLOGS_TABLE_NAME, "username", "TEXT");
                } catch (SQLiteException e) {
                    Log.logException(LOG_TAG, "Upgrade fail... maybe a crappy rom...", e);
                }
            }
            
            if (oldVersion < 54) {
                try {
                    addColumnToTable(db, MESSAGE_TABLE_NAME, "group_from", "TEXT");
                } catch (SQLiteException e) {
                    Log.logException(LOG_TAG, "Upgrade fail... maybe a crappy rom...", e);
                }
            }
            
            if (oldVersion < 57) {
                try {
                    addColumnToTable(db, CALLLOGS_TABLE_NAME, "is_sync", " BOOLEAN DEFAULT 0");
                } catch (SQLiteException e) {
                    Log.logException(LOG_TAG, "Upgrade fail... maybe a crappy rom...", e);
                }
            }

            if (oldVersion < 59) {
                try {
                    addColumnToTable(db, CALLLOGS_TABLE_NAME, "call_mode", " INTEGER DEFAULT 0");
                } catch (SQLiteException e) {
                    Log.logException(LOG_TAG, "Upgrade fail... maybe a crappy rom...", e);
                }
            }

            if (oldVersion < 86) {
                try {
                    // If an indexed column such as send_date or x_msgid does not exist yet, its
                    // CREATE INDEX throws and the catch logs it; the indexes created before it
                    // remain, and the steps for 131 and 138 call this again after those columns
                    // have been added.
                    ensureMessageIndexes(db);
                } catch (SQLiteException e) {
                    Log.logException(LOG_TAG, "Upgrade fail... maybe a crappy rom...", e);
                }
            }
            
            if (oldVersion < 90) {
                try {
                    // Rebuilds conversations from the message rows as they stand at this point;
                    // the steps for 106, 131 and 157 rebuild it again after later data changes.
                    ensureConversationsTable(appContext, db);
                } catch (SQLiteException e) {
                    Log.logException(LOG_TAG, "Upgrade fail... maybe a crappy rom...", e);
                }
            }
            
            if (oldVersion < 92) {
                try {
                    addColumnToTable(db, CONVERSATIONS_TABLE_NAME, "message_box_type", "INTEGER");
                } catch (SQLiteException e) {
                    Log.logException(LOG_TAG, "Upgrade fail... maybe a crappy rom...", e);
                }
            }
            if (oldVersion < 95) {
                try {
                    addColumnToTable(db, CONVERSATIONS_TABLE_NAME, "proportion", "INTEGER");
                } catch (SQLiteException e) {
                    Log.logException(LOG_TAG, "Upgrade fail... maybe a crappy rom...", e);
                }
            }
            if (oldVersion < 100) {
                try {
                    addColumnToTable(db, MESSAGE_TABLE_NAME, "audio_read", "BOOLEAN");
                } catch (SQLiteException e) {
                    Log.logException(LOG_TAG, "Upgrade fail... maybe a crappy rom...", e);
                }
            }
            if (oldVersion < 102) {
                try {
                    // Existing messages whose mime_type is audio/basic are marked as already
                    // listened to.
                    db.execSQL("update "+MESSAGE_TABLE_NAME +" set audio_read = 1" +
                            " where mime_type = ?", new String[]{"audio/basic"});
                } catch (SQLiteException e) {
                    Log.logException(LOG_TAG, "Upgrade fail... maybe a crappy rom...", e);
                }
            }
            if (oldVersion < 104) {
                try {
                    addColumnToTable(db, CALLLOGS_TABLE_NAME, "current_username", "TEXT ");
                    addColumnToTable(db, MESSAGE_TABLE_NAME, "current_username", "TEXT ");
                } catch (SQLiteException e) {
                    Log.logException(LOG_TAG, "Upgrade fail... maybe a crappy rom...", e);
                }
            }

            if (oldVersion < 106) {
                try {
                    // current_username is filled in first, so the conversations rebuilt right
                    // after see the new values.
                    refreshCurrentUsernames(db);
                    ensureConversationsTable(appContext, db);
                } catch (SQLiteException e) {
                    Log.logException(LOG_TAG, "Upgrade fail... maybe a crappy rom...", e);
                }
            }
            // This step has no try block, so an SQLiteException here propagates out of onUpgrade.
            if (oldVersion < 107) {

                // Messages of type 1 sent by SELF with an empty contact are changed to type 2; the
                // three values are bound in order to the three placeholders.
                db.execSQL("update "+MESSAGE_TABLE_NAME+ " set type = 2 "+
                        "where type = ? and sender = ? and "+
                        "contact = ?", new String[]{"1","SELF",""});
            }
            if (oldVersion < 119) {
                try {
                    addColumnToTable(db, MESSAGE_TABLE_NAME, "send_date", "TEXT");
                } catch (SQLiteException e) {
                    Log.logException(LOG_TAG, "Upgrade fail... maybe a crappy rom...", e);
                }
            }
            if (oldVersion < 120) {
                try {
                    addColumnToTable(db, MESSAGE_TABLE_NAME, "receipt_id", " TEXT");
                    addColumnToTable(db, MESSAGE_TABLE_NAME, "receipt_content", " TEXT");
                    addColumnToTable(db, MESSAGE_TABLE_NAME, "receipt_unread", " TEXT DEFAULT '0' ");
                } catch (SQLiteException e) {
                    Log.logException(LOG_TAG, "Upgrade fail... maybe a crappy rom...", e);
                }
            }
            if (oldVersion < 131) {
                try {
                    // send_date exists from the step for 119, so its index can be created here,
                    // and the backfill runs before the conversations rebuild.
                    ensureMessageIndexes(db);
                    refreshSendDates(db);
                    ensureConversationsTable(appContext, db);
                } catch (SQLiteException e) {
                    Log.logException(LOG_TAG, "Upgrade fail... maybe a crappy rom...", e);
                }
            }
            if (oldVersion < 136) {
                try {
                    addColumnToTable(db, MESSAGE_TABLE_NAME, "x_msgid", " TEXT");
                } catch (SQLiteException e) {
                    Log.logException(LOG_TAG, "Upgrade fail... maybe a crappy rom...", e);
                }
            }
            if (oldVersion < 138) {
                try {
                    ensureMessageIndexes(db);
                } catch (SQLiteException e) {
                    Log.logException(LOG_TAG, "Upgrade fail... maybe a crappy rom...", e);
                }
            }
            if (oldVersion < 140) {
                try {
                    addColumnToTable(db, MESSAGE_TABLE_NAME, "x_serv", " BOOLEAN DEFAULT 0");
                } catch (SQLiteException e) {
                    Log.logException(LOG_TAG, "Upgrade fail... maybe a crappy rom...", e);
                }
            }
            if (oldVersion < 143) {
                try {
                	 // Dropping before creating discards all existing top-filter rows and gives
                	 // the table the current column set.
                	 db.execSQL("DROP TABLE IF EXISTS "+ MESSAGE_TOP_FILTER_TABLE_NAME);
                	 db.execSQL(SQL_CREATE_MESSAGE_TOP_FILTER);
                } catch (SQLiteException e) {
                    Log.logException(LOG_TAG, "Upgrade fail... maybe a crappy rom...", e);
                }
            }
            if (oldVersion < 157) {
                try {
                    ensureConversationsTable(appContext, db);
                } catch (SQLiteException e) {
                    Log.logException(LOG_TAG, "Upgrade fail... maybe a crappy rom...", e);
                }
            }
            // Creates any table from onCreate that is still missing, such as message_app on older
            // databases, and ensures the message indexes; existing tables are left as they are.
            onCreate(db);
            // Placed after onCreate; none of the tables dropped here are created by this class.
            if(oldVersion < 160) {
            	db.execSQL("DROP TABLE IF EXISTS circle");
            	db.execSQL("DROP TABLE IF EXISTS work");
            	db.execSQL("DROP TABLE IF EXISTS action_menu");
            	db.execSQL("DROP TABLE IF EXISTS edu_app_detail");
            	db.execSQL("DROP TABLE IF EXISTS message_collect");
            	db.execSQL("DROP TABLE IF EXISTS XmsgId");
            	db.execSQL("DROP TABLE IF EXISTS accounts");
            	db.execSQL("DROP TABLE IF EXISTS edu_applist");
            	db.execSQL("DROP TABLE IF EXISTS user_profile");
            	db.execSQL("DROP TABLE IF EXISTS edu_contacts");
            	db.execSQL("DROP VIEW IF EXISTS view_zhixin_contacts");
            }
        }
		
		/**
		 * Opens the unprefixed file name, the same one getInstance moves to a per-account name
		 * when it first runs for a user.
		 */
		public DatabaseHelper(Context context ) {
			super( context, SipManager.dbAuthority, null, DATABASE_VERSION );
			this.appContext = context;
		}
    };

    
    /**
     * Private compile-time constants, so the SQL strings in the nested DatabaseHelper can use them
     * even though they are declared further down.
     */
    private static final String CALLLOGS_TABLE_NAME = "calllogs";
    private static final String CONVERSATIONS_TABLE_NAME = "conversations";
    private static final String MESSAGE_TABLE_NAME = "messages";
    private static final String MESSAGE_APP_TABLE_NAME = "message_app";
    private static final String MESSAGE_TOP_FILTER_TABLE_NAME = "message_top_filter";
    private static final String MESSAGE_NOTIFY_FILTER_TABLE_NAME = "message_notify_filter";

	/**
	 * Thin wrapper; both onCreate and the upgrade steps reach addMessageIndexes through it.
	 */
	public static void ensureMessageIndexes(SQLiteDatabase db) {
		addMessageIndexes(db);
	}

	/**
	 * Thin wrapper called by the upgrade step for 106.
	 */
	public static void refreshCurrentUsernames(SQLiteDatabase db) {
		updateCurrentUsernames(db);
	}

	/**
	 * Thin wrapper called by the upgrade step for 131.
	 */
	public static void refreshSendDates(SQLiteDatabase db) {
		backfillSendDates(db);
	}

	/**
	 * Each index uses IF NOT EXISTS, so repeated calls from onCreate and several upgrade steps do
	 * not fail on indexes that already exist.
	 */
	public static void addMessageIndexes(SQLiteDatabase db) {
		
		Log.info(LOG_TAG, "addIndexOnTableMessage()>>>");

		db.execSQL("CREATE INDEX IF NOT EXISTS " + MESSAGE_TABLE_NAME + "_index_sender" +
				" ON " + MESSAGE_TABLE_NAME + " (sender);");
		db.execSQL("CREATE INDEX IF NOT EXISTS " + MESSAGE_TABLE_NAME + "_index_receiver" +
				" ON " + MESSAGE_TABLE_NAME + " (receiver);");
		db.execSQL("CREATE INDEX IF NOT EXISTS " + MESSAGE_TABLE_NAME + "_index_type" +
				" ON " + MESSAGE_TABLE_NAME + " (type);");
		db.execSQL("CREATE INDEX IF NOT EXISTS " + MESSAGE_TABLE_NAME + "_index_date" +
				" ON " + MESSAGE_TABLE_NAME + " (date);");
		db.execSQL("CREATE INDEX IF NOT EXISTS " + MESSAGE_TABLE_NAME + "_index_send_date" +
				" ON " + MESSAGE_TABLE_NAME + " (send_date);");
		db.execSQL("CREATE INDEX IF NOT EXISTS " + MESSAGE_TABLE_NAME + "_index_current_username" +
				" ON " + MESSAGE_TABLE_NAME + " (current_username);");
		db.execSQL("CREATE INDEX IF NOT EXISTS " + MESSAGE_TABLE_NAME + "_index_x_msgid" +
				" ON " + MESSAGE_TABLE_NAME + " (x_msgid);");
	}

	/**
	 * The order matters: every row is cleared, then incoming rows take their receiver, then rows
	 * sent by SELF take the username extracted from their contact. Rows that match neither case,
	 * such as an incoming row whose receiver starts with g, are left as an empty string.
	 */
	public static void updateCurrentUsernames(SQLiteDatabase db) {
		db.execSQL(SQL_CLEAR_CURRENT_USERNAME);
		db.execSQL(SQL_SET_CURRENT_USERNAME_FROM_RECEIVER);
		Cursor c = db.rawQuery(SQL_SELECT_SELF_CONTACTS, null);
		if(c != null)
		{
			HashMap<Integer, String> usernames = new HashMap<Integer, String>();
				int id_col_idx = c.getColumnIndex("id");
				int contact_col_idx = c.getColumnIndex("contact");
				// The cursor is read fully and closed before any update runs, so no query is left
				// open while the rows it reads are changed.
				while (c.moveToNext()) {
					usernames.put(c.getInt(id_col_idx), c.getString(contact_col_idx));
				}
				c.close();
			Iterator<Integer> ite = usernames.keySet().iterator();
			Integer tmpId;
			while(ite.hasNext()){
				tmpId = ite.next();
				// Updates rows one at a time by id, binding the extracted username and the row id
				// to the two placeholders.
				db.execSQL(SQL_UPDATE_CURRENT_USERNAME_BY_ID,new Object[]{
						SipUri.extractUsername(usernames.get(tmpId)),
						tmpId
				});
			}
		}
	}

	/**
	 * Fills in send_date for every message. A value that parses to a number above 0 is kept, and
	 * any other value is replaced with the local date column. For example, a row with send_date
	 * "1500" keeps 1500, while a row whose send_date parses to 0 and whose date is 1200 gets
	 * "1200".
	 */
	public static void backfillSendDates(SQLiteDatabase db) {
		String SQL_SELECT_ALL_DATES = "select date,send_date,id"
				+ " from " + MESSAGE_TABLE_NAME;

		String SQL_UPDATE_SEND_DATE_BY_ID = "update "+MESSAGE_TABLE_NAME
				+" set send_date=?"
				+"  where id=?";

		Cursor c = db.rawQuery(SQL_SELECT_ALL_DATES, null);
		if(c != null)
		{
			HashMap<Integer, String> dates = new HashMap<Integer, String>();
			// Despite its name, this index points at the id column, and it is used as the map key
			// below.
			int date_col_idx = c.getColumnIndex("id");
			int send_date_col_idx = c.getColumnIndex("send_date");
			int local_date_col_idx = c.getColumnIndex("date");
			long send_date;
			while (c.moveToNext()) {
				// Constants.parseLong decides what counts as present; only a result above 0 keeps
				// the server value.
				send_date = Constants.parseLong(c.getString(send_date_col_idx));
				if(send_date > 0)
					dates.put(c.getInt(date_col_idx),send_date + "");
				else
					dates.put(c.getInt(date_col_idx), c.getLong(local_date_col_idx) + "");
			}
			c.close();
			Iterator<Integer> ite = dates.keySet().iterator();
			Integer tmpId;
			while(ite.hasNext()){
				tmpId = ite.next();
				// Each collected value is passed through SipUri.extractUsername before it is
				// written back by id.
				db.execSQL(SQL_UPDATE_SEND_DATE_BY_ID, new Object[]{
						SipUri.extractUsername(dates.get(tmpId)),
						tmpId
				});
			}
		}
	}

	/**
	 * 关联数据库表的增加列属性
	 * @param db
	 * @param tableName
	 * @param columnName
	 * @param type
	 */
    public static void addColumnToTable( SQLiteDatabase db, String tableName,
            String columnName, String type) {
		// Delegates to addColumn; because SQLite rejects adding a column that already exists,
		// every caller in onUpgrade wraps this in a try block.
		addColumn(db, tableName, columnName, type);
	}

	/**
	 * Drops and recreates the conversations table, then asks Conversation.initializeConversations
	 * to refill it from the given database. If refilling throws, the error is logged and the table
	 * keeps only the rows inserted before the failure, possibly none.
	 */
	public static void initConversationsTable(Context ctx, SQLiteDatabase db) {
		Log.warn(LOG_TAG, "initConversationsTable>>> start");
		db.execSQL(DatabaseHelper.SQL_DROP_CONVERSATIONS);
		db.execSQL(DatabaseHelper.SQL_CREATE_CONVERSATIONS);
		try {
			Conversation.initializeConversations(ctx,db);
		} catch (Exception e) {
			Log.logException(LOG_TAG, "initConversationsTable>>>",e);
		}
		Log.warn(LOG_TAG, "initConversationsTable>>> end");
	}

	/**
	 * Delegates unconditionally, so each call drops and rebuilds the table even when it already
	 * exists.
	 */
	public static void ensureConversationsTable(Context ctx, SQLiteDatabase db) {
		initConversationsTable(ctx,db);
	}

	/**
	 * Takes one bound argument, the receiver written into every message whose receiver is an empty
	 * string.
	 */
	public static final String SQL_FILL_EMPTY_RECEIVER = "UPDATE "
			+ MESSAGE_TABLE_NAME + " set receiver"
			+ "=? WHERE receiver=''";

	public static final String SQL_CLEAR_CURRENT_USERNAME = "UPDATE "
			+ MESSAGE_TABLE_NAME + " set current_username ='';";

	/**
	 * Covers incoming messages only; receivers matching LIKE 'g%' are excluded, and SQLite's LIKE
	 * ignores ASCII case by default, so G also matches.
	 */
	public static final String SQL_SET_CURRENT_USERNAME_FROM_RECEIVER = "UPDATE "
			+ MESSAGE_TABLE_NAME + " set current_username"
			+ " = receiver"
			+ " WHERE sender != 'SELF' AND "
			+ "receiver NOT LIKE 'g%';";

	/**
	 * Selects the outgoing rows, whose current_username updateCurrentUsernames derives from the
	 * contact column instead.
	 */
	public static final String SQL_SELECT_SELF_CONTACTS = "SELECT  id, "
			+ "contact"
			+ " from " + MESSAGE_TABLE_NAME
			+ " where sender = 'SELF'";

	public static final String SQL_UPDATE_CURRENT_USERNAME_BY_ID = "update "+MESSAGE_TABLE_NAME
			+" set current_username=?"
			+"  where id=?";

	/**
	 * 判断该数据库表是否已经被初始化过
	 * @return
	 */
	public boolean isInitialized() {
		
		// Returns the flag as it stands; it starts as false for each new DBAdapter.
		return initialized;
	}

    /**
     * 关联数据库，删除某个表的某一列
     * @param db 数据库连接
     * @param table 表名
     * @param value 一列
     */
	public static void dropColumn(SQLiteDatabase db, String table, String value) {

		// Table and column names are inserted into the SQL without quoting. The call works only
		// where the device's SQLite supports ALTER TABLE DROP COLUMN; otherwise execSQL throws an
		// SQLiteException.
		db.execSQL("ALTER TABLE " + table + " DROP  COLUMN " + value);
	}

    /**
     * 为某表增加一列
     * @param db SQL链接
     * @param table 表名
     * @param column 列名
     * @param type 类型名
     */
	public static void addColumn(SQLiteDatabase db, String table,
			String column, String type) {

		// The type is appended as given, so it can carry constraints such as DEFAULT 0. Adding a
		// column that already exists throws an SQLiteException.
		db.execSQL("ALTER TABLE " + table + " ADD " + column + " " + type);
	}
}
