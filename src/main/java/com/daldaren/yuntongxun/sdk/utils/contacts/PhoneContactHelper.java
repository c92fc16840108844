/*
 * Looks up the contact that owns a phone number through the contacts provider's phone filter URI
 * and returns its number, name and contact URI. queryContactInfo opens the cursor through
 * queryPhoneCursor, reads only the first matching row and closes the cursor itself.
 */
package com.daldaren.yuntongxun.sdk.utils.contacts;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.daldaren.component.commonlib.utils.contacts.ContactsWrapper;

public class PhoneContactHelper {

    public static PhoneContactHelper instance;

    /**
     * Created on the first call and shared afterwards.
     */
    public static PhoneContactHelper getInstance() {
        if (null == instance)
            instance = new PhoneContactHelper();
        return instance;
    }

    public final static String[] PROJECTION = {ContactsContract.Data.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,};

    /**
     * Never returns null: with no cursor or no matching row, every field of the returned object is
     * null. A column missing from the result leaves just that field null.
     */
    public PhoneContactInfo queryContactInfo(Context context, String number) {
        PhoneContactInfo info = new PhoneContactInfo();
        Cursor cursor = queryPhoneCursor(context, number, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                if (idx != -1)
                    info.number = PhoneNumberUtils.stripSeparators(cursor.getString(idx));
                idx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                if (idx != -1)
                    info.name = cursor.getString(idx);
                idx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
                if (idx != -1)
                    info.uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, cursor.getLong(idx));
            }
            cursor.close();
        }
        return info;
    }

    private final Cursor queryPhoneCursor(Context context, String number, String[] projection) {
        Cursor cursor = null;
        if (context != null && !TextUtils.isEmpty(number)) {
            // A number that ContactsWrapper does not accept as a phone number gives a null cursor,
            // as do a null context and an empty number.
            if (ContactsWrapper.getInstance().isPhoneNumber((CharSequence) number)) {
                Uri uri = Uri.withAppendedPath(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, Uri
                                .encode(PhoneNumberUtils.convertKeypadLettersToDigits(number)));
                cursor = context.getContentResolver().query(uri, projection == null ? PROJECTION : projection, null, null,
                        null);
            }
        }

        return cursor;
    }
}
