package com.daldaren.component.commonlib.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

/**
 * Uri helpers: null-safe parsing and reading the number a send intent addresses.
 */
public class UriUtils {

    private static final String TAG = "UriUtils";

    /**
     * The parsed Uri, or null for null or empty text.
     */
    public static Uri parse(String uriString) {
        if (TextUtils.isEmpty(uriString)) {
            return null;
        }
        return Uri.parse(uriString);
    }

    /**
     * The number in the intent's data: the part after the scheme of sms:, smsto:, tel:, sip: and
     * similar uris (without "//" and without a "?" query), or the phone number of a contacts
     * content uri. Null when the intent has no data.
     */
    public static String getPhoneNumber(Intent intent, Context context) {
        if (intent == null || intent.getData() == null) {
            return null;
        }
        Uri data = intent.getData();
        if (ContentResolver.SCHEME_CONTENT.equals(data.getScheme())) {
            return queryNumber(context, data);
        }
        String number = data.getSchemeSpecificPart();
        if (number == null) {
            return null;
        }
        if (number.startsWith("//")) {
            number = number.substring(2);
        }
        int query = number.indexOf('?');
        if (query >= 0) {
            number = number.substring(0, query);
        }
        String scheme = data.getScheme();
        if ("tel".equals(scheme) || "sms".equals(scheme) || "smsto".equals(scheme)
                || "mms".equals(scheme) || "mmsto".equals(scheme)) {
            number = PhoneNumberUtils.stripSeparators(number);
        }
        return number;
    }

    private static String queryNumber(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Log.logException(TAG, "queryNumber " + uri + " failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
