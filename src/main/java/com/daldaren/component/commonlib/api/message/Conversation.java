/*
 * Builds and keeps up conversation rows with raw SQL over the messages table, grouping messages by
 * the peer expression (the receiver for outgoing messages, the sender otherwise).
 * initializeConversations collects every distinct peer and hands each one to refreshConversation.
 * That method counts the peer's messages, its unread received ones and its unread mentions, then
 * copies the newest message's fields and writes the row. Reads for the UI go through the
 * provider's thread URI ordered by timestamp, and queryUsernames filters the peers into persons or
 * groups with EduContacts. The three pinning methods all forward to the same MessageTopFilter
 * call.
 */
package com.daldaren.component.commonlib.api.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.utils.Log;

import java.util.ArrayList;

/**
 * The conversation list: table "conversations" of the message database, one row per peer with
 * the message count, the last message (text, type, state, time), the unread count and whether an
 * unread message mentions the user. The db provider keeps the rows in step with the messages
 * table; pinning a conversation goes through MessageTopFilter.
 */
public class Conversation {
    public static final String TAG = "Conversation";

    /**
     * Table that refreshConversation writes; the thread URI queries use the same FIELD_ column
     * names.
     */
    public static final String TABLE_NAME = "conversations";

    public static final String FIELD_USERNAME = "_username";
    public static final String FIELD_MESSAGE_COUNT = "message_count";
    public static final String FIELD_MESSAGE_TEXT = "message_text";
    public static final String FIELD_UNREAD_COUNT = "unread_count";
    /**
     * Stored as the string "1" or "0", derived from the count of unread mentions.
     */
    public static final String FIELD_IS_AT = "isAt";
    public static final String FIELD_TIMESTAMP = "timestamp";
    public static final String FIELD_MESSAGE_TYPE = "message_type";
    public static final String FIELD_MESSAGE_STATUS = "message_status";
    public static final String FIELD_GROUP_FROM = "group_from";
    public static final String FIELD_MESSAGE_BOX_TYPE = "message_box_type";
    public static final String FIELD_PROPORTION = "proportion";

    /**
     * Lists each peer once, using the same peer expression as the counts below, so a row for peer
     * X covers both directions of the chat.
     */
    private static final String SQL_SELECT_PEERS = "SELECT DISTINCT " + SipMessage.PEER_EXPRESSION
            + " FROM " + SipMessage.TABLE_NAME;

    /**
     * Returns three numbers for one peer in one pass: all its messages, unread messages not sent
     * by SELF, and unread messages flagged as mentions; SUM over CASE counts the matching rows.
     */
    private static final String SQL_COUNT_MESSAGES = "SELECT COUNT(*),"
            + " SUM(CASE WHEN " + SipMessage.FIELD_READ + "=0 AND " + SipMessage.FIELD_SENDER + "!='" + SipMessage.SELF
            + "' THEN 1 ELSE 0 END),"
            + " SUM(CASE WHEN " + SipMessage.FIELD_READ + "=0 AND " + SipMessage.FIELD_IS_AT + "='1' THEN 1 ELSE 0 END)"
            + " FROM " + SipMessage.TABLE_NAME + " WHERE " + SipMessage.PEER_EXPRESSION + "=?";

    /**
     * Picks the peer's newest message; ties on date go to the larger id, so the choice is stable.
     */
    private static final String SQL_LAST_MESSAGE = "SELECT " + SipMessage.FIELD_BODY + ","
            + SipMessage.FIELD_DATE + "," + SipMessage.FIELD_MIME_TYPE + "," + SipMessage.FIELD_STATUS + ","
            + SipMessage.FIELD_GROUP_FROM + "," + SipMessage.FIELD_TYPE + "," + SipMessage.FIELD_UPLOAD_PROPORTION
            + " FROM " + SipMessage.TABLE_NAME + " WHERE " + SipMessage.PEER_EXPRESSION + "=?"
            + " ORDER BY " + SipMessage.FIELD_DATE + " DESC, " + SipMessage.FIELD_ID + " DESC LIMIT 1";

    /**
     * Fills the (empty) conversations table from the messages table.
     */
    public static void initializeConversations(Context context, SQLiteDatabase db) {
        // Peers are collected and the cursor is closed before any refresh runs, so no refresh
        // writes while this read cursor is still open.
        ArrayList<String> peers = new ArrayList<String>();
        Cursor c = db.rawQuery(SQL_SELECT_PEERS, null);
        try {
            while (c.moveToNext()) {
                // Rows with a null peer are skipped; refreshConversation would ignore them anyway.
                if (!c.isNull(0)) {
                    peers.add(c.getString(0));
                }
            }
        } finally {
            c.close();
        }
        for (String peer : peers) {
            refreshConversation(db, peer);
        }
    }

