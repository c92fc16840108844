/*
 * Builds the database queries behind the mixed search. Contact, group and public-account searches
 * go through EduContacts. Message searches go through SipMessage, using the selections,
 * projections and arguments defined here. Phone contacts come from ContactsWrapper or from a
 * CursorLoader on the system contacts provider. Keywords are trimmed and wrapped in LIKE
 * wildcards, and every method except searchPhoneContacts returns null for empty keywords.
 */
package com.daldaren.yuntongxun.sdk.ui.messages.search;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.loader.content.CursorLoader;

import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.contacts.ContactsUtils5;
import com.daldaren.component.commonlib.utils.contacts.ContactsWrapper;

/**
 * 混合搜索数据查询管理器（封装数据库操作）
 *
 */
public class MixedSearchHelper {
    /**
     * The seven placeholders take, in order, the current account, two text MIME types, the LIKE
     * pattern, 'SELF', the remote user and the remote user again, so messages sent to that user
     * and messages received from them both match.
     */
    public static final String SINGLE_MESSAGE_QUERY =
            "current_username=? AND (mime_type=? or mime_type=? )AND body LIKE ? AND ((sender=? and receiver=?) or sender=?)";
    public static final String[] CONTACT_PROJECTION = new String[]{"_id", "cnName", "id", "headUrl", "type", "group_tag"};

    // 通过在条件中闭合括号，附加按用户名分组
    public static final String GROUP_MESSAGES_QUERY =
            "current_username=? AND (mime_type=? or mime_type=? )AND body LIKE ? ) group by (username";
    /**
     * username is the conversation partner: the receiver when the account itself sent the message
     * ('SELF'), else the sender. With the group-by, message_count is the number of matching
     * messages per partner.
     */
    public static final String[] MESSAGE_PROJECTION = new String[]{"case when sender=='SELF' THEN receiver ELSE sender END AS username", "COUNT(*) AS message_count", "body", "mime_type", "id AS _id"};

    /**
     * Matches the username column directly; in the arguments, remoteFrom comes before the LIKE
     * pattern.
     */
    public static final String USERNAME_MESSAGE_QUERY =
            "current_username=?AND (mime_type=? or mime_type=? ) AND username=? AND body LIKE ? ";
    public final static String[] USERNAME_MESSAGE_PROJECTION = new String[]{"case when sender=='SELF' THEN receiver ELSE sender END AS username", "body", "mime_type", "id AS _id"};

