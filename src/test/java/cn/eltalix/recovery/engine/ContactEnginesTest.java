/*
 * Robolectric tests for the contact engines, run against the contacts provider registered by
 * Device.setUp. Contacts are added through ContactInfoEngine.recoverDelContact, then removed
 * through the RawContacts URI so the engines see them as deleted. The first test restores an XML
 * backup twice. The second checks that deleted contacts are listed once per number and recovered
 * only once. The third checks that DeletedRawContacts undeletes rows and later purges them.
 */
package cn.eltalix.recovery.engine;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.provider.ContactsContract.RawContacts;

import cn.eltalix.recovery.bean.ContactInfo;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ContactEnginesTest {

    /**
     * The test application, shared by every engine created here.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private ContactInfoEngine engine;

    @Before
    public void setUp() {
        cn.eltalix.recovery.Device.setUp();
        engine = new ContactInfoEngine(context);
    }

    private static ContactInfo contact(String name, String number) {
        ContactInfo contact = new ContactInfo();
        contact.setName(name);
        contact.setNumber(number);
        return contact;
    }

    /** Adds the contacts to the phone, then deletes every live one as the contacts app does. */
    private void addThenDelete(ContactInfo... contacts) {
        for (ContactInfo contact : contacts) {
            engine.recoverDelContact(contact);
        }
        // The selection deleted=0 matches only live rows, so contacts already deleted by an
        // earlier call are left untouched.
        context.getContentResolver().delete(RawContacts.CONTENT_URI, "deleted=0", null);
    }

    private String numbers(List<ContactInfo> contacts) {
        StringBuilder numbers = new StringBuilder();
        for (ContactInfo contact : contacts) {
            // Builds Name:number pairs joined by spaces and trimmed, so an empty list gives "" and
            // the order is the one the engine returned.
            numbers.append(contact.getName()).append(':').append(contact.getNumber()).append(' ');
        }
        return numbers.toString().trim();
    }

    @Test
    public void backupThenRestoreRoundTrip() throws Exception {
        File xml = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "contact.xml");
        // The backup goes to contact.xml in the app's external documents folder, which
        // RestoreContacts is expected to read.
        new BackupContact(Arrays.asList(contact("Ann", "111"), contact("Bob", "222"))).backupXML(xml.getPath());

        ProgressDialog progress = new ProgressDialog(context);
        new RestoreContacts(context).restoreContacts(progress);
        // The progress maximum is expected to equal the two contacts in the backup.
        assertEquals(2, progress.getMax());
        assertEquals("Ann:111 Bob:222", numbers(engine.getContacts()));

        // A second restore of the same file must leave two contacts, so contacts already present
        // are expected to be skipped.
        new RestoreContacts(context).restoreContacts(progress);
        assertEquals(2, engine.getContacts().size());
    }

    @Test
    public void deletedContactsAreListedOncePerNumberAndRecoveredOnce() {
        addThenDelete(contact("Ann", "111"), contact("Bob", "222"), contact("Cat", "333"));
        // Adding and deleting 111 again under another name gives two deleted entries with the same
        // number; the listing below expects only the first name.
        addThenDelete(contact("Ann copy", "111"));
        // Recovering Cat makes 333 live again, and the deleted list below is expected to leave it
        // out.
        engine.recoverDelContact(contact("Cat", "333"));

        assertEquals("Cat:333", numbers(engine.getContacts()));
        List<ContactInfo> deleted = engine.getDelContacts();
        assertEquals("Ann:111 Bob:222", numbers(deleted));

        engine.recoverDelContact(deleted.get(0));
        // Recovering the same entry twice must add only one contact with 111, which
        // getContactByNum confirms.
        engine.recoverDelContact(deleted.get(0));
        assertEquals(1, engine.getContactByNum("111"));
        assertEquals("Cat:333 Ann:111", numbers(engine.getContacts()));
        assertEquals("Bob:222", numbers(engine.getDelContacts()));
    }

    @Test
    public void deletedRawContactsUndeleteThenPurge() {
        addThenDelete(contact("Ann", "111"), contact("Bob", "222"));
        DeletedRawContacts deletedRawContacts = new DeletedRawContacts(context);
        // update is expected to undelete both raw contacts, moving them from the deleted list back
        // to the live one.
        deletedRawContacts.update();
        assertEquals("Ann:111 Bob:222", numbers(engine.getContacts()));
        assertEquals(0, engine.getDelContacts().size());

        context.getContentResolver().delete(RawContacts.CONTENT_URI, "deleted=0", null);
        // After the second deletion, del is expected to purge the deleted rows, so the later
        // update has nothing to bring back.
        deletedRawContacts.del();
        assertEquals(0, engine.getDelContacts().size());
        deletedRawContacts.update();
        assertEquals(0, engine.getContacts().size());
    }
}
