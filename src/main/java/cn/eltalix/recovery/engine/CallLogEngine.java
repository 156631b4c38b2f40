/*
 * Inserts one call record into the system call log from a CallInfo. The date string is converted
 * to epoch milliseconds by parseDate, and the type label is mapped to a CallLog type constant by
 * getType.
 */
package cn.eltalix.recovery.engine;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.provider.CallLog;

import cn.eltalix.recovery.bean.CallInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CallLogEngine {

    private Context context;
    private ContentResolver resolver;

    public CallLogEngine(Context context) {
        this.context = context;
        // The resolver is fetched once here and reused for every insert.
        resolver = context.getContentResolver();
    }

    public void recoveryCallLog(CallInfo callInfo){

        ContentValues values = new ContentValues();
        values.clear();
        values.put(CallLog.Calls.CACHED_NAME, callInfo.getName());
        values.put(CallLog.Calls.NUMBER, callInfo.getNum());
        // parseDate returns null on a bad format, so DATE is then stored as null.
        values.put(CallLog.Calls.DATE, parseDate(callInfo.getDate()));
        values.put(CallLog.Calls.DURATION, callInfo.getTime());
        // The log type is mapped from the Chinese label: incoming, outgoing, unanswered (missed),
        // anything else voicemail.
        values.put(CallLog.Calls.TYPE, getType(callInfo.getType()));

        resolver.insert(CallLog.Calls.CONTENT_URI, values);
    }


    /**
     * Parses the pattern year-month-day hour:minute:second in the device's default time zone; a
     * ParseException is printed and null returned.
     */
    public Long parseDate(String date){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long longTime = null;
        try {
            Date parse = sdf.parse(date);
            longTime = parse.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return longTime;
    }

    /**
     * Each comparison trims the label first, so surrounding spaces are ignored; a null label
     * throws NullPointerException.
     */
    public int getType(String type){

        if(type.trim().equals("呼入")){
            return CallLog.Calls.INCOMING_TYPE;
        }else if(type.trim().equals("呼出")){
            return CallLog.Calls.OUTGOING_TYPE;
        }else if(type.trim().equals("未接通")){
            return CallLog.Calls.MISSED_TYPE;
        }
        return CallLog.Calls.VOICEMAIL_TYPE;
    }
}
