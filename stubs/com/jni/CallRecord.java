/*
 * Stand-in for the native recovery library's call-log reader (a .so that no registry serves). It
 * reads the calls table of contacts2.db with android.database.sqlite instead of carving the file,
 * so a row counts as deleted when its deleted column says so.
 */
package com.jni;

public class CallRecord {

    public enum CallType {
        Incoming, Outgoing, Missed
    }

    public boolean deleted;
    private String name;
    private String number;
    private long date;
    private long duration;
    private CallType type;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    /** Epoch milliseconds. */
    public long getDate() {
        return date;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }

    public CallType getType() {
        return type;
    }

    /** One record per row of the calls table at dbPath; null when it can't be read. */
    public static CallRecord[] RecoveryCalls(String dbPath) {
        return RecoveryDb.read(dbPath, "SELECT number, date, duration, type, name, deleted FROM calls ORDER BY _id",
                null, new CallRecord[0], cursor -> {
                    CallRecord record = new CallRecord();
                    record.number = cursor.getString(0);
                    record.date = cursor.getLong(1);
                    record.duration = cursor.getLong(2);
                    int type = cursor.getInt(3);
                    record.type = type == 1 ? CallType.Incoming : type == 2 ? CallType.Outgoing : CallType.Missed;
                    record.name = cursor.getString(4);
                    record.deleted = cursor.getInt(5) != 0;
                    return record;
                });
    }
}
