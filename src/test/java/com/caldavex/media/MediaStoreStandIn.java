/*
 * MediaStoreStandIn keeps images and video rows in two identically shaped tables of an SQLite
 * database, opened once when the provider is created. query accepts only paths of the form
 * <volume>/images/media or <volume>/video/media. An extra trailing segment is treated as a row id,
 * and a "limit" query parameter is honoured. insert, update and delete pick the table by the
 * second path segment alone. register() creates the provider under MediaStore.AUTHORITY, so
 * content resolver calls in the test reach it.
 */
package com.caldavex.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The device's media store (authority "media"), which Robolectric leaves out: its images and video
 * tables in SQLite, queried as the platform's provider queries them (SQLiteQueryBuilder, which
 * puts the selection in parentheses; the "limit" query parameter; an item URI's row id).
 */
public class MediaStoreStandIn extends ContentProvider {
    /**
     * Opened in onCreate and used by every query, insert, update and delete afterwards.
     */
    private SQLiteDatabase db;

    /** Registers the stand-in under the media authority of the running test. */
    static void register() {
        org.robolectric.Robolectric.buildContentProvider(MediaStoreStandIn.class).create(MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null database name gives an in-memory database, so its rows live only as long as this
        // provider instance.
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Both tables share one column list, so rows written to either carry the same
                // columns.
                String columns = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                        + " bucket_id TEXT, bucket_display_name TEXT, datetaken INTEGER, date_modified INTEGER,"
                        + " _size INTEGER, mime_type TEXT, duration INTEGER)";
                db.execSQL("CREATE TABLE images " + columns);
                db.execSQL("CREATE TABLE video " + columns);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    /** content://media/external/images/media -> images, .../video/media -> video. */
    private static String table(Uri uri) {
        return uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        // Any other table, or a third segment other than "media", returns a null cursor instead of
        // a query.
        if (!"images".equals(table) && !"video".equals(table) || !"media".equals(uri.getPathSegments().get(2))) {
            return null;
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table);
        if (uri.getPathSegments().size() > 3) {
            // one item: content://media/external/images/media/<id>
            selection = android.database.DatabaseUtils.concatenateWhere(selection, "_id=?");
            selectionArgs = android.database.DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
        }
        // Without a "limit" parameter, getQueryParameter returns null and no LIMIT is applied.
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder, uri.getQueryParameter("limit"));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the given URI; if the insert fails, SQLiteDatabase.insert
        // returns -1 and that is appended instead.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // No row id is read from the URI here; only the given selection picks the rows.
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
