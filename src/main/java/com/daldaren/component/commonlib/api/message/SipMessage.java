package com.daldaren.component.commonlib.api.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.db.TableBase;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.sipapi.SipUri;
import com.daldaren.component.commonlib.utils.Log;

/**
 * One chat message: a row of the "messages" table of the db provider (content URIs below), plus
 * the count and thread queries on it. Outgoing messages have the sender "SELF"; the type tells
 * the state (1 received, 2 sent, 5 failed, 6 sending).
 */
public class SipMessage extends TableBase {
    public static final String TAG = "SipMessage";

    public static final String TABLE_NAME = "messages";
    public static final String THREAD_ALIAS = "thread";

    public static final String SELF = "SELF";

    public static final String FIELD_ID = "id";
    public static final String FIELD_SENDER = "sender";
    public static final String FIELD_RECEIVER = "receiver";
    public static final String FIELD_CURRENT_USERNAME = "current_username";
    public static final String FIELD_CONTACT = "contact";
    public static final String FIELD_BODY = "body";
    public static final String FIELD_MIME_TYPE = "mime_type";
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_DATE = "date";
    public static final String FIELD_IS_AT = "isAt";
    public static final String FIELD_SEND_DATE = "send_date";
    public static final String FIELD_STATUS = "status";
    public static final String FIELD_READ = "read";
    public static final String FIELD_FULL_SENDER = "full_sender";
    public static final String FIELD_RECEIPT_ID = "receipt_id";
    public static final String FIELD_RECEIPT_CONTENT = "receipt_content";
    public static final String FIELD_RECEIPT_UNREAD = "receipt_unread";
    public static final String FIELD_X_MSGID = "x_msgid";
    public static final String FIELD_FILE_PATH = "file_path";
    public static final String FIELD_GROUP_FROM = "group_from";
    public static final String FIELD_UPLOAD_PROPORTION = "upload_proportion";
    public static final String FIELD_AUDIO_READ = "audio_read";
    public static final String FIELD_X_SERV = "x_serv";

    public static final int MESSAGE_TYPE_INBOX = 1;
    public static final int MESSAGE_TYPE_SENT = 2;
    public static final int MESSAGE_TYPE_FAILED = 5;
    public static final int MESSAGE_TYPE_QUEUED = 6;

    public static final int DIRECTION_INCOMING = 1;
    public static final int DIRECTION_OUTGOING = 2;

