/*
 * Rebuilds contacts from contact.xml in the app's external Documents directory, the tag layout
 * BackupContact writes. A pull parser walks the file: count sets the dialog's maximum, each
 * contact start creates a fresh map, and id, name and num fill it. At each contact end the num is
 * checked against the Data table, and a raw contact with a name row and a phone row is inserted
 * only when no row holds that number.
 */
package cn.eltalix.recovery.engine;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Xml;

import cn.eltalix.recovery.bean.ContactInfo;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class RestoreContacts {

    private Context context;
    private List<ContactInfo> contactInfos;

    public RestoreContacts(Context context) {
        this.context = context;
        contactInfos = new ArrayList<ContactInfo>();
    }

    /**
     * Exceptions from opening or parsing the file propagate to the caller.
     */
    @SuppressLint("NewApi")
    public void restoreContacts(ProgressDialog pd) throws Exception{


        Map<String, String> map;
        // The file sits in the app-specific external Documents directory.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/contact.xml");
        FileInputStream fis = new FileInputStream(file);
        XmlPullParser parser = Xml.newPullParser();
        // The map exists only after a contact start tag, so id, name and num tags must appear
        // inside a contact element.
        map = null;
        parser.setInput(fis, "UTF-8");
        int type = parser.getEventType();

        while(type != XmlPullParser.END_DOCUMENT){
            switch (type) {
                case XmlPullParser.START_TAG:
                    if("count".equals(parser.getName())){
                        // nextText reads the element's text and leaves the parser on its end tag;
                        // a non-numeric count throws NumberFormatException from parseInt.
                        String count = parser.nextText();
                        pd.setMax(Integer.parseInt(count));
                    }
                    // This is a separate if, so the count branch above does not stop a contact tag
                    // from being checked.
                    if("contact".equals(parser.getName())){
                        map = new HashMap<String, String>();
                    }else if("id".equals(parser.getName())){
                        map.put("id", parser.nextText());
                    }else if("name".equals(parser.getName())){
                        map.put("name", parser.nextText());
                    }else if("num".equals(parser.getName())){
                        map.put("num", parser.nextText());
                    }
                    break;

                case XmlPullParser.END_TAG:
                    // Each contact is handled once, at its end tag, after all of its child values
                    // are in the map.
                    if("contact".equals(parser.getName())){
                        ContentResolver resolver = context.getContentResolver();
                        Cursor cursor = resolver.query(Data.CONTENT_URI,
                                null, "data1 = ?", new String[]{String.valueOf(map.get("num"))}, null);
                        // A zero count means no Data row holds the number, so running the restore
                        // twice does not duplicate contacts.
                        if(cursor.getCount() == 0){
                            ContentValues values = new ContentValues();
                            // 首先向RawContacts.CONTENT_URI执行一个空值插入,目的是获取系统返回的rawContactId
                            Uri rawContactUri = resolver.insert(RawContacts.CONTENT_URI,
                                    values);
                            // parseId reads the new raw contact's id from the end of the returned
                            // URI.
                            long rawContactsId = ContentUris.parseId(rawContactUri);
                            values.clear();

                            values.put(Data.RAW_CONTACT_ID, rawContactsId);
                            values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
                            values.put(StructuredName.DISPLAY_NAME, map.get("name"));
                            resolver.insert(Data.CONTENT_URI,
                                    values);

                            // The phone row reuses the raw contact id to attach the number to the
                            // name inserted above.
                            values.clear();
                            values.put(Data.RAW_CONTACT_ID, rawContactsId);
                            values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                            values.put(Phone.NUMBER, map.get("num"));
                            resolver.insert(Data.CONTENT_URI,
                                    values);
                        }
                        cursor.close();
                    }
                    break;
            }
            // Advances past the current event; after nextText that is the child's end tag, so the
            // next event follows it.
            type = parser.next();
        }
        fis.close();
    }

}
