/*
 * Reads and updates the device address book through ContactsContract phone rows. Searches and name
 * queries return cursors over CommonDataKinds.Phone rows, sorted by localized display name.
 * parseContactInfo turns the current row into a ContactInfo whose CallerInfo is filled by
 * fillCallerInfo, the same helper getCallerInfo uses for PhoneLookup rows. Methods returning a
 * Cursor leave closing it to the caller. getPhones, getCallerInfo, getCallerInfoByName and
 * getNumbersByName close the cursors they open. Query failures are logged and turned into null,
 * empty, false or default results instead of being thrown.
 */
package com.daldaren.component.commonlib.utils.contacts;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.text.TextUtils;

import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.utils.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Address book access through the ContactsContract API (phone rows of the Data table).
 */
public class ContactsUtils5 extends ContactsWrapper {

    private static final String TAG = "ContactsUtils5";

    /**
     * COLLATE LOCALIZED orders names by the device locale's rules rather than raw character order;
     * every cursor this class returns uses it.
     */
    private static final String SORT_BY_NAME = CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC";

    /**
     * Columns of the phone rows the app reads.
     */
    public static String[] getPhoneProjection() {
        // A new array is built on each call, so a caller may change it without affecting others.
        // parseContactInfo, isValidContact and getDisplayName look columns up by name, so other
        // projections work as long as they carry the columns those methods read.
        return new String[]{
                CommonDataKinds.Phone._ID,
                CommonDataKinds.Phone.CONTACT_ID,
                CommonDataKinds.Phone.NUMBER,
                CommonDataKinds.Phone.TYPE,
                CommonDataKinds.Phone.LABEL,
                CommonDataKinds.Phone.DISPLAY_NAME,
                getSortKeyColumnName(),
                ContactsContract.Data.MIMETYPE,
                CommonDataKinds.Phone.PHOTO_ID
        };
    }

    /**
     * Backs getSortKeyColumn and getContactIndexableColumnIndex as well as the projection, so all
     * three stay on the same column.
     */
    private static String getSortKeyColumnName() {
        return ContactsContract.Data.SORT_KEY_PRIMARY;
    }

    @Override
    public int getContactTypeLabel(int type) {
        // Returns a string resource id, not text, for a Phone.TYPE value; unknown types map to the
        // platform's custom-type label resource.
        return CommonDataKinds.Phone.getTypeLabelResource(type);
    }

    @Override
    public Cursor searchContact(Context context, CharSequence filter) {
        return searchContacts(context, filter, null);
    }

    /**
     * Phone rows whose name or number match filter; every phone row when filter is empty.
     */
    @Override
    public Cursor searchContacts(Context context, CharSequence filter, String[] projection) {
        // The filter is encoded as a single path segment, so spaces, slashes or '#' in it don't
        // split the uri; "a b" ends the path in "a%20b".
        Uri uri = TextUtils.isEmpty(filter) ? CommonDataKinds.Phone.CONTENT_URI
                : Uri.withAppendedPath(CommonDataKinds.Phone.CONTENT_FILTER_URI, Uri.encode(filter.toString()));
        try {
            // The cursor is returned open and belongs to the caller. A null projection selects the
            // full getPhoneProjection set.
            return context.getContentResolver().query(uri, projection != null ? projection : getPhoneProjection(),
                    null, null, SORT_BY_NAME);
        } catch (Exception e) {
            Log.logException(TAG, "searchContacts failed", e);
            return null;
        }
    }