    public static Cursor searchContacts(Context context, CharSequence keywords, int limit) {
        Cursor cursor = null;
        if (context != null && !TextUtils.isEmpty(keywords)) {
            // The trimmed keyword gives two patterns: ' li ' becomes 'li%' for a prefix match and
            // '%li%' for a contains match.
            String like = String.valueOf(keywords).trim();
            cursor = EduContacts.searchContactsByLimit(like + "%", "%" + like + "%", 0, String.valueOf(2), String.valueOf(3), limit);
        }
        return cursor;
    }
    public static Cursor searchGroups(Context context, CharSequence keywords, int limitCount) {
        return !TextUtils.isEmpty(keywords) ? EduContacts.searchGroupByLimit("%" + String.valueOf(keywords).trim() + "%", 2, limitCount) : null;
    }
    /**
     * Passes the keywords untrimmed and makes no empty check of its own.
     */
    public static Cursor searchPhoneContacts(Context context, CharSequence keywords, int limit) {
        return ContactsWrapper.getInstance().searchContacts(context, keywords,null);
    }
    public static Cursor searchMessages(Context context, CharSequence keywords, int limit) {
        Cursor cursor = null;
        if (context != null && !TextUtils.isEmpty(keywords)) {
            String like = "%" + String.valueOf(keywords).trim() + "%";
            String username = SipProfile.getCurrentAccountUsername(context);
            // The limit is appended to the sort string, so limit 4 gives 'date DESC limit 4':
            // newest first, at most four rows.
            cursor = SipMessage.getInstance().query(context, MESSAGE_PROJECTION, GROUP_MESSAGES_QUERY, new String[]{username, "text/plain", "text/longplain", like}, "date DESC limit " + limit);
        }
        return cursor;
    }
    public static Cursor searchPublicAccounts(Context context, CharSequence keywords, int limitCount) {
        return !TextUtils.isEmpty(keywords) ? EduContacts.searchPublicAccountByLimit("%" + String.valueOf(keywords).trim() + "%", 0, String.valueOf(1), "1", limitCount) : null;
    }
    /**
     * Runs the same query as searchPublicAccounts with no row cap, and needs no context.
     */
    public static Cursor searchAllPublicAccounts(CharSequence keywords) {
        return !TextUtils.isEmpty(keywords) ? EduContacts.searchPublicAccount("%" + String.valueOf(keywords).trim() + "%", 0, String.valueOf(1), "1") : null;
    }
    public static Cursor searchAllGroups(CharSequence keywords) {
        return !TextUtils.isEmpty(keywords) ? EduContacts.searchGroup("%" + String.valueOf(keywords).trim() + "%", 2) : null;
    }
    public static Cursor searchAllContacts(CharSequence keywords) {
        Cursor cursor = null;
        if (!TextUtils.isEmpty(keywords)) {
            String like = String.valueOf(keywords).trim();
            cursor = EduContacts.searchContacts(like + "%", "%" + like + "%", 0, String.valueOf(3));
        }
        return cursor;
    }
    public static CursorLoader createPhoneContactsLoader(Context context, CharSequence keywords) {
        CursorLoader cursorLoader = null;
        if (context != null && !TextUtils.isEmpty(keywords)) {
            // The keyword is URI-encoded into the provider's filter path. Results are sorted by
            // times contacted, then by localized sort key, then by phone type. Returns null for a
            // null context or empty keywords.
            Uri filterUri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, Uri.encode(keywords.toString()));
            String[] selectedColumns = ContactsUtils5.getPhoneProjection();
            cursorLoader = new CursorLoader(context, filterUri, selectedColumns, null, null, ContactsContract.CommonDataKinds.Phone.TIMES_CONTACTED + " DESC," + ContactsContract.Data.SORT_KEY_PRIMARY + " COLLATE LOCALIZED," + ContactsContract.CommonDataKinds.Phone.TYPE);
        }
        return cursorLoader;
    }
    public static Cursor searchSingleMessages(Context context, CharSequence keywords, int limit, String remoteFrom) {
        Cursor cursor = null;
        // Also needs a non-empty remoteFrom; without one it returns null, which is why the
        // all-sources loop gets nothing from SINGLE_MESSAGE_RECORD.
        if (context != null && !TextUtils.isEmpty(keywords) && !TextUtils.isEmpty(remoteFrom)) {
            String like = "%" + String.valueOf(keywords).trim() + "%";
            String username = SipProfile.getCurrentAccountUsername(context);
            cursor = SipMessage.getInstance().query(context, MESSAGE_PROJECTION, SINGLE_MESSAGE_QUERY, new String[]{username, "text/plain", "text/longplain", like, "SELF", remoteFrom, remoteFrom}, "date DESC limit " + limit);
        }
        return cursor;
    }
    /**
     * An uncapped message search. With remoteFrom, it returns that user's matching messages
     * ungrouped; without it, it uses the grouped per-conversation query that searchMessages uses.
     */
    public static Cursor searchMessagesByUsername(Context context, CharSequence keywords, String remoteFrom) {
        Cursor cursor = null;
        if (context != null && !TextUtils.isEmpty(keywords)) {
            String like = "%" + String.valueOf(keywords).trim() + "%";
            String username = SipProfile.getCurrentAccountUsername(context);
            if (!TextUtils.isEmpty(remoteFrom)) {
                cursor = SipMessage.getInstance().query(context, USERNAME_MESSAGE_PROJECTION, USERNAME_MESSAGE_QUERY, new String[]{username, "text/plain", "text/longplain", remoteFrom, like}, "date DESC");
            } else {
                cursor = SipMessage.getInstance().query(context, MESSAGE_PROJECTION, GROUP_MESSAGES_QUERY, new String[]{username, "text/plain", "text/longplain", like}, "date DESC");
            }
        }
        return cursor;
    }
}
