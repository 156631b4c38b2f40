package cn.eltalix.recovery;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.providers.contacts.ContactsProvider;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone as the recovery screens find it: an SD card, the contacts provider stand-in, media
 * info for the share sound, and the system databases that a test writes and removes after.
 */
public final class Device {

    /**
     * The tables below are written straight to these files, as the phone's own providers keep
     * them.
     */
    public static final String CONTACTS_DB = "/data/data/com.android.providers.contacts/databases/contacts2.db";
    public static final String SMS_DB = "/data/data/com.android.providers.telephony/databases/mmssms.db";

    public static void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Resolver calls on the contacts authority reach this provider instead of failing for lack
        // of one.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    }

    public static void tearDown() {
        // Both files go, so the next test starts without data. A file that was never made is
        // simply skipped.
        new File(CONTACTS_DB).delete();
        new File(SMS_DB).delete();
    }

    /** contacts2.db: contacts {name, number, deleted}, calls {name, number, date ms, seconds, type, deleted}. */
    public static void contactsDb(Object[][] contacts, Object[][] calls) {
        SQLiteDatabase db = create(CONTACTS_DB,
                "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, display_name TEXT, deleted INTEGER)",
                "CREATE TABLE mimetypes (_id INTEGER PRIMARY KEY, mimetype TEXT)",
                "CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype_id INTEGER, data1 TEXT)",
                "CREATE TABLE calls (_id INTEGER PRIMARY KEY, name TEXT, number TEXT, date INTEGER,"
                        + " duration INTEGER, type INTEGER, deleted INTEGER)");
        // Every data row below uses mimetype 5, so each contact's number is stored as its phone
        // row.
        db.execSQL("INSERT INTO mimetypes (_id, mimetype) VALUES (?, ?)",
                new Object[] {5, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE});
        for (Object[] contact : contacts) {
            // Each contact array is {name, number, deleted}; index 1 goes to the data row below.
            db.execSQL("INSERT INTO raw_contacts (display_name, deleted) VALUES (?, ?)",
                    new Object[] {contact[0], contact[2]});
            // last_insert_rowid() is the _id of the raw contact just inserted, so this must
            // directly follow that insert.
            db.execSQL("INSERT INTO data (raw_contact_id, mimetype_id, data1)"
                    + " VALUES (last_insert_rowid(), 5, ?)", new Object[] {contact[1]});
        }
        for (Object[] call : calls) {
            // Each call array binds in column order: name, number, date ms, seconds, type,
            // deleted. It must hold exactly six values.
            db.execSQL("INSERT INTO calls (name, number, date, duration, type, deleted)"
                    + " VALUES (?, ?, ?, ?, ?, ?)", call);
        }
        db.close();
    }

    /** mmssms.db: messages {address, date ms, type, body, deleted}. */
    public static void smsDb(Object[]... messages) {
        SQLiteDatabase db = create(SMS_DB, "CREATE TABLE sms (_id INTEGER PRIMARY KEY, address TEXT,"
                + " date INTEGER, type INTEGER, body TEXT, deleted INTEGER)");
        for (Object[] message : messages) {
            // Each message array binds address, date ms, type, body and deleted, in that order.
            db.execSQL("INSERT INTO sms (address, date, type, body, deleted) VALUES (?, ?, ?, ?, ?)", message);
        }
        db.close();
    }

    private static SQLiteDatabase create(String path, String... schema) {
        // The parent folders may not exist yet on a fresh run.
        new File(path).getParentFile().mkdirs();
        // An old file is removed first, so the CREATE TABLE statements never meet existing tables.
        new File(path).delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        for (String sql : schema) {
            db.execSQL(sql);
        }
        return db;
    }

    /** A recovery screen started as MainActivity starts it, its list laid out. */
    public static <T extends Activity> T start(Class<T> screen) {
        // An empty intent, since MainActivity passes no extras to these screens.
        T activity = Robolectric.buildActivity(screen, new Intent()).setup().get();
        // The list gets its child views, so rows can be reached with getChildAt.
        shadowOf(list(activity)).populateItems();
        return activity;
    }

    public static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.ll_common);
    }

    /** Presses a button of the newest alert dialog; its handler runs on the main looper. */
    public static void press(int button) {
        // button is one of the DialogInterface button constants, e.g. BUTTON_POSITIVE.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Work the click posts to the main looper runs now, before the test checks its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks the row's check box, as a user does. */
    public static void tick(Activity activity, int position) {
        // The rows are refreshed first. position counts visible children, so it matches the
        // adapter position only while the list shows from the top. The row's first child must be
        // its check box.
        shadowOf(list(activity)).populateItems();
        ((ViewGroup) list(activity).getChildAt(position)).getChildAt(0).performClick();
    }
}