    /**
     * All messages; an inserted message gets MESSAGES_ITEM_URI/id.
     */
    public static final Uri MESSAGES_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://"
            + SipManager.dbAuthority + "/" + TABLE_NAME);
    public static final Uri MESSAGES_ITEM_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://"
            + SipManager.dbAuthority + "/" + TABLE_NAME + "/");
    /**
     * The conversations, one row per peer (see Conversation); THREAD_ITEM_URI/peer addresses the
     * messages of one conversation.
     */
    public static final Uri THREAD_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://"
            + SipManager.dbAuthority + "/" + THREAD_ALIAS);
    public static final Uri THREAD_ITEM_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://"
            + SipManager.dbAuthority + "/" + THREAD_ALIAS + "/");

    /**
     * The peer of a message row: the receiver of an outgoing message, the sender otherwise.
     */
    public static final String PEER_EXPRESSION = "(CASE WHEN " + FIELD_SENDER + "='" + SELF + "' THEN "
            + FIELD_RECEIVER + " ELSE " + FIELD_SENDER + " END)";

    public static final String[] FULL_PROJECTION = new String[]{
            FIELD_ID, FIELD_SENDER, FIELD_RECEIVER, FIELD_CURRENT_USERNAME, FIELD_CONTACT, FIELD_BODY,
            FIELD_MIME_TYPE, FIELD_TYPE, FIELD_DATE, FIELD_IS_AT, FIELD_SEND_DATE, FIELD_STATUS,
            FIELD_READ, FIELD_FULL_SENDER, FIELD_RECEIPT_ID, FIELD_RECEIPT_CONTENT, FIELD_RECEIPT_UNREAD,
            FIELD_X_MSGID, FIELD_FILE_PATH, FIELD_GROUP_FROM, FIELD_UPLOAD_PROPORTION, FIELD_AUDIO_READ,
            FIELD_X_SERV
    };

    private static final SipMessage INSTANCE = new SipMessage();

    public long id = -1;
    public String sender;
    public String receiver;
    public String currentUsername;
    public String contact;
    public String body;
    public String mimeType;
    public int type;
    public long date;
    public String isAt = "0";
    public String sendDate;
    public int status;
    public boolean read;
    public String fullSender;
    public String receiptId;
    public String receiptContent;
    public String receiptUnread = "0";
    public String xMsgId;
    public String filePath;
    public String groupFrom;
    public int uploadProportion;
    public boolean audioRead;
    public boolean xServ;
    /**
     * Action list of a text/actions message chosen in the message menu (not stored).
     */
    public String actions;

    private SipMessage() {
    }

    /**
     * A message to store. id is the row id to use ("" or null for a new one); for outgoing
     * messages it is also kept as contact, which later updates of the row match on.
     */
    public SipMessage(String sender, String receiver, String id, String body, String mimeType, long date,
                      int type, String fullSender, String filePath, int uploadProportion, boolean read,
                      String groupFrom, String currentUsername) {
        this.sender = sender;
        this.receiver = receiver;
        this.contact = id;
        this.id = parseId(id);
        this.body = body;
        this.mimeType = mimeType;
        this.date = date;
        this.sendDate = String.valueOf(date);
        this.type = type;
        this.fullSender = fullSender;
        this.filePath = filePath;
        this.uploadProportion = uploadProportion;
        this.read = read;
        this.groupFrom = groupFrom;
        this.currentUsername = currentUsername;
    }

    /**
     * A message restored from a backup, with its own send date and played state of audio.
     */
    public SipMessage(String sender, String receiver, String contact, String body, String mimeType, long date,
                      String sendDate, int type, String fullSender, String filePath, int uploadProportion,
                      boolean read, String groupFrom, boolean audioRead, String currentUsername) {
        this(sender, receiver, contact, body, mimeType, date, type, fullSender, filePath, uploadProportion,
                read, groupFrom, currentUsername);
        this.id = -1;
        this.sendDate = sendDate;
        this.audioRead = audioRead;
    }

    /**
     * The message at the cursor's position; columns absent from the cursor keep their defaults.
     */
    public SipMessage(Cursor c) {
        id = getLong(c, FIELD_ID, -1);
        sender = getString(c, FIELD_SENDER);
        receiver = getString(c, FIELD_RECEIVER);
        currentUsername = getString(c, FIELD_CURRENT_USERNAME);
        contact = getString(c, FIELD_CONTACT);
        body = getString(c, FIELD_BODY);
        mimeType = getString(c, FIELD_MIME_TYPE);
        type = (int) getLong(c, FIELD_TYPE, 0);
        date = getLong(c, FIELD_DATE, 0);
        isAt = getString(c, FIELD_IS_AT);
        sendDate = getString(c, FIELD_SEND_DATE);
        status = (int) getLong(c, FIELD_STATUS, 0);
        read = getLong(c, FIELD_READ, 0) != 0;
        fullSender = getString(c, FIELD_FULL_SENDER);
        receiptId = getString(c, FIELD_RECEIPT_ID);
        receiptContent = getString(c, FIELD_RECEIPT_CONTENT);
        receiptUnread = getString(c, FIELD_RECEIPT_UNREAD);
        xMsgId = getString(c, FIELD_X_MSGID);
        filePath = getString(c, FIELD_FILE_PATH);
        groupFrom = getString(c, FIELD_GROUP_FROM);
        uploadProportion = (int) getLong(c, FIELD_UPLOAD_PROPORTION, 0);
        audioRead = getLong(c, FIELD_AUDIO_READ, 0) != 0;
        xServ = getLong(c, FIELD_X_SERV, 0) != 0;
    }

    private static long parseId(String id) {
        if (TextUtils.isEmpty(id)) {
            return -1;
        }
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String getString(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index >= 0 ? c.getString(index) : null;
    }

    private static long getLong(Cursor c, String column, long defaultValue) {
        int index = c.getColumnIndex(column);
        if (index < 0 || c.isNull(index)) {
            return defaultValue;
        }
        return c.getLong(index);
    }

    public static SipMessage getInstance() {
        return INSTANCE;
    }

    @Override
    public Uri getContentUri() {
        return MESSAGES_URI;
    }

    @Override
    public String getIdColumn() {
        return FIELD_ID;
    }

    @Override
    public String[] getProjection() {
        return FULL_PROJECTION;
    }

    /**
     * The values to insert for this message; the row id only when one was given.
     */
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        if (id > 0) {
            cv.put(FIELD_ID, id);
        }
        cv.put(FIELD_SENDER, sender);
        cv.put(FIELD_RECEIVER, receiver);
        cv.put(FIELD_CURRENT_USERNAME, currentUsername);
        cv.put(FIELD_CONTACT, contact);
        cv.put(FIELD_BODY, body);
        cv.put(FIELD_MIME_TYPE, mimeType);
        cv.put(FIELD_TYPE, type);
        cv.put(FIELD_DATE, date);
        cv.put(FIELD_IS_AT, isAt);
        cv.put(FIELD_SEND_DATE, sendDate);
        cv.put(FIELD_STATUS, status);
        cv.put(FIELD_READ, read);
        cv.put(FIELD_FULL_SENDER, fullSender);
        cv.put(FIELD_RECEIPT_ID, receiptId);
        cv.put(FIELD_RECEIPT_CONTENT, receiptContent);
        cv.put(FIELD_RECEIPT_UNREAD, receiptUnread);
        cv.put(FIELD_X_MSGID, xMsgId);
        cv.put(FIELD_FILE_PATH, filePath);
        cv.put(FIELD_GROUP_FROM, groupFrom);
        cv.put(FIELD_UPLOAD_PROPORTION, uploadProportion);
        cv.put(FIELD_AUDIO_READ, audioRead);
        cv.put(FIELD_X_SERV, xServ);
        return cv;
    }

    private static Context getContext() {
        return MyApplication.getInstance().getContext();
    }

    /**
     * Number of unread received messages of all conversations.
     */
    public static int getUnreadCount() {
        return countUnread(null);
    }

    /**
     * Number of unread received messages of the conversation with the given peer.
     */
    public static int getUnreadCountFor(String username) {
        if (TextUtils.isEmpty(username)) {
            return 0;
        }
        return countUnread(username);
    }

    private static int countUnread(String peer) {
        Context context = getContext();
        if (context == null) {
            return 0;
        }
        String selection = FIELD_READ + "=0 AND " + FIELD_SENDER + "!='" + SELF + "'";
        String[] args = null;
        if (peer != null) {
            selection += " AND " + PEER_EXPRESSION + "=?";
            args = new String[]{peer};
        }
        int count = 0;
        Cursor c = null;
        try {
            c = context.getContentResolver().query(MESSAGES_URI, new String[]{"COUNT(*)"}, selection, args, null);
            if (c != null && c.moveToFirst()) {
                count = c.getInt(0);
            }
        } catch (Exception e) {
            Log.logException(TAG, "count unread messages", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return count;
    }

    /**
     * The conversations that have unread messages (column _username is the peer). The caller
     * closes the cursor.
     */
    public static Cursor queryThreadUnread() {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        return context.getContentResolver().query(THREAD_URI, null,
                Conversation.FIELD_UNREAD_COUNT + ">0", null, null);
    }

    public String getId() {
        return String.valueOf(id);
    }

    public String getRowId() {
        return String.valueOf(id);
    }

    public String getSender() {
        return sender;
    }

    public String getCurrentUsername() {
        return currentUsername;
    }

    public String getContact() {
        return contact;
    }

    public String getBody() {
        return body;
    }

    /**
     * The content a text/app message carries (its body).
     */
    public String getAppContent() {
        return body;
    }

    /**
     * The body with the attachment data appended by the sender (url and data of a media message).
     */
    public String getExtra() {
        return body;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getType() {
        return type;
    }

    /**
     * The message state, same as getType().
     */
    public int getStatus() {
        return type;
    }

    public long getDate() {
        return date;
    }

    public long getReceivedDate() {
        return date;
    }

    /**
     * The server send time, 0 when unknown.
     */
    public long getSentDate() {
        if (TextUtils.isEmpty(sendDate)) {
            return 0;
        }
        try {
            return Long.parseLong(sendDate);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getFullSender() {
        return fullSender;
    }

    /**
     * The display name in full_sender, or the sender's user name.
     */
    public String getFullSenderName() {
        if (!TextUtils.isEmpty(fullSender)) {
            return SipUri.getDisplayName(fullSender);
        }
        return SipUri.getUserName(sender);
    }

    public String getFilePath() {
        return filePath;
    }

    public String getGroupFrom() {
        return groupFrom;
    }

    /**
     * The group member who sent a group message.
     */
    public String getFrom() {
        return groupFrom;
    }

    public int getUploadProportion() {
        return uploadProportion;
    }

    public boolean isAt() {
        return !TextUtils.isEmpty(isAt) && !"0".equals(isAt);
    }

    public boolean isOutgoing() {
        return SELF.equalsIgnoreCase(sender);
    }

    public boolean isSelfSent() {
        return isOutgoing();
    }

    public int getDirection() {
        return isOutgoing() ? DIRECTION_OUTGOING : DIRECTION_INCOMING;
    }

    /**
     * Read state; for a voice message, whether it was played.
     */
    public boolean isRead() {
        return "audio/basic".equals(mimeType) ? audioRead : read;
    }

    /**
     * Receipt state: "0" not yet read by the other side / not yet confirmed.
     */
    public String getReadStatus() {
        return receiptUnread;
    }

    /**
     * The server's id of the message (x-msgid).
     */
    public String getServerId() {
        return xMsgId;
    }

    public String getXMsgId() {
        return xMsgId;
    }

    public void setXMsgId(String xMsgId) {
        this.xMsgId = xMsgId;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public void setActions(String actions) {
        this.actions = actions;
    }

    /**
     * The other side of the conversation (user name).
     */
    public String getPeer() {
        return isOutgoing() ? receiver : sender;
    }

    /**
     * The SIP URI of the conversation the message belongs to.
     */
    public String getSessionUri() {
        if (!TextUtils.isEmpty(fullSender)) {
            return fullSender;
        }
        return SipUri.getSipAddress(getPeer());
    }

    /**
     * The SIP URI of the own account the message belongs to.
     */
    public String getAccountUri() {
        if (!TextUtils.isEmpty(currentUsername)) {
            return SipUri.getSipAddress(currentUsername);
        }
        return SipProfile.getActiveProfile().getUriString();
    }

    /**
     * The error text of a failed message: its SIP status, when one was recorded.
     */
    public String getErrorContent() {
        if (type == MESSAGE_TYPE_FAILED && status >= 300) {
            return String.valueOf(status);
        }
        return null;
    }
}