    /**
     * Rewrites the row of the conversation with the given peer from its messages; a peer without
     * messages loses its row.
     */
    public static void refreshConversation(SQLiteDatabase db, String peer) {
        // A null peer matches no row, so nothing is written or deleted.
        if (peer == null) {
            return;
        }
        String[] args = new String[]{peer};
        int count = 0;
        int unread = 0;
        int unreadAt = 0;
        Cursor c = db.rawQuery(SQL_COUNT_MESSAGES, args);
        try {
            if (c.moveToFirst()) {
                count = c.getInt(0);
                unread = c.getInt(1);
                unreadAt = c.getInt(2);
            }
        } finally {
            c.close();
        }
        // Example: once the last message with peer X is deleted, count is 0 and X's row is removed
        // rather than left with stale text.
        if (count == 0) {
            db.delete(TABLE_NAME, FIELD_USERNAME + "=?", args);
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put(FIELD_USERNAME, peer);
        cv.put(FIELD_MESSAGE_COUNT, count);
        cv.put(FIELD_UNREAD_COUNT, unread);
        // Example: two unread mentions give "1"; zero gives "0".
        cv.put(FIELD_IS_AT, unreadAt > 0 ? "1" : "0");
        c = db.rawQuery(SQL_LAST_MESSAGE, args);
        try {
            if (c.moveToFirst()) {
                cv.put(FIELD_MESSAGE_TEXT, c.getString(0));
                cv.put(FIELD_TIMESTAMP, c.getLong(1));
                cv.put(FIELD_MESSAGE_TYPE, c.getString(2));
                cv.put(FIELD_MESSAGE_STATUS, c.getInt(3));
                cv.put(FIELD_GROUP_FROM, c.getString(4));
                cv.put(FIELD_MESSAGE_BOX_TYPE, c.getInt(5));
                cv.put(FIELD_PROPORTION, c.getInt(6));
            }
        } finally {
            c.close();
        }
        // REPLACE overwrites a row that clashes on a unique column instead of failing, and columns
        // not put in cv are not carried over from the old row.
        db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Pins (true) or unpins (false) the conversation with the given peer.
     */
    public static void setUsernameFiltered(Context context, String username, boolean top) {
        // All three pinning methods make this same call with the same arguments, so choosing one
        // over another changes nothing.
        MessageTopFilter.getInstance().setMsgTop(context, username, top);
    }

    public static void setTop(Context context, String username, boolean top) {
        MessageTopFilter.getInstance().setMsgTop(context, username, top);
    }

    public static void setAlwaysTop(Context context, String username, boolean top) {
        MessageTopFilter.getInstance().setMsgTop(context, username, top);
    }

    /**
     * The peers of the most recent conversations with persons, at most limit of them.
     */
    public static ArrayList<String> getSingleUsernames(Context context, int limit) {
        return queryUsernames(context, limit, PEER_PERSON);
    }

    /**
     * The most recent group conversations, at most limit of them.
     */
    public static ArrayList<String> getGroupUsernames(Context context, int limit) {
        return queryUsernames(context, limit, PEER_GROUP);
    }

    /**
     * The peers of the most recent conversations, at most limit of them.
     */
    public static ArrayList<String> getAllUsernames(Context context, int limit) {
        return queryUsernames(context, limit, PEER_ANY);
    }

    /**
     * Filter kinds for queryUsernames: no filter, persons only, groups only.
     */
    private static final int PEER_ANY = 0;
    private static final int PEER_PERSON = 1;
    private static final int PEER_GROUP = 2;

    private static ArrayList<String> queryUsernames(Context context, int limit, int kind) {
        ArrayList<String> usernames = new ArrayList<String>();
        // Without a context there is no resolver, so an empty list is returned instead of
        // throwing.
        if (context == null) {
            return usernames;
        }
        Cursor c = null;
        try {
            c = context.getContentResolver().query(SipMessage.THREAD_URI, new String[]{FIELD_USERNAME},
                    null, null, FIELD_TIMESTAMP + " DESC");
            // The size test runs before each add, so at most limit names come back; a limit of 0
            // or less gives an empty list, and a null cursor ends the loop at once.
            while (c != null && c.moveToNext() && usernames.size() < limit) {
                String username = c.getString(0);
                // A null name is skipped and does not count towards the limit.
                if (username == null) {
                    continue;
                }
                if (kind == PEER_ANY
                        || (kind == PEER_PERSON && EduContacts.isPerson(username))
                        || (kind == PEER_GROUP && EduContacts.isGroup(username))) {
                    usernames.add(username);
                }
            }
        } catch (Exception e) {
            // Any query failure is logged, and the names read so far are returned, possibly none.
            Log.logException(TAG, "query conversation usernames", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return usernames;
    }
}
