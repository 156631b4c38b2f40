/*
 * Inserts one SMS from an SmsInfo into the system message store. recoverySms picks the sent or
 * inbox folder from the type label and fills address, body, date and type, using parseDate for
 * epoch milliseconds and parseType for the type constant.
 */
package cn.eltalix.recovery.engine;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.provider.Telephony;

import cn.eltalix.recovery.bean.SmsInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SmsEngine {

    private Context context;
    private ContentResolver resolver;

    public SmsEngine(Context context) {
        this.context = context;
        // The resolver is fetched once here and reused for every insert.
        resolver = context.getContentResolver();
    }

    @SuppressLint("NewApi")
    public void recoverySms(SmsInfo smsInfo){
        ContentValues values = new ContentValues();
        values.clear();
        // Only the exact trimmed label goes to the sent folder; every other label, including
        // unknown ones, is written to the inbox.
        if(smsInfo.getType().trim().equals("发送")){

            values.put(Telephony.Sms.ADDRESS, smsInfo.getNum());
            values.put(Telephony.Sms.BODY, smsInfo.getBody());
            // The date is parsed once and used for both the stored and the sent time.
            Long date = parseDate(smsInfo.getDate());
            values.put(Telephony.Sms.DATE, date);
            values.put(Telephony.Sms.DATE_SENT, date);
            values.put(Telephony.Sms.TYPE, parseType(smsInfo.getType()));

            resolver.insert(Telephony.Sms.Sent.CONTENT_URI, values);
        }else{
            values.put(Telephony.Sms.ADDRESS, smsInfo.getNum());
            values.put(Telephony.Sms.BODY, smsInfo.getBody());
            // Inbox rows get only DATE, with no sent time.
            values.put(Telephony.Sms.DATE, parseDate(smsInfo.getDate()));
            values.put(Telephony.Sms.TYPE, parseType(smsInfo.getType()));

            resolver.insert(Telephony.Sms.Inbox.CONTENT_URI, values);
        }

    }

    /**
     * Parses the pattern year-month-day hour:minute:second in the default time zone; on a
     * ParseException it prints the error and returns null, which is then stored.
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
     * Maps "接收" to the inbox type and "发送" to the sent type; any other label falls back to the
     * inbox type, matching the inbox branch it is stored in.
     */
    public int parseType(String type){
        // Both comparisons trim the label, and a null label throws NullPointerException.
        return type.trim().equals("接收")?Telephony.Sms.MESSAGE_TYPE_INBOX:
                (type.trim().equals("发送")?Telephony.Sms.MESSAGE_TYPE_SENT:Telephony.Sms.MESSAGE_TYPE_INBOX);
    }
}
