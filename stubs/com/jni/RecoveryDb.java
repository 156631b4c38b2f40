/*
 * Part of the stand-in for the native recovery library: opens a phone database read-only with
 * android.database.sqlite and turns each row of a query into one record.
 */
package com.jni;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

final class RecoveryDb {

    interface Row<T> {
        T read(Cursor cursor);
    }

    /** The records of every row, or null when the database can't be read. */
    static <T> T[] read(String dbPath, String sql, String[] args, T[] type, Row<T> row) {
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
            try {
                Cursor cursor = db.rawQuery(sql, args);
                List<T> records = new ArrayList<T>();
                while (cursor.moveToNext()) {
                    records.add(row.read(cursor));
                }
                cursor.close();
                return records.toArray(type);
            } finally {
                db.close();
            }
        } catch (SQLiteException e) {
            return null;
        }
    }
}
