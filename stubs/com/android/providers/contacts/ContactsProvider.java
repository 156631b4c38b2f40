/*
 * Stand-in for the phone's contacts provider (a device part that Robolectric lacks): a
 * ContentProvider over an in-memory SQLite database for the URIs the app uses. Each raw contact is
 * its own contact. A plain delete of raw contacts only flags them deleted, as on a phone; rows of
 * flagged raw contacts are hidden from contacts, data and data/phones and shown by
 * raw_contact_entities, whose _id is the raw contact id. A delete with caller_is_syncadapter=true
 * removes them for good. Tests register it with Robolectric.setupContentProvider.
 */
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

public class ContactsProvider extends ContentProvider {

    private static final int CONTACTS = 1, PHONES = 2, ENTITIES = 3, DATA = 4, RAW_CONTACTS = 5;
    private static final String[] VIEWS = {null, "contacts", "phones", "raw_contact_entities", "data_live", null};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
        MATCHER.addURI(ContactsContract.AUTHORITY, "raw_contact_entities", ENTITIES);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data", DATA);
        MATCHER.addURI(ContactsContract.AUTHORITY, "raw_contacts", RAW_CONTACTS);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // Data lasts only as long as this provider instance, unlike the phone's provider, which
        // keeps its database on disk.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " deleted INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER,"
                + " mimetype TEXT, data1 TEXT)");
        db.execSQL("CREATE VIEW data_live AS SELECT d._id, d.raw_contact_id, d.raw_contact_id AS contact_id,"
                + " d.mimetype, d.data1 FROM data d JOIN raw_contacts r ON r._id = d.raw_contact_id"
                + " WHERE r.deleted = 0");
        db.execSQL("CREATE VIEW phones AS SELECT * FROM data_live"
                + " WHERE mimetype = 'vnd.android.cursor.item/phone_v2'");
        db.execSQL("CREATE VIEW contacts AS SELECT r._id,"
                + " (SELECT data1 FROM data WHERE raw_contact_id = r._id"
                + " AND mimetype = 'vnd.android.cursor.item/name') AS display_name,"
                + " EXISTS (SELECT 1 FROM phones WHERE raw_contact_id = r._id) AS has_phone_number"
                + " FROM raw_contacts r WHERE r.deleted = 0");
        db.execSQL("CREATE VIEW raw_contact_entities AS SELECT r._id, r.deleted, d._id AS data_id,"
                + " d.mimetype, d.data1 FROM raw_contacts r LEFT JOIN data d ON d.raw_contact_id = r._id");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return db.query(view(uri, VIEWS), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = view(uri, new String[] {null, null, null, null, "data", "raw_contacts"});
        return ContentUris.withAppendedId(uri, db.insert(table, "_id", values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates serve only raw_contacts, whereas the phone's provider also updates data rows.
        return db.update(view(uri, new String[] {null, null, null, null, null, "raw_contacts"}),
                values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        view(uri, new String[] {null, null, null, null, null, "raw_contacts"});
        if (!uri.getBooleanQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, false)) {
            ContentValues values = new ContentValues();
            values.put("deleted", 1);
            return db.update("raw_contacts", values, selection, selectionArgs);
        }
        // Selections name raw_contacts' own columns, so the data rows go first, through a subquery.
        String where = selection == null ? "" : " WHERE " + selection;
        db.execSQL("DELETE FROM data WHERE raw_contact_id IN (SELECT _id FROM raw_contacts" + where + ")",
                selectionArgs == null ? new String[0] : selectionArgs);
        return db.delete("raw_contacts", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI, unlike the phone's provider, which answers with the URI's MIME
        // type.
        return null;
    }

    /** The table or view that serves uri in this operation; a URI it doesn't serve is refused. */
    private static String view(Uri uri, String[] byMatch) {
        int match = MATCHER.match(uri);
        if (match < 0 || byMatch[match] == null) {
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        return byMatch[match];
    }
}
