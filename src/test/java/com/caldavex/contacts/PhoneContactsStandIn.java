/*
 * A ContentProvider registered under the ContactsContract authority, serving contacts held in a
 * static, insertion-ordered map. install refills the map and registers the provider. Each query
 * rebuilds rows from the map, numbering contacts from 1, and picks its filter from the URI path: a
 * number lookup, the phones of one contact id, or every contact. Any other path returns null, and
 * writes throw.
 */
package com.caldavex.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Test stand-in for the phone's contacts provider (Robolectric has none): a few contacts with
 * one number each, answering the queries the app makes (contacts, phones of a contact, phone
 * lookup by number).
 */
final class PhoneContactsStandIn extends ContentProvider {
    /** name -> number, in the order added. */
    private static final Map<String, String> CONTACTS = new LinkedHashMap<>();

    /** Installs the provider with these contacts (name, number, name, number ...). */
    static void install(String... namesAndNumbers) {
        // The map is static and shared, so clearing it makes each install replace any earlier
        // contacts.
        CONTACTS.clear();
        // Reads names and numbers in pairs; an odd trailing name is skipped. A repeated name keeps
        // its first position but takes the later number.
        for (int i = 0; i + 1 < namesAndNumbers.length; i += 2) CONTACTS.put(namesAndNumbers[i], namesAndNumbers[i + 1]);
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        // Building and creating the provider with this ProviderInfo registers it under the
        // contacts authority, so the app's resolver queries reach it.
        Robolectric.buildContentProvider(PhoneContactsStandIn.class).create(info);
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up: all data lives in the static map.
        return true;
    }

    /**
     * Ids follow map order and are recomputed on every call. For example, install("A","1","B","2")
     * gives A id 1 and B id 2. Each row's _ID and CONTACT_ID hold the same id.
     */
    private static List<Map<String, Object>> rows() {
        List<Map<String, Object>> rows = new ArrayList<>();
        long id = 1;
        for (Map.Entry<String, String> e : CONTACTS.entrySet()) {
            Map<String, Object> row = new HashMap<>();
            row.put(ContactsContract.Data._ID, id);
            row.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, id);
            row.put(ContactsContract.Contacts.HAS_PHONE_NUMBER, "1");
            row.put(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, e.getKey());
            row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, e.getValue());
            rows.add(row);
            id++;
        }
        return rows;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The path chooses the filter. "/data/phones/filter/<n>" keeps the rows whose number
        // equals n. "/data/phones" keeps the contact whose id equals the first selection argument.
        // "/contacts" keeps all rows.
        String path = uri.getPath();
        String byContact = null, byNumber = null;
        if (path.startsWith("/data/phones/filter/")) {
            byNumber = uri.getLastPathSegment();
        } else if (path.equals("/data/phones")) {
            // Without selection arguments, no contact filter is set and every phone row is
            // returned.
            byContact = args == null ? null : args[0];
        } else if (!path.equals("/contacts")) {
            return null;
        }
        // Columns follow the caller's projection. Any requested column a row lacks is filled with
        // null.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : rows()) {
            // The stored id is a long, so it is turned into a String before it is compared with
            // the selection argument.
            if (byContact != null && !byContact.equals(String.valueOf(row.get(ContactsContract.Data._ID)))) continue;
            if (byNumber != null && !byNumber.equals(row.get(ContactsContract.CommonDataKinds.Phone.NUMBER))) continue;
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME types are reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
