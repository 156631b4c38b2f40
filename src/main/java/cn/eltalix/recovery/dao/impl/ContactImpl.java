/*
 * Reads the Android contacts provider through the Context's ContentResolver. getContact walks
 * every aggregated contact and, for those flagged as having a phone, queries that contact's phone
 * rows, giving one ContactInfo per number. getDelContact scans raw contact data flagged deleted,
 * pairs name and phone rows by raw contact id, drops repeated numbers, then drops numbers still
 * found in the Data table. getContactByNum counts Data rows whose data1 equals a number. Each call
 * fetches the resolver again and assigns fresh result lists, so a list returned earlier is not
 * changed by later calls.
 */
package cn.eltalix.recovery.dao.impl;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import cn.eltalix.recovery.bean.ContactInfo;
import cn.eltalix.recovery.bean.DelName;
import cn.eltalix.recovery.bean.DelNum;
import cn.eltalix.recovery.dao.IContact;

import java.util.ArrayList;
import java.util.List;

public class ContactImpl implements IContact {

    private Context context;
    private ContentResolver resolver;
    /**
     * Result holders; each is replaced with a new list at the start of the method that fills it.
     */
    private List<ContactInfo> contactInfos;
    private List<DelName> delNames;
    private List<DelNum> delNums;
    private List<ContactInfo> recoveryDel;

    public ContactImpl(Context context) {
        this.context = context;
    }

    @Override
    public List<ContactInfo> getContact() {
        contactInfos = new ArrayList<>();
        resolver = context.getContentResolver();
        // A null projection returns every column; the id, name and phone flag are then found by
        // column index.
        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()){
            int contactId = cursor.getInt(
                    cursor.getColumnIndex(ContactsContract.Contacts._ID));
            String disPlayName = cursor.getString(
                    cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            int phoneCount = cursor.getInt(cursor.getColumnIndex(
                    ContactsContract.Contacts.HAS_PHONE_NUMBER));
            // HAS_PHONE_NUMBER is 0 when the contact has no phone, so the per-contact phone query
            // is skipped for those contacts.
            if(phoneCount>0){
                // The int contact id is concatenated into the selection; each phone row yields its
                // own ContactInfo, so a contact with two numbers appears twice with the same id
                // and name.
                Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID+" = "+contactId,
                        null, null);
                while (phoneCursor.moveToNext()){
                    String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.NUMBER));
                    ContactInfo contactInfo = new ContactInfo();
                    contactInfo.setId(contactId);
                    contactInfo.setName(disPlayName);
                    contactInfo.setNumber(phoneNumber);
                    contactInfos.add(contactInfo);
                }
                phoneCursor.close();
            }
        }
        cursor.close();
        return contactInfos;
    }

    @Override
    public List<ContactInfo> getDelContact() {
        delNames = new ArrayList<>();
        delNums = new ArrayList<>();
        recoveryDel = new ArrayList<>();

        resolver = context.getContentResolver();

        // Only rows whose raw contact carries the deleted flag come back, and each row is one data
        // item such as a name or a phone.
        Cursor dataCursor = resolver.query(ContactsContract.RawContactsEntity.CONTENT_URI,
                null, "deleted=1", null, null);
        while (dataCursor.moveToNext()){
            // In this entity view _ID is the raw contact's id, so the name and phone rows of one
            // contact share it and can be joined below.
            int id = dataCursor.getInt(dataCursor.getColumnIndex(ContactsContract.RawContactsEntity._ID));
            String mimetype = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.RawContactsEntity.MIMETYPE));
            // Rows of any other MIME type are ignored.
            if(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)){
                String name = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.RawContactsEntity.DATA1));
                DelName delName = new DelName();
                delName.setId(id);
                delName.setName(name);
                delNames.add(delName);
            }else if(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimetype)){
                String phoneNumber = dataCursor.getString(
                        dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                DelNum delNum = new DelNum();
                delNum.setId(id);
                delNum.setNum(phoneNumber);
                delNums.add(delNum);
            }
        }
        dataCursor.close();

        /*根据ID对比，封装一个集合*/
        for (int i = 0; i < delNames.size(); i++) {
            // Pairs every name with every phone of the same id: one deleted contact with a name
            // and two numbers gives two entries.
            for (int j = 0; j < delNums.size(); j++) {
                if(delNames.get(i).getId() == delNums.get(j).getId()){
                    ContactInfo restoreDelNum = new ContactInfo();
                    restoreDelNum.setNumber(delNums.get(j).getNum());
                    restoreDelNum.setId(delNames.get(i).getId());
                    restoreDelNum.setName(delNames.get(i).getName());
                    recoveryDel.add(restoreDelNum);
                }
            }
        }

        /*过滤掉已经有联系人但是手机联系人库中已删除的号码*/
        if(recoveryDel.size() != 0){

            List<String> nums = new ArrayList<>();
            /*去除已删除联系人中重复号码*/
            for (int i = 0; i < recoveryDel.size()-1; i++) {
                // Scans from the end down to i, so removing index j never shifts an element still
                // to be checked; for numbers A, B, A only the later A is removed.
                for (int j = recoveryDel.size()-1; j > i; j--) {
                    if(recoveryDel.get(j).getNumber().equals(recoveryDel.get(i).getNumber())){
                        recoveryDel.remove(j);
                    }
                }
            }

            /*手机库存在的号码提取出来，假设号码唯一*/
            for (int i = 0; i < recoveryDel.size(); i++) {
                // A number counts as still present if any Data row holds it in data1, whatever
                // that row's MIME type.
                ContentResolver resolver = context.getContentResolver();
                Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI,
                        null, "data1 = ?", new String[]{String.valueOf(recoveryDel.get(i).getNumber())}, null);
                if(cursor.moveToFirst()){
                    String num = recoveryDel.get(i).getNumber();
                    nums.add(num);
                }
                cursor.close();
            }

            /*将已经删除但是手机库中存在的号码全部清除*/
            for (int i = 0; i < nums.size(); i++) {
                // Removes the entries whose number was found above, leaving only deleted contacts
                // whose number has no live row.
                for (int j = 0; j < recoveryDel.size(); j++) {
                    if(recoveryDel.get(j).getNumber().equals(nums.get(i))){
                        recoveryDel.remove(j);
                    }
                }
            }
        }
        // The list is empty when no deleted row pairs a name with a phone.
        return recoveryDel;
    }

    /*通过Contact联系人库来区分是否已经存在contact联系人，存在返回值大于0，否则为0*/
    @Override
    public int getContactByNum(String num) {

        resolver = context.getContentResolver();
        // Counts Data rows of any kind whose data1 equals the number; 0 means none, and two live
        // rows holding that number give 2.
        Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI,
                null, "data1 = ?", new String[]{String.valueOf(num)}, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