    /**
     * The photo of the contact at uri, with rounded corners of roundedSize pixels when given; null
     * when the contact has no photo.
     */
    @Override
    public Bitmap loadPhotoBitmap(Context context, Uri uri, boolean loadHighRes, Integer roundedSize) {
        if (uri == null) {
            return null;
        }
        InputStream input = null;
        try {
            // Prefers the contact's display photo when loadHighRes is true and one exists,
            // otherwise the thumbnail; null means there is no photo.
            input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri, loadHighRes);
            if (input == null) {
                return null;
            }
            // decodeStream gives null for data it can't decode; that null skips rounding and is
            // returned as it is.
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            if (bitmap != null && roundedSize != null) {
                bitmap = roundCornerBitmap(bitmap, roundedSize);
            }
            return bitmap;
        } catch (Exception e) {
            Log.logException(TAG, "loadPhotoBitmap failed", e);
            return null;
        } finally {
            if (input != null) {
                try {
                    // Closing in finally releases the stream whether decoding succeeded or threw.
                    // A close failure is only logged, so it never replaces the bitmap already
                    // being returned.
                    input.close();
                } catch (Exception e) {
                    Log.logException(TAG, "close failed", e);
                }
            }
        }
    }

    /**
     * This API level offers no profile of the device owner, so the result carries no data.
     */
    @Override
    public CallerInfo getMyProfileInfo(Context context) {
        return new CallerInfo();
    }

    /**
     * The address book entry of number; a CallerInfo with contactExists false when there is none.
     */
    @Override
    public CallerInfo getCallerInfo(Context context, String number) {
        // Built before the lookup, so the empty-number, no-match and failure exits all return it
        // with the number kept ("" for null).
        CallerInfo info = new CallerInfo(null, number == null ? "" : number, 0, false);
        if (TextUtils.isEmpty(number)) {
            return info;
        }
        // Encoding keeps characters such as '+', '#' or spaces in the number from breaking the
        // lookup path.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{
                    ContactsContract.PhoneLookup._ID,
                    ContactsContract.PhoneLookup.DISPLAY_NAME,
                    ContactsContract.PhoneLookup.TYPE,
                    ContactsContract.PhoneLookup.LABEL,
                    ContactsContract.PhoneLookup.PHOTO_ID,
                    ContactsContract.PhoneLookup.CUSTOM_RINGTONE}, null, null, null);
            // Only the first matching row is used, and indexes 0 to 5 follow the projection above.
            // A null PHOTO_ID column reads as 0, which fillCallerInfo treats as no photo.
            if (cursor != null && cursor.moveToFirst()) {
                fillCallerInfo(info, cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3),
                        cursor.getLong(4));
                // The ringtone is stored as uri text; null or empty text leaves contactRingtoneUri
                // unset.
                String ringtone = cursor.getString(5);
                if (!TextUtils.isEmpty(ringtone)) {
                    info.contactRingtoneUri = Uri.parse(ringtone);
                }
            }
        } catch (Exception e) {
            Log.logException(TAG, "getCallerInfo failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return info;
    }

    private void fillCallerInfo(CallerInfo info, long contactId, String name, int type, String label, long photoId) {
        info.contactExists = true;
        info.personId = contactId;
        info.name = name;
        info.numberType = type;
        info.numberLabel = label;
        info.photoId = photoId;
        info.contactContentUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        // A photoId of 0 or less leaves photoUri unset. Otherwise photoUri points at the contact's
        // photo directory, for example .../contacts/42/photo.
        if (photoId > 0) {
            info.photoUri = Uri.withAppendedPath(info.contactContentUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
        }
    }

    /**
     * The contact of the current row of a phone cursor (see getPhoneProjection).
     */
    @Override
    public ContactInfo parseContactInfo(Context context, Cursor cursor) {
        ContactInfo info = new ContactInfo();
        // Columns are looked up by name, so a cursor with another projection also works. A missing
        // column yields null here, and 0 for the type below.
        info.contactId = getLong(cursor, CommonDataKinds.Phone.CONTACT_ID);
        info.displayName = getString(cursor, CommonDataKinds.Phone.DISPLAY_NAME);
        String number = getString(cursor, CommonDataKinds.Phone.NUMBER);
        info.data = number;
        int typeIndex = cursor.getColumnIndex(CommonDataKinds.Phone.TYPE);
        info.type = typeIndex >= 0 ? cursor.getInt(typeIndex) : 0;
        String label = getString(cursor, CommonDataKinds.Phone.LABEL);
        // getTypeLabel gives the localized name of the type, or the stored label text when the
        // type is custom.
        info.label = CommonDataKinds.Phone.getTypeLabel(context.getResources(), info.type, label).toString();
        info.callerInfo = new CallerInfo(info.displayName, number == null ? "" : number, info.type, true);
        if (info.contactId != null) {
            Long photoId = getLong(cursor, CommonDataKinds.Phone.PHOTO_ID);
            // Only a row with a contact id is filled as a found contact with a uri; a null
            // PHOTO_ID becomes 0, meaning no photo.
            fillCallerInfo(info.callerInfo, info.contactId, info.displayName, info.type, label,
                    photoId != null ? photoId : 0L);
        }
        return info;
    }

    @Override
    public String getSortKeyColumn() {
        return getSortKeyColumnName();
    }

    @Override
    public int getContactIndexableColumnIndex(Cursor cursor) {
        // Gives -1 when the cursor was built from a projection without the sort key column.
        return cursor.getColumnIndex(getSortKeyColumnName());
    }

    @Override
    public Intent getAddContactIntent(String number, String name) {
        // ACTION_INSERT on the contacts uri asks for the new-contact editor; an empty number or
        // name is left out rather than prefilled blank.
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        if (!TextUtils.isEmpty(number)) {
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        }
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        }
        return intent;
    }

    /**
     * The phones of the contact; only those of one raw contact when rawContactId is positive.
     */
    @Override
    public List<Phone> getPhones(Context context, long contactId, int rawContactId) {
        List<Phone> phones = new ArrayList<Phone>();
        // Values are bound through "?" arguments. For contactId 7 and rawContactId 3 the arguments
        // are {"7", "3"}; a rawContactId of 0 or less covers every raw contact of the contact.
        String selection = CommonDataKinds.Phone.CONTACT_ID + "=?";
        String[] args = new String[]{String.valueOf(contactId)};
        if (rawContactId > 0) {
            selection += " AND " + CommonDataKinds.Phone.RAW_CONTACT_ID + "=?";
            args = new String[]{String.valueOf(contactId), String.valueOf(rawContactId)};
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{CommonDataKinds.Phone.NUMBER, CommonDataKinds.Phone.TYPE, CommonDataKinds.Phone.LABEL}, selection, args, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Indexes follow the three-column projection: 0 is the number, 1 the type and
                    // 2 the label.
                    String label = CommonDataKinds.Phone.getTypeLabel(context.getResources(), cursor.getInt(1), cursor.getString(2)).toString();
                    phones.add(new Phone(cursor.getString(0), label));
                }
            }
        } catch (Exception e) {
            Log.logException(TAG, "getPhones failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Empty, never null, when nothing matches or the query fails.
        return phones;
    }

    @Override
    public List<String> getPhoneNumbers(Context context, Long contactId) {
        List<String> numbers = new ArrayList<String>();
        if (contactId == null) {
            return numbers;
        }
        // rawContactId 0 collects numbers from all raw contacts, and the same number from two raw
        // contacts appears twice.
        for (Phone phone : getPhones(context, contactId, 0)) {
            numbers.add(phone.number);
        }
        return numbers;
    }

    /**
     * Writes number into the phone row with the given data id; true when a row changed.
     */
    @Override
    public boolean updatePhoneNumber(Context context, long id, String number) {
        ContentValues values = new ContentValues();
        values.put(CommonDataKinds.Phone.NUMBER, number);
        try {
            // The row is matched on Data._ID alone, so id must be the phone row's data id, not a
            // contact id; true only when at least one row changed.
            return context.getContentResolver().update(ContactsContract.Data.CONTENT_URI, values,
                    ContactsContract.Data._ID + "=?", new String[]{String.valueOf(id)}) > 0;
        } catch (Exception e) {
            Log.logException(TAG, "updatePhoneNumber failed", e);
            return false;
        }
    }

    @Override
    public Cursor queryAllContacts(Context context) {
        // A null filter selects Phone.CONTENT_URI, which has one row per phone number rather than
        // one per contact.
        return searchContacts(context, null, null);
    }

    /**
     * The first address book entry named exactly name; null when there is none.
     */
    @Override
    public CallerInfo getCallerInfoByName(Context context, String name) {
        // An exact-name query; an empty name, no match or a failed query all end in null.
        Cursor cursor = queryByName(context, name, false);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                // When several entries share the name, the first in localized name order wins.
                return parseContactInfo(context, cursor).callerInfo;
            }
        } finally {
            // Closed here because this method opened it, even when parseContactInfo throws.
            cursor.close();
        }
        return null;
    }

    @Override
    public Intent getContactIntent(Long contactId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (contactId != null) {
            intent.setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * A row is a usable contact when it has a number.
     */
    @Override
    public boolean isValidContact(Context context, Cursor contact) {
        // A null or empty number, or a cursor without the number column, makes the row invalid.
        return contact != null && !TextUtils.isEmpty(getString(contact, CommonDataKinds.Phone.NUMBER));
    }

    /**
     * The row's display name, or its number when it has no name.
     */
    @Override
    public CharSequence getDisplayName(Context context, Cursor contact) {
        String name = getString(contact, CommonDataKinds.Phone.DISPLAY_NAME);
        if (TextUtils.isEmpty(name)) {
            name = getString(contact, CommonDataKinds.Phone.NUMBER);
        }
        // Never null: gives "" when both the name and the number are missing.
        return name != null ? name : "";
    }

    @Override
    public List<String> getNumbersByName(Context context, String name) {
        List<String> numbers = new ArrayList<String>();
        Cursor cursor = queryByName(context, name, false);
        if (cursor == null) {
            return numbers;
        }
        try {
            // Visits every row from the start, one per phone number, and skips empty numbers.
            while (cursor.moveToNext()) {
                String number = getString(cursor, CommonDataKinds.Phone.NUMBER);
                if (!TextUtils.isEmpty(number)) {
                    numbers.add(number);
                }
            }
        } finally {
            cursor.close();
        }
        return numbers;
    }

    /**
     * Phone rows whose display name contains name.
     */
    @Override
    public Cursor queryContactsByName(Context context, String name) {
        return queryByName(context, name, true);
    }

    /**
     * Shared by the exact and partial name queries. Returns an open cursor the caller must close,
     * or null for an empty name or a failed query.
     */
    private Cursor queryByName(Context context, String name, boolean partial) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String selection = CommonDataKinds.Phone.DISPLAY_NAME + (partial ? " LIKE ?" : "=?");
        // The name is always bound as an argument. In partial mode it becomes %name%, so "an"
        // matches "Joanna" and "Dan" through LIKE.
        String arg = partial ? "%" + name + "%" : name;
        try {
            ContentResolver resolver = context.getContentResolver();
            return resolver.query(CommonDataKinds.Phone.CONTENT_URI, getPhoneProjection(), selection, new String[]{arg}, SORT_BY_NAME);
        } catch (Exception e) {
            Log.logException(TAG, "queryByName failed", e);
            return null;
        }
    }

    /**
     * Gives null when the column is absent from the cursor, instead of calling getString with
     * index -1.
     */
    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index >= 0 ? cursor.getString(index) : null;
    }

    private static Long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // Gives null for an absent column or an SQL NULL, so callers can tell a missing id from id
        // 0.
        return index >= 0 && !cursor.isNull(index) ? cursor.getLong(index) : null;
    }
}
