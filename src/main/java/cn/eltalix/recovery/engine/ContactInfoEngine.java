/*
 * Wraps ContactImpl for reading live and deleted contacts, and writes a deleted contact back into
 * the provider. recoverDelContact checks getContactByNum first and inserts only when no Data row
 * holds the number. An insert creates a raw contact, then attaches a name row and a phone row to
 * its id.
 */
package cn.eltalix.recovery.engine;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import cn.eltalix.recovery.bean.ContactInfo;
import cn.eltalix.recovery.dao.IContact;
import cn.eltalix.recovery.dao.impl.ContactImpl;

import java.util.List;

public class ContactInfoEngine {

    private Context context;
    private IContact dao;

    public ContactInfoEngine(Context context) {
        this.context = context;
        // The dao is always a ContactImpl bound to the same Context.
        dao = new ContactImpl(context);
    }

    public List<ContactInfo> getContacts(){

        return dao.getContact();
    }

    public List<ContactInfo> getDelContacts(){
        return dao.getDelContact();
    }

    public void recoverDelContact(ContactInfo contactInfo){
        // Skips the insert when any Data row already has this number, so recovering the same
        // contact twice does not create a duplicate.
        if(getContactByNum(contactInfo.getNumber()) == 0){
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            // 首先向RawContacts.CONTENT_URI执行一个空值插入,目的是获取系统返回的rawContactId
            Uri rawContactUri = resolver.insert(RawContacts.CONTENT_URI,
                    values);
            // parseId reads the numeric id at the end of the returned URI; both data rows below
            // must carry it to belong to the new raw contact.
            long rawContactsId = ContentUris.parseId(rawContactUri);
            // The same ContentValues is reused, so it is cleared before each new row.
            values.clear();

            values.put(Data.RAW_CONTACT_ID, rawContactsId);
            values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
            values.put(StructuredName.DISPLAY_NAME, contactInfo.getName());
            resolver.insert(Data.CONTENT_URI,
                    values);

            // The phone row uses the same raw contact id, linking the number to the name inserted
            // above.
            values.clear();
            values.put(Data.RAW_CONTACT_ID, rawContactsId);
            values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            values.put(Phone.NUMBER, contactInfo.getNumber());
            resolver.insert(Data.CONTENT_URI,
                    values);
        }



    }

    public int getContactByNum(String num){

        return dao.getContactByNum(num);
    }

}
