/*
 * Declares the contact lookups: live contacts, deleted contacts, and a count of rows matching a
 * number.
 */
package cn.eltalix.recovery.dao;

import cn.eltalix.recovery.bean.ContactInfo;

import java.util.List;

public interface IContact {

    public List<ContactInfo> getContact();
    public List<ContactInfo> getDelContact();
    public int getContactByNum(String num);
}
