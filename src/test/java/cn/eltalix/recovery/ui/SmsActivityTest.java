/*
 * Drives the SMS recovery screen over three message rows from the Device fixture; the flag-0 row
 * is not listed. Restores are read from the insert statements recorded on the content resolver,
 * and the URI of each insert shows its box: type 1 rows go to the inbox and type 2 rows to the
 * sent box. Paid mode restores every pick and returns to the main screen. Trial mode masks numbers
 * and allows one restore of row 0, from the list or the detail screen, before prompting for a
 * purchase. Missing or unreadable database files show the same notices as the other screens.
 */
package cn.eltalix.recovery.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.widget.TextView;

import cn.eltalix.recovery.R;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowToast;

import static cn.eltalix.recovery.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmsActivityTest {

    /**
     * Base time; message i is dated DAY + i * 1000.
     */
    private static final long DAY = 1700000000000L;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        cn.eltalix.recovery.Device.setUp();
        // Rows are number, date, type, body and a flag; only the first two rows have flag 1.
        smsDb(new Object[] {"13800000001", DAY, 1, "hello", 1}, new Object[] {"13800000002", DAY + 1000, 2, "bye", 1},
                new Object[] {"13800000003", DAY + 2000, 1, "kept", 0});
    }

    @After
    public void tearDown() {
        cn.eltalix.recovery.Device.tearDown();
    }

    private List<InsertStatement> inserts() {
        // Inserts are kept with their URIs, because the target box is part of what the tests
        // check.
        return shadowOf(context.getContentResolver()).getInsertStatements();
    }

    private String text(Activity activity, int row, int id) {
        // Reads the text of a view inside a listed row; the row index follows list order.
        return ((TextView) list(activity).getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void paidRestoreWritesReceivedToInboxAndSentToSent() {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isBuy", true).commit();
        SmsActivity activity = start(SmsActivity.class);
        assertEquals("短信（共2条）", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Paid mode shows the full number followed by the received label.
        assertTrue(text(activity, 0, R.id.tv_item_name_sms).startsWith("13800000001  接收"));
        // The item's number field holds the message body.
        assertEquals("bye", text(activity, 1, R.id.tv_item_num_sms));

        activity.findViewById(R.id.bt_select).performClick();
        activity.findViewById(R.id.bt_restore).performClick();

        List<InsertStatement> inserts = inserts();
        assertEquals(Telephony.Sms.Inbox.CONTENT_URI, inserts.get(0).getUri());
        assertEquals("hello", inserts.get(0).getContentValues().getAsString(Telephony.Sms.BODY));
        assertEquals(DAY, (long) inserts.get(0).getContentValues().getAsLong(Telephony.Sms.DATE));
        assertEquals(1, (int) inserts.get(0).getContentValues().getAsInteger(Telephony.Sms.TYPE));
        assertEquals(Telephony.Sms.Sent.CONTENT_URI, inserts.get(1).getUri());
        assertEquals("13800000002", inserts.get(1).getContentValues().getAsString(Telephony.Sms.ADDRESS));
        assertEquals(DAY + 1000, (long) inserts.get(1).getContentValues().getAsLong(Telephony.Sms.DATE));
        // Sent messages also carry DATE_SENT, equal to their date.
        assertEquals(DAY + 1000, (long) inserts.get(1).getContentValues().getAsLong(Telephony.Sms.DATE_SENT));
        assertEquals(2, (int) inserts.get(1).getContentValues().getAsInteger(Telephony.Sms.TYPE));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void trialDetailScreenRestoresTheFirstMessageAndRemovesItsRow() {
        SmsActivity activity = start(SmsActivity.class);
        // In trial mode the number is masked. The 15 characters are the 11-character masked
        // number, two spaces and the two-character sent label.
        assertEquals("138****0002  发送", text(activity, 1, R.id.tv_item_name_sms).substring(0, 15));
        shadowOf(list(activity)).performItemClick(1);
        // Only row 0 opens the detail screen in trial mode.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(list(activity)).performItemClick(0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        SmsDetailActivity detailActivity = Robolectric.buildActivity(SmsDetailActivity.class, detail).setup().get();
        assertEquals("hello", ((TextView) detailActivity.findViewById(R.id.tv_body)).getText().toString());
        detailActivity.findViewById(R.id.bt_recovery).performClick();
        // 104 is the result the detail screen returns after restoring. The message went to the
        // inbox because it is type 1.
        assertEquals(104, shadowOf(detailActivity).getResultCode());
        assertEquals(Telephony.Sms.Inbox.CONTENT_URI, inserts().get(0).getUri());

        // Delivering that result removes the row, leaving one, and clears isTrySms.
        shadowOf(activity).receiveResult(detail, 104, null);
        assertEquals(1, list(activity).getCount());
        assertFalse(context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isTrySms", true));
    }

    @Test
    public void trialRestoresTheFirstRowOnceThenAsksForPoints() {
        SmsActivity activity = start(SmsActivity.class);
        activity.findViewById(R.id.bt_restore).performClick();
        assertEquals("请选择需要恢复的短信记录！", ShadowToast.getTextOfLatestToast());

        tick(activity, 0);
        // The single trial restore writes one message and removes its row.
        activity.findViewById(R.id.bt_restore).performClick();
        assertEquals(1, inserts().size());
        assertEquals(1, list(activity).getCount());

        tick(activity, 0);
        // A further restore prompts instead. Its positive button opens the purchase screen for the
        // SMS plan and nothing more is written.
        activity.findViewById(R.id.bt_restore).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyDetailActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("短信恢复套餐", buy.getStringExtra("name"));
        assertEquals(1, inserts().size());
    }

    @Test
    public void missingOrUnreadableDatabaseLeadsBackToMain() {
        cn.eltalix.recovery.Device.tearDown();
        Activity activity = start(SmsActivity.class);
        assertEquals("找不到数据库文件,联系客服协助处理！",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A directory at the SMS database path cannot be opened as a database, giving the
        // unreadable notice.
        new File(SMS_DB).mkdirs();
        start(SmsActivity.class);
        assertEquals("无法读取数据库信息！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
