/*
 * Writes a list of ContactInfo to an XML file at a given path. The root contacts element holds a
 * count element with the list size, then one contact element per entry with id, name and num
 * children. RestoreContacts parses this same tag layout.
 */
package cn.eltalix.recovery.engine;

import android.util.Xml;

import cn.eltalix.recovery.bean.ContactInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class BackupContact {

    private List<ContactInfo> contactInfos;

    public BackupContact(List<ContactInfo> contactInfos) {
        this.contactInfos = contactInfos;
    }

    public void backupXML(String path){
        try {
            File file = new File(path);
            XmlSerializer xmlSerializer = Xml.newSerializer();
            // FileOutputStream truncates an existing file, so each backup replaces the previous
            // content at that path.
            FileOutputStream fos = new FileOutputStream(file);
            xmlSerializer.setOutput(fos, "UTF-8");
            xmlSerializer.startDocument("UTF-8", true);

            xmlSerializer.startTag(null, "contacts");
            xmlSerializer.startTag(null, "count");
            // The count comes before the entries so a reader can size its progress before parsing
            // any contact.
            xmlSerializer.text(contactInfos.size() + "");
            xmlSerializer.endTag(null, "count");

            for (ContactInfo contactInfo : contactInfos) {
                xmlSerializer.startTag(null, "contact");

                xmlSerializer.startTag(null, "id");
                xmlSerializer.text(contactInfo.getId() + "");
                xmlSerializer.endTag(null, "id");

                xmlSerializer.startTag(null, "name");
                xmlSerializer.text(contactInfo.getName());
                xmlSerializer.endTag(null, "name");

                xmlSerializer.startTag(null, "num");
                xmlSerializer.text(contactInfo.getNumber());
                xmlSerializer.endTag(null, "num");

                xmlSerializer.endTag(null, "contact");
            }

            xmlSerializer.endTag(null, "contacts");

            xmlSerializer.endDocument();
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
