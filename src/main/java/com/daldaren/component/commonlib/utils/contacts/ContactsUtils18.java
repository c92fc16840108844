/*
 * Supplies API level 18 overrides for phone-contact search and alphabetical indexing on top of
 * ContactsUtils5. searchContacts runs either a filtered phone query or a full phone listing. It
 * first asks for the phonebook_label column and, if that provider query throws, repeats the query
 * with a projection that leaves the column out. getContactIndexableColumnIndex applies the same
 * fallback when it locates the index column on a returned cursor, so cursors built from either
 * projection can be indexed.
 */
package com.daldaren.component.commonlib.utils.contacts;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.daldaren.component.commonlib.utils.Log;

/**
 * Chosen by ContactsWrapper.getInstance on level 18 and above; the abstract methods not overridden
 * here are implemented by ContactsUtils5 or its ancestors.
 */
@TargetApi(18)
public class ContactsUtils18 extends ContactsUtils5 {

    public static final String TAG = "ContactsUtils18";

    public static final String COLUMN_PHONEBOOK_LABEL = "phonebook_label";

    /**
     * Puts the most-contacted matches first, then orders by sort_key under the device locale's
     * collation, and finally by data2 to break any remaining ties.
     */
    public static final String SORT_ORDER_FREQUENT =
            "times_contacted DESC,sort_key COLLATE LOCALIZED asc,data2";

    public static final String SORT_ORDER_NAME =
            "sort_key COLLATE LOCALIZED asc";

    /**
     * Used by searchContacts whenever a query may include phonebook_label; if that query throws,
     * the retry uses PROJECTION_BASIC instead.
     */
    public static final String[] PROJECTION_FULL = new String[]{
            "_id",
            "contact_id",
            "data2",
            "data1",
            "data3",
            "display_name",
            "sort_key",
            COLUMN_PHONEBOOK_LABEL,
            "mimetype"
    };

    // Fallback projection for providers without the phonebook_label column
    public static final String[] PROJECTION_BASIC = new String[]{
            "_id",
            "contact_id",
            "data2",
            "data1",
            "data3",
            "display_name",
            "sort_key",
            "mimetype",
    };

    /**
     * Returns null when both attempts throw, so callers must check the result. For example, the
     * filter "555" queries Phone.CONTENT_FILTER_URI with "555" appended, while a null or empty
     * filter lists every phone row sorted by name.
     */
    @Override
    public Cursor searchContacts(Context context, CharSequence filter, String[] projection) {
        String strippedNumber = filter != null ? filter.toString() : null;

        if (!TextUtils.isEmpty(filter) && isPhoneNumber(strippedNumber)) {
            String converted = PhoneNumberUtils.convertKeypadLettersToDigits(strippedNumber);
            if (!converted.equals(strippedNumber)) {
                // the converted value is not used for the query
                converted.trim();
            }
        }

        Cursor cursor = null;
        if (!TextUtils.isEmpty(strippedNumber)) {
            Uri uri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, Uri.encode(strippedNumber));
            try {
                cursor = context.getContentResolver().query(uri, projection != null ? projection : PROJECTION_FULL, null, null, SORT_ORDER_FREQUENT);
            } catch (Exception e) {
                Log.e(TAG, "[searchContact(Context,CharSequence)]" +
                        "No phonebook_label column use sort_key instead!");
                // The retry ignores any projection the caller passed and always uses
                // PROJECTION_BASIC.
                try {
                    cursor = context.getContentResolver().query(uri, PROJECTION_BASIC, null, null, SORT_ORDER_FREQUENT);
                } catch (Exception e1) {
                    Log.logException("", "", e1);
                }
            }
        } else {
            try {
                cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION_FULL, null, null, SORT_ORDER_NAME);
            } catch (Exception e) {
                Log.e(TAG, "[searchContact(Context,CharSequence)]" +
                        "No phonebook_label column use sort_key instead!");
                try {
                    cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION_BASIC, null, null, SORT_ORDER_NAME);
                } catch (Exception e1) {
                    Log.logException("", "", e1);
                }
            }
        }
        return cursor;
    }

    /**
     * Prefers phonebook_label. On a cursor built from PROJECTION_BASIC that lookup throws, so
     * sort_key is used instead, and getColumnIndex yields -1 if sort_key is missing too.
     */
    @Override
    public int getContactIndexableColumnIndex(Cursor cursor) {
        int columnIndex;
        try {
            columnIndex = cursor.getColumnIndexOrThrow(COLUMN_PHONEBOOK_LABEL);
        } catch (Exception e) {
            Log.e(TAG, "[getContactIndexableColumnIndex(Cursor)]" +
                    "No phonebook_label column use sort_key instead!");
            columnIndex = cursor.getColumnIndex("sort_key");
        }
        return columnIndex;
    }

    /**
     * sort_key appears in both projections and is the key of SORT_ORDER_NAME.
     */
    @Override
    public String getSortKeyColumn() {
        return "sort_key";
    }
}
