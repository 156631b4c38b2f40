/*
 * Stand-in for the native recovery library's SMS reader (a .so that no registry serves). It reads
 * the sms table of mmssms.db with android.database.sqlite instead of carving the file, so a row
 * counts as deleted when its deleted column says so.
 */
package com.jni;

public class SmsRecord {

    public boolean deleted;
    private String number;
    private long date;
    private int type;
    private String content;

    public String getNumber() {
        return number;
    }

    /** Epoch milliseconds. */
    public long getDate() {
        return date;
    }

    /** 1 received, 2 sent, as in the sms table. */
    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    /** One record per row of the sms table at dbPath; null when it can't be read. */
    public static SmsRecord[] RecoverySms(String dbPath) {
        return RecoveryDb.read(dbPath, "SELECT address, date, type, body, deleted FROM sms ORDER BY _id", null,
                new SmsRecord[0], cursor -> {
                    SmsRecord record = new SmsRecord();
                    record.number = cursor.getString(0);
                    record.date = cursor.getLong(1);
                    record.type = cursor.getInt(2);
                    record.content = cursor.getString(3);
                    record.deleted = cursor.getInt(4) != 0;
                    return record;
                });
    }
}
