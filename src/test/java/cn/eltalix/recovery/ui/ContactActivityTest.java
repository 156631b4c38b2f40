/*
 * Drives the contact recovery screen over four contact rows and reads the restored contacts back
 * through ContactInfoEngine. The flag-0 row and a repeat of an earlier number are left out, so two
 * rows are listed. Paid mode restores all picks and returns to the main screen. Trial mode masks
 * numbers, restores a single pick once and then prompts for a purchase. The remaining tests cover
 * the notices for a missing, unreadable or empty database, and the share button.
 */
package cn.eltalix.recovery.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.eltalix.recovery.R;
import cn.eltalix.recovery.bean.ContactInfo;
import cn.eltalix.recovery.engine.ContactInfoEngine;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static cn.eltalix.recovery.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        cn.eltalix.recovery.Device.setUp();
        // "Ann again" repeats Ann's number and Cat has flag 0. Both are dropped, so the list keeps
        // Ann and Bob in that order.
        contactsDb(new Object[][] {{"Ann", "13800000001", 1}, {"Bob", "13800000002", 1},
                {"Ann again", "13800000001", 1}, {"Cat", "13800000003", 0}}, new Object[0][]);
    }

    @After
    public void tearDown() {
        cn.eltalix.recovery.Device.tearDown();
    }

    private List<ContactInfo> phoneContacts() {
        return new ContactInfoEngine(context).getContacts();
    }

    @Test
    public void paidRestoreOfAllPickedLeavesForMain() {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isBuy", true).commit();
        ContactActivity activity = start(ContactActivity.class);
        assertEquals("联系人（共2条）", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, list(activity).getCount());

        activity.findViewById(R.id.bt_select).performClick();
        // Once everything is picked, the select button shows a cancel label.
        assertEquals("取消", ((Button) activity.findViewById(R.id.bt_select)).getText().toString());
        activity.findViewById(R.id.bt_restore).performClick();

        List<ContactInfo> restored = phoneContacts();
        assertEquals(2, restored.size());
        // Restored contacts keep list order: Ann first, then Bob's number.
        assertEquals("Ann", restored.get(0).getName());
        assertEquals("13800000002", restored.get(1).getNumber());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void trialRestoresTheFirstRowOnceThenAsksForPoints() {
        ContactActivity activity = start(ContactActivity.class);
        ListView list = list(activity);
        // Without a purchase, numbers are shown with the middle four digits masked.
        assertEquals("138****0002", ((TextView) list.getChildAt(1).findViewById(R.id.tv_item_num)).getText().toString());

        shadowOf(list).performItemClick(0);
        activity.findViewById(R.id.bt_restore).performClick();
        assertEquals(1, phoneContacts().size());
        // The trial is now spent: isTryContact is cleared and the restored row leaves the list.
        assertFalse(context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isTryContact", true));
        assertEquals(1, list.getCount());

        // The adapter shrank, so the ListView's children are laid out again before clicking the
        // new row 0.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        activity.findViewById(R.id.bt_restore).performClick();
        // A second trial restore prompts for a purchase. Its positive button opens the purchase
        // screen for the contacts plan, and no further contact is added.
        press(AlertDialog.BUTTON_POSITIVE);
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyDetailActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("通讯录恢复套餐", buy.getStringExtra("name"));
        assertEquals(1, phoneContacts().size());
    }

    @Test
    public void trialWithTwoPickedAsksForPointsAndNothingPickedToasts() {
        ContactActivity activity = start(ContactActivity.class);
        activity.findViewById(R.id.bt_restore).performClick();
        assertEquals("请选择需要恢复的联系人！", ShadowToast.getTextOfLatestToast());
        // With nothing picked, only a toast appears and no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        activity.findViewById(R.id.bt_select).performClick();
        // Two picks exceed the trial's single row, so the prompt appears and nothing is written.
        activity.findViewById(R.id.bt_restore).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, phoneContacts().size());
    }

    @Test
    public void missingUnreadableOrEmptyDatabaseLeadsBackToMain() {
        cn.eltalix.recovery.Device.tearDown();
        assertNoticeLeadsToMain("找不到数据库文件,联系客服协助处理！");

        new File(CONTACTS_DB).mkdirs();
        assertNoticeLeadsToMain("无法读取数据库信息！");

        // Only a flag-0 row remains, so the database opens but yields nothing to list.
        contactsDb(new Object[][] {{"Cat", "13800000003", 0}}, new Object[0][]);
        assertNoticeLeadsToMain("没有找到可恢复数据!");
    }

    /**
     * Starts a fresh screen, checks the latest dialog's message and presses its positive button.
     * That press must start the main screen and finish this one.
     */
    private void assertNoticeLeadsToMain(String notice) {
        ContactActivity activity = start(ContactActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(notice, shadowOf(dialog).getMessage().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareOpensTheShareSheet() {
        ContactActivity activity = start(ContactActivity.class);
        activity.findViewById(R.id.iv_share).performClick();
        // The share icon starts a chooser that wraps a plain-text send intent whose text carries
        // the vendor site address.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.vendor.example"));
    }
}
