/*
 * Turns search cursors into lists of four-string records (avatar url, name, detail, extra), with
 * one parser per query kind, and each parser fills the four slots differently. Every parser
 * returns null for a null or empty cursor, skips rows whose key column is null, and stops at a row
 * limit. getColumnString is the shared column lookup that tolerates absent columns, and the
 * adapter uses it as well.
 */
package com.daldaren.yuntongxun.sdk.ui.messages.search;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class MixedSearchResult {
    public String avatarUrl;
    public String name;
    public String detail;
    public String extra;

    public MixedSearchResult(String avatarUrl, String name, String detail,
                             String extra) {
        this.avatarUrl = avatarUrl;
        this.name = name;
        this.detail = detail;
        this.extra = extra;
    }

    public static List<MixedSearchResult> parseContacts(Cursor cursor, int max) {
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }

        List<MixedSearchResult> results = new ArrayList<MixedSearchResult>();
        int index = 0;
        do {
            String contactName = MixedSearchResult.getColumnString(cursor, "cnName");
            String id = MixedSearchResult.getColumnString(cursor, "id");
            String mHeadUrl = MixedSearchResult.getColumnString(cursor, "headUrl");
            String groupTag = MixedSearchResult.getColumnString(cursor, "group_tag");

            if (contactName != null) {
                results.add(new MixedSearchResult(mHeadUrl, contactName, id,
                        groupTag));
                index += 1;
            }
        } while (cursor.moveToNext() && index <= max);

        return results;
    }

    public static List<MixedSearchResult> parseContactPhones(Cursor cursor,
                                                             int max) {
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }

        List<MixedSearchResult> results = new ArrayList<MixedSearchResult>();
        int index = 0;
        do {
            // Reads the standard Phone columns directly, and stripSeparators removes the separator
            // characters from the number.
            String number = PhoneNumberUtils.stripSeparators(cursor
                    .getString(cursor.getColumnIndex(Phone.NUMBER)));
            String name = cursor.getString(cursor
                    .getColumnIndex(Phone.DISPLAY_NAME));
            Long id = cursor.getLong(cursor
                    .getColumnIndex(Phone.CONTACT_ID));
            String atCount = MixedSearchResult.getColumnString(cursor, "message_count");

            if (name != null) {
                // The avatar slot carries the contact id as text, detail carries the number, and
                // extra carries message_count.
                results.add(new MixedSearchResult(id + "", name, number,
                        atCount));
                index += 1;
            }
        } while (cursor.moveToNext() && index <= max);
        return results;
    }

    public static List<MixedSearchResult> parseMessageRecords(Cursor cursor,
                                                              int max) {
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }

        List<MixedSearchResult> results = new ArrayList<MixedSearchResult>();
        int index = 0;
        do {

            String target = MixedSearchResult.getColumnString(cursor, "username");
            String message = MixedSearchResult.getColumnString(cursor, "body");
            String atCount = MixedSearchResult.getColumnString(cursor, "message_count");
            String sessionId = MixedSearchResult.getColumnString(cursor, "_id");

            if (target != null) {
                // The avatar slot carries the session _id, name carries the username, detail
                // carries the body, and extra carries message_count.
                results.add(new MixedSearchResult(sessionId, target, message,
                        atCount));
                index += 1;
            }
        } while (cursor.moveToNext() && index <= max);
        return results;
    }

    public static String getColumnString(Cursor cursor, String column_name) {
        int index = cursor.getColumnIndex(column_name);
        // An absent column and a null value both come back as null, so callers cannot tell the two
        // apart.
        if (index != -1) {
            return cursor.getString(index);
        }
        return null;

    }

}
