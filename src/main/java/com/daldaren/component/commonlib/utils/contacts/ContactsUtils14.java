/*
 * Answers getMyProfileInfo from the device owner's profile and inherits every other contacts
 * lookup from ContactsUtils5 unchanged.
 */
package com.daldaren.component.commonlib.utils.contacts;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.utils.Log;

/**
 * Chosen by ContactsWrapper.getInstance below API level 18: adds the device owner's profile
 * (API level 14) to ContactsUtils5.
 */
@TargetApi(14)
public class ContactsUtils14 extends ContactsUtils5 {

    private static final String TAG = "ContactsUtils14";

    /**
     * The owner's name and photo from the contacts profile; an empty CallerInfo when there is none.
     */
    @Override
    public CallerInfo getMyProfileInfo(Context context) {
        CallerInfo info = new CallerInfo();
        Cursor cursor = null;
        try {
            // The projection order fixes the indexes read below: 0 is the id, 1 the display name
            // and 2 the photo uri.
            cursor = context.getContentResolver().query(ContactsContract.Profile.CONTENT_URI, new String[]{
                    ContactsContract.Profile._ID,
                    ContactsContract.Profile.DISPLAY_NAME,
                    ContactsContract.Profile.PHOTO_URI}, null, null, null);
            // Only the first profile row is read, and contactExists is set only when that row
            // exists. This lets callers tell "no profile" from a profile with a null name.
            if (cursor != null && cursor.moveToFirst()) {
                info.contactExists = true;
                info.personId = cursor.getLong(0);
                info.name = cursor.getString(1);
                String photo = cursor.getString(2);
                // A null photo column leaves photoUri unset.
                if (photo != null) {
                    info.photoUri = Uri.parse(photo);
                }
            }
        } catch (Exception e) {
            // A failing query, such as one refused for missing contacts permission, is logged
            // rather than thrown. The cursor is still closed in finally.
            Log.logException(TAG, "getMyProfileInfo failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return info;
    }
}
