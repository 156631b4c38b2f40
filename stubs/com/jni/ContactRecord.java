/*
 * Stand-in for the native recovery library's contact reader (a .so that no registry serves). It
 * reads the phone rows of contacts2.db with android.database.sqlite instead of carving the file,
 * so a row counts as deleted when the deleted column of its raw contact says so.
 */
package com.jni;

public class ContactRecord {

    public boolean deleted;
    private String name;
    private String number;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    /** One record per phone row of the database at dbPath; null when it can't be read. */
    public static ContactRecord[] RecoveryContacts(String dbPath) {
        return RecoveryDb.read(dbPath, "SELECT r.display_name, d.data1, r.deleted FROM raw_contacts r"
                + " JOIN data d ON d.raw_contact_id = r._id JOIN mimetypes m ON m._id = d.mimetype_id"
                + " WHERE m.mimetype = ? ORDER BY d._id", new String[] {"vnd.android.cursor.item/phone_v2"},
                new ContactRecord[0], cursor -> {
                    ContactRecord record = new ContactRecord();
                    record.name = cursor.getString(0);
                    record.number = cursor.getString(1);
                    record.deleted = cursor.getInt(2) != 0;
                    return record;
                });
    }
}
