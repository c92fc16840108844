/*
 * Routes content URIs through a UriMatcher either to tables of the account database from
 * DBAdapter.DatabaseHelper or to an in-memory map of account registration states. query builds its
 * statement with SQLiteQueryBuilder and puts any id taken from the path in front of the caller's
 * arguments. insert, update and delete write the table, then refresh the Conversation rows of the
 * peers touched and notify the messages and thread URIs so observing cursors re-query. Changes to
 * the mute and pin tables also notify the thread URI, because the thread query joins them. Without
 * a database, query and insert return null and update and delete return 0.
 */
package com.daldaren.component.commonlib.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.daldaren.component.commonlib.api.message.Conversation;
import com.daldaren.component.commonlib.api.message.MessageNotifyFilter;
import com.daldaren.component.commonlib.api.message.MessageTopFilter;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.sipapi.SipMessageApp;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.sipapi.SipProfileState;
import com.daldaren.component.commonlib.utils.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Content provider of the message database (authority SipManager.dbAuthority, "&lt;package&gt;.db"),
 * over the per-account database of DBAdapter: messages (messages, messages/#), conversations
 * (thread, thread/peer), call logs (calllogs, calllogs/#), the mute and pin lists
 * (message_notify_filter, message_top_filter), app messages (message_app) and the registration
 * state of the accounts (accounts_status, accounts_status/#), which is kept in memory only.
 * Every change of messages also rewrites the conversations rows of the peers concerned.
 */
public class DBProvider extends ContentProvider {
    public static final String TAG = "DBProvider";

    /**
     * Match codes are used only inside the switch statements below; each must stay distinct.
     */
    private static final int MESSAGES = 1;
    private static final int MESSAGES_ID = 2;
    private static final int THREADS = 3;
    private static final int THREADS_ID = 4;
    private static final int CALLLOGS = 5;
    private static final int CALLLOGS_ID = 6;
    private static final int NOTIFY_FILTERS = 7;
    private static final int TOP_FILTERS = 8;
    private static final int MESSAGE_APPS = 9;
    private static final int ACCOUNTS_STATUS = 10;
    private static final int ACCOUNTS_STATUS_ID = 11;

    /**
     * NO_MATCH makes unknown URIs return -1, which falls to the default branches that throw
     * IllegalArgumentException.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(SipManager.dbAuthority, SipMessage.TABLE_NAME, MESSAGES);
        // "/#" matches only a numeric segment, which ContentUris.parseId and getLastPathSegment
        // later read as the row or account id.
        URI_MATCHER.addURI(SipManager.dbAuthority, SipMessage.TABLE_NAME + "/#", MESSAGES_ID);
        URI_MATCHER.addURI(SipManager.dbAuthority, SipMessage.THREAD_ALIAS, THREADS);
        URI_MATCHER.addURI(SipManager.dbAuthority, SipMessage.THREAD_ALIAS + "/*", THREADS_ID);
        URI_MATCHER.addURI(SipManager.dbAuthority, SipManager.callLogsPath, CALLLOGS);
        URI_MATCHER.addURI(SipManager.dbAuthority, SipManager.callLogsPath + "/#", CALLLOGS_ID);
        URI_MATCHER.addURI(SipManager.dbAuthority, MessageNotifyFilter.TABLE_NAME, NOTIFY_FILTERS);
        URI_MATCHER.addURI(SipManager.dbAuthority, MessageTopFilter.TABLE_NAME, TOP_FILTERS);
        URI_MATCHER.addURI(SipManager.dbAuthority, SipMessageApp.TABLE_NAME, MESSAGE_APPS);
        URI_MATCHER.addURI(SipManager.dbAuthority, SipProfile.ACCOUNTS_STATUS_TABLE_NAME, ACCOUNTS_STATUS);
        URI_MATCHER.addURI(SipManager.dbAuthority, SipProfile.ACCOUNTS_STATUS_TABLE_NAME + "/#", ACCOUNTS_STATUS_ID);
    }

    /**
     * The conversations with their mute flag (is_filtered) and pin state (alaways_top2, top_time2)
     * of the current account.
     */
    private static final String THREADS_TABLES = Conversation.TABLE_NAME
            + " LEFT JOIN " + MessageNotifyFilter.TABLE_NAME + " ON " + Conversation.TABLE_NAME + "."
            + Conversation.FIELD_USERNAME + "=" + MessageNotifyFilter.TABLE_NAME + "." + MessageNotifyFilter.COLUMN_USERNAME
            + " LEFT JOIN " + MessageTopFilter.TABLE_NAME + " ON " + Conversation.TABLE_NAME + "."
            + Conversation.FIELD_USERNAME + "=" + MessageTopFilter.TABLE_NAME + "." + MessageTopFilter.COLUMN_USERNAME
            + " AND " + MessageTopFilter.TABLE_NAME + "." + MessageTopFilter.COLUMN_CURRENT_USERNAME + "=?";

    /**
     * rowid is aliased as _id, the column Android cursor adapters require. is_filtered is 1 when a
     * mute row exists for the username and 0 otherwise. IFNULL turns a missing pin row into 0 so
     * unpinned conversations sort as not pinned.
     */
    private static final String[] THREADS_PROJECTION = new String[]{
            Conversation.TABLE_NAME + ".rowid AS _id",
            Conversation.TABLE_NAME + ".*",
            "(CASE WHEN " + MessageNotifyFilter.TABLE_NAME + "." + MessageNotifyFilter.COLUMN_USERNAME
                    + " IS NULL THEN 0 ELSE 1 END) AS is_filtered",
            "IFNULL(" + MessageTopFilter.TABLE_NAME + "." + MessageTopFilter.COLUMN_ALWAYS_TOP + ",0) AS "
                    + MessageTopFilter.COLUMN_ALWAYS_TOP,
            "IFNULL(" + MessageTopFilter.TABLE_NAME + "." + MessageTopFilter.COLUMN_TOP_TIME + ",0) AS "
                    + MessageTopFilter.COLUMN_TOP_TIME
    };

    /**
     * Pinned conversations come first, newest pin first, then the rest by latest timestamp.
     * Example: A pinned with top time 200, B pinned with 100, C unpinned but newest gives A, B, C.
     */
    private static final String THREADS_DEFAULT_ORDER = MessageTopFilter.COLUMN_ALWAYS_TOP + " DESC, "
            + MessageTopFilter.COLUMN_TOP_TIME + " DESC, " + Conversation.FIELD_TIMESTAMP + " DESC";

    /**
     * All columns plus the message id repeated under the _id name that cursor adapters expect.
     */
    private static final String[] MESSAGES_DEFAULT_PROJECTION = new String[]{"*", SipMessage.FIELD_ID + " AS _id"};

    /**
     * Oldest message first, the order used for one peer's message list.
     */
    private static final String MESSAGES_DEFAULT_ORDER = SipMessage.FIELD_DATE + " ASC";

    /**
     * Registration states by account id (SipProfileState columns).
     */
    private final Map<Long, ContentValues> accountStates = new LinkedHashMap<Long, ContentValues>();

    @Override
    public boolean onCreate() {
        // Nothing is opened here; each operation fetches its database through getDatabase at call
        // time.
        return true;
    }

    /**
     * The database of the logged-in account; null before any account is known.
     */
    private SQLiteDatabase getDatabase() {
        Context context = getContext();
        // The helper is looked up on every call rather than cached in this provider.
        DBAdapter.DatabaseHelper helper = DBAdapter.DatabaseHelper.getInstance(context);
        return helper != null ? helper.getWritableDatabase() : null;
    }

    private void notifyChange(Uri uri) {
        Context context = getContext();
        // getContext can be null before the provider is attached; notifications are then skipped.
        if (context != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }

    private static String whereWithId(String column, String selection) {
        // The caller's selection is parenthesised so an OR inside it cannot widen the id match.
        // Example: column _id with "read=0 OR type=1" gives "_id=? AND (read=0 OR type=1)".
        return TextUtils.isEmpty(selection) ? column + "=?" : column + "=? AND (" + selection + ")";
    }

    private static String[] argsWithId(String id, String[] selectionArgs) {
        // The id goes to index 0 to bind the first "?", which whereWithId places before the
        // caller's selection. Example: id "7" with {"a","b"} gives {"7","a","b"}.
        if (selectionArgs == null || selectionArgs.length == 0) {
            return new String[]{id};
        }
        String[] args = new String[selectionArgs.length + 1];
        args[0] = id;
        System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
        return args;
    }

    @Override
    public String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case MESSAGES:
            // A thread URI lists the messages of one peer, so it reports the message directory
            // type.
            case THREADS_ID:
                return SipManager.mimeTypeDirPrefix + ".message";
            case MESSAGES_ID:
                return SipManager.mimeTypeItemPrefix + ".message";
            case THREADS:
                return SipManager.mimeTypeDirPrefix + ".thread";
            case CALLLOGS:
                return SipManager.callLogMimeTypeDir;
            case CALLLOGS_ID:
                return SipManager.callLogMimeTypeItem;
            case NOTIFY_FILTERS:
            case TOP_FILTERS:
                return SipManager.filterMimeTypeDir;
            case MESSAGE_APPS:
                return SipManager.mimeTypeDirPrefix + ".message_app";
            case ACCOUNTS_STATUS:
                return SipManager.mimeTypeDirPrefix + ".account_status";
            case ACCOUNTS_STATUS_ID:
                return SipManager.mimeTypeItemPrefix + ".account_status";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = URI_MATCHER.match(uri);
        // Account states are answered from memory before the database lookup, so they work even
        // while getDatabase returns null.
        if (match == ACCOUNTS_STATUS || match == ACCOUNTS_STATUS_ID) {
            return queryAccountStates(uri, match, projection);
        }
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return null;
        }
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // args starts as the caller's arguments and is replaced wherever a path id or the join
        // argument must come first.
        String[] args = selectionArgs;
        switch (match) {
            case MESSAGES:
                qb.setTables(SipMessage.TABLE_NAME);
                if (projection == null) {
                    projection = MESSAGES_DEFAULT_PROJECTION;
                }
                break;
            case MESSAGES_ID:
                qb.setTables(SipMessage.TABLE_NAME);
                if (projection == null) {
                    projection = MESSAGES_DEFAULT_PROJECTION;
                }
                selection = whereWithId(SipMessage.FIELD_ID, selection);
                // The last segment is the numeric id that the "/#" pattern matched.
                args = argsWithId(uri.getLastPathSegment(), selectionArgs);
                break;
            case THREADS:
                // Selection and order refer to the columns of the projection below.
                qb.setTables(THREADS_TABLES);
                if (projection == null) {
                    projection = THREADS_PROJECTION;
                }
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = THREADS_DEFAULT_ORDER;
                }
                // The current username is the first argument: it belongs to the join, which
                // comes before the selection in the statement.
                args = argsWithId(SipProfile.getCurrentAccountUsername(getContext()), selectionArgs);
                break;
            case THREADS_ID:
                qb.setTables(SipMessage.TABLE_NAME);
                if (projection == null) {
                    projection = MESSAGES_DEFAULT_PROJECTION;
                }
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = MESSAGES_DEFAULT_ORDER;
                }
                // Restricts to messages whose peer expression equals the peer named in the path,
                // oldest first unless the caller gives an order.
                selection = whereWithId(SipMessage.PEER_EXPRESSION, selection);
                args = argsWithId(uri.getLastPathSegment(), selectionArgs);
                break;
            case CALLLOGS:
                // The call log table is named by the callLogsPath string itself.
                qb.setTables(SipManager.callLogsPath);
                break;
            case CALLLOGS_ID:
                qb.setTables(SipManager.callLogsPath);
                selection = whereWithId("_id", selection);
                args = argsWithId(uri.getLastPathSegment(), selectionArgs);
                break;
            case NOTIFY_FILTERS:
                qb.setTables(MessageNotifyFilter.TABLE_NAME);
                break;
            case TOP_FILTERS:
                qb.setTables(MessageTopFilter.TABLE_NAME);
                break;
            case MESSAGE_APPS:
                qb.setTables(SipMessageApp.TABLE_NAME);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // No grouping or having clause is used for any match.
        Cursor c = qb.query(db, projection, selection, args, null, null, sortOrder);
        if (c != null && getContext() != null) {
            // Registers the cursor on the requested URI so a later notifyChange on it marks the
            // cursor for re-query.
            c.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = URI_MATCHER.match(uri);
        if (match == ACCOUNTS_STATUS_ID) {
            // The account id comes from the path and overrides any ACCOUNT_ID inside values, so
            // the map key and the stored column always agree.
            long accountId = ContentUris.parseId(uri);
            // The stored state is a copy, so later changes to the caller's values do not alter it.
            // Inserting again for the same id replaces the previous state.
            ContentValues state = new ContentValues(values);
            state.put(SipProfileState.ACCOUNT_ID, accountId);
            synchronized (accountStates) {
                accountStates.put(accountId, state);
            }
            notifyChange(uri);
            return uri;
        }
        SQLiteDatabase db = getDatabase();
        // The null check on values applies only to database inserts; the account-state branch
        // above has already returned.
        if (db == null || values == null) {
            return null;
        }
        long rowId;
        Uri baseUri;
        switch (match) {
            case MESSAGES:
                rowId = db.insert(SipMessage.TABLE_NAME, null, values);
                // SQLiteDatabase.insert returns -1 on failure; nothing is refreshed or notified
                // then.
                if (rowId < 0) {
                    return null;
                }
                // The one peer of the new message is refreshed before notifying, so thread
                // observers re-query an updated conversation row.
                Conversation.refreshConversation(db, peerOf(values));
                notifyChange(SipMessage.MESSAGES_URI);
                notifyChange(SipMessage.THREAD_URI);
                // The returned URI points at the item path, while notifications go to the list
                // URIs.
                return ContentUris.withAppendedId(SipMessage.MESSAGES_ITEM_URI, rowId);
            case CALLLOGS:
                rowId = db.insert(SipManager.callLogsPath, null, values);
                baseUri = SipManager.callLogsUri;
                break;
            case NOTIFY_FILTERS:
                // On a constraint conflict the existing row is replaced instead of the insert
                // failing.
                rowId = db.insertWithOnConflict(MessageNotifyFilter.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                baseUri = MessageNotifyFilter.CONTENT_URI;
                // The thread URI is notified before the row id is checked, because the thread
                // query joins this table.
                notifyChange(SipMessage.THREAD_URI);
                break;
            case TOP_FILTERS:
                rowId = db.insertWithOnConflict(MessageTopFilter.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                baseUri = MessageTopFilter.CONTENT_URI;
                notifyChange(SipMessage.THREAD_URI);
                break;
            case MESSAGE_APPS:
                rowId = db.insertWithOnConflict(SipMessageApp.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                baseUri = SipMessageApp.CONTENT_URI;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Shared exit for the cases that break out of the switch; only a successful insert
        // notifies and returns an item URI.
        if (rowId < 0) {
            return null;
        }
        notifyChange(baseUri);
        return ContentUris.withAppendedId(baseUri, rowId);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = URI_MATCHER.match(uri);
        // Account states go to the in-memory map; selection and selectionArgs do not apply to
        // them.
        if (match == ACCOUNTS_STATUS || match == ACCOUNTS_STATUS_ID) {
            return updateAccountStates(uri, match, values);
        }
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return 0;
        }
        int count;
        switch (match) {
            case MESSAGES:
            case MESSAGES_ID: {
                if (match == MESSAGES_ID) {
                    selection = whereWithId(SipMessage.FIELD_ID, selection);
                    selectionArgs = argsWithId(uri.getLastPathSegment(), selectionArgs);
                }
                // Peers are read both before and after the update, and the two sets are merged. A
                // message whose sender or receiver changes therefore refreshes both its old and
                // its new conversation, e.g. a move from peer X to peer Y refreshes both X and Y.
                Set<String> peers = queryPeers(db, selection, selectionArgs);
                count = db.update(SipMessage.TABLE_NAME, values, selection, selectionArgs);
                // When no row changed, conversations are not refreshed and nothing is notified.
                if (count > 0) {
                    peers.addAll(queryPeers(db, selection, selectionArgs));
                    refreshConversations(db, peers);
                    notifyChange(SipMessage.MESSAGES_URI);
                    notifyChange(SipMessage.THREAD_URI);
                }
                return count;
            }
            case CALLLOGS:
                count = db.update(SipManager.callLogsPath, values, selection, selectionArgs);
                break;
            case CALLLOGS_ID:
                count = db.update(SipManager.callLogsPath, values, whereWithId("_id", selection),
                        argsWithId(uri.getLastPathSegment(), selectionArgs));
                break;
            case NOTIFY_FILTERS:
                count = db.update(MessageNotifyFilter.TABLE_NAME, values, selection, selectionArgs);
                notifyChange(SipMessage.THREAD_URI);
                break;
            case TOP_FILTERS:
                count = db.update(MessageTopFilter.TABLE_NAME, values, selection, selectionArgs);
                notifyChange(SipMessage.THREAD_URI);
                break;
            case MESSAGE_APPS:
                count = db.update(SipMessageApp.TABLE_NAME, values, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Other tables notify only the requested URI and only when rows changed; the filter cases
        // above have already notified the thread URI whatever the count.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = URI_MATCHER.match(uri);
        if (match == ACCOUNTS_STATUS || match == ACCOUNTS_STATUS_ID) {
            synchronized (accountStates) {
                // ACCOUNTS_STATUS clears every state, and ACCOUNTS_STATUS_ID removes one. Either
                // way the method reports 1, whatever was removed.
                if (match == ACCOUNTS_STATUS) {
                    accountStates.clear();
                } else {
                    accountStates.remove(ContentUris.parseId(uri));
                }
            }
            notifyChange(uri);
            return 1;
        }
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return 0;
        }
        int count;
        switch (match) {
            case MESSAGES:
            case MESSAGES_ID:
            case THREADS_ID: {
                if (match == MESSAGES_ID) {
                    selection = whereWithId(SipMessage.FIELD_ID, selection);
                    selectionArgs = argsWithId(uri.getLastPathSegment(), selectionArgs);
                } else if (match == THREADS_ID) {
                    selection = whereWithId(SipMessage.PEER_EXPRESSION, selection);
                    selectionArgs = argsWithId(uri.getLastPathSegment(), selectionArgs);
                }
                // Peers must be read before the delete, since removed rows can no longer be
                // queried. Refresh and notifications then run even when nothing was deleted.
                Set<String> peers = queryPeers(db, selection, selectionArgs);
                count = db.delete(SipMessage.TABLE_NAME, selection, selectionArgs);
                refreshConversations(db, peers);
                notifyChange(SipMessage.MESSAGES_URI);
                notifyChange(SipMessage.THREAD_URI);
                return count;
            }
            case THREADS:
                // Clearing all threads empties the messages and conversations tables in one
                // transaction and ignores any selection. The count returned is the number of
                // messages deleted.
                db.beginTransaction();
                try {
                    count = db.delete(SipMessage.TABLE_NAME, null, null);
                    db.delete(Conversation.TABLE_NAME, null, null);
                    db.setTransactionSuccessful();
                } finally {
                    // endTransaction without setTransactionSuccessful rolls both deletes back if
                    // either threw.
                    db.endTransaction();
                }
                notifyChange(SipMessage.MESSAGES_URI);
                notifyChange(SipMessage.THREAD_URI);
                return count;
            case CALLLOGS:
                count = db.delete(SipManager.callLogsPath, selection, selectionArgs);
                break;
            case CALLLOGS_ID:
                count = db.delete(SipManager.callLogsPath, whereWithId("_id", selection),
                        argsWithId(uri.getLastPathSegment(), selectionArgs));
                break;
            case NOTIFY_FILTERS:
                count = db.delete(MessageNotifyFilter.TABLE_NAME, selection, selectionArgs);
                notifyChange(SipMessage.THREAD_URI);
                break;
            case TOP_FILTERS:
                count = db.delete(MessageTopFilter.TABLE_NAME, selection, selectionArgs);
                notifyChange(SipMessage.THREAD_URI);
                break;
            case MESSAGE_APPS:
                count = db.delete(SipMessageApp.TABLE_NAME, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    /**
     * The peer of a message to insert: its receiver when sent by SELF, else its sender.
     */
    private static String peerOf(ContentValues values) {
        String sender = values.getAsString(SipMessage.FIELD_SENDER);
        // Example: sender SELF with receiver "1001" gives "1001"; sender "1001" gives "1001". With
        // no sender column the result is null.
        return SipMessage.SELF.equals(sender) ? values.getAsString(SipMessage.FIELD_RECEIVER) : sender;
    }

    /**
     * The peers of the messages the selection matches.
     */
    private static Set<String> queryPeers(SQLiteDatabase db, String selection, String[] selectionArgs) {
        Set<String> peers = new HashSet<String>();
        // The first argument asks for distinct rows, so each peer is returned once; rows with a
        // null peer are skipped below.
        Cursor c = db.query(true, SipMessage.TABLE_NAME, new String[]{SipMessage.PEER_EXPRESSION},
                selection, selectionArgs, null, null, null, null);
        try {
            while (c.moveToNext()) {
                if (!c.isNull(0)) {
                    peers.add(c.getString(0));
                }
            }
        } finally {
            c.close();
        }
        return peers;
    }

    private static void refreshConversations(SQLiteDatabase db, Set<String> peers) {
        for (String peer : peers) {
            try {
                // A failure is logged per peer, so one bad conversation neither stops the others
                // nor fails the caller's write.
                Conversation.refreshConversation(db, peer);
            } catch (Exception e) {
                Log.logException(TAG, "refresh conversation " + peer, e);
            }
        }
    }

    private Cursor queryAccountStates(Uri uri, int match, String[] projection) {
        // Without a projection every state column is returned. A column missing from a stored
        // state gives a null cell, because ContentValues.get returns null for an absent key.
        String[] columns = projection != null ? projection : SipProfileState.FULL_PROJECTION;
        MatrixCursor cursor = new MatrixCursor(columns);
        ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
        // States are copied under the lock and the cursor is filled outside it, so a slow consumer
        // never holds the map lock.
        synchronized (accountStates) {
            if (match == ACCOUNTS_STATUS_ID) {
                ContentValues state = accountStates.get(ContentUris.parseId(uri));
                if (state != null) {
                    rows.add(new ContentValues(state));
                }
            } else {
                for (ContentValues state : accountStates.values()) {
                    rows.add(new ContentValues(state));
                }
            }
        }
        for (ContentValues state : rows) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = state.get(columns[i]);
            }
            cursor.addRow(row);
        }
        if (getContext() != null) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    private int updateAccountStates(Uri uri, int match, ContentValues values) {
        int count = 0;
        synchronized (accountStates) {
            if (match == ACCOUNTS_STATUS_ID) {
                // putAll merges into the stored state; an unknown account id creates no entry and
                // counts 0.
                ContentValues state = accountStates.get(ContentUris.parseId(uri));
                if (state != null) {
                    state.putAll(values);
                    count = 1;
                }
            } else {
                // ACCOUNTS_STATUS applies the values to every stored account. The count is the
                // number of states touched, 0 when the map is empty.
                for (ContentValues state : accountStates.values()) {
                    state.putAll(values);
                    count++;
                }
            }
        }
        // Observers are notified only when at least one state changed.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }
}
