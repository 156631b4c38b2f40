/*
 * Drives the call-log recovery screen over call rows that the Device fixture places in the
 * contacts database. What was restored is read from the insert statements Robolectric records on
 * the content resolver. Paid mode restores every picked row with its number, date, type and
 * duration. Trial mode lets only the first row be restored, once, either from the list or through
 * the detail screen, and then prompts for a purchase. A missing or unreadable database file ends
 * in a notice whose button returns to the main screen.
 */
package cn.eltalix.recovery.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.CallLog;
import android.widget.TextView;

import cn.eltalix.recovery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import static cn.eltalix.recovery.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalllogActivityTest {

    /**
     * Base call time; row i is dated DAY + i * 1000, so each written date can be matched to its
     * row.
     */
    private static final long DAY = 1700000000000L;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        cn.eltalix.recovery.Device.setUp();
        // Rows are name, number, date, duration, type and a flag. The flag-0 row (Dan) is not
        // listed, which leaves three rows, and the third row has no name.
        contactsDb(new Object[0][], new Object[][] {{"Ann", "13800000001", DAY, 61, 1, 1},
                {"Bob", "13800000002", DAY + 1000, 0, 2, 1}, {null, "13800000003", DAY + 2000, 0, 3, 1},
                {"Dan", "13800000004", DAY + 3000, 5, 1, 0}});
    }

    @After
    public void tearDown() {
        cn.eltalix.recovery.Device.tearDown();
    }

    private List<ContentValues> callsWritten() {
        List<ContentValues> calls = new ArrayList<ContentValues>();
        // Fails on any insert outside the call log, so the returned list holds only call rows, in
        // the order they were written.
        for (ShadowContentResolver.InsertStatement insert : shadowOf(context.getContentResolver()).getInsertStatements()) {
            assertEquals(CallLog.Calls.CONTENT_URI, insert.getUri());
            calls.add(insert.getContentValues());
        }
        return calls;
    }

    @Test
    public void paidRestoreWritesEachPickedCallWithItsType() {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isBuy", true).commit();
        CalllogActivity activity = start(CalllogActivity.class);
        // The title counts the three listed rows. The nameless type-3 row shows a status label in
        // its name field instead of a name.
        assertEquals("通话记录（共3条）", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("  未接通", ((TextView) list(activity).getChildAt(2).findViewById(R.id.tv_item_name)).getText().toString());

        activity.findViewById(R.id.bt_select).performClick();
        // Because isBuy is set, the trial limit does not apply and all three picked rows are
        // written.
        activity.findViewById(R.id.bt_restore).performClick();

        List<ContentValues> calls = callsWritten();
        assertEquals(3, calls.size());
        for (int i = 0; i < 3; i++) {
            assertEquals("1380000000" + (i + 1), calls.get(i).getAsString(CallLog.Calls.NUMBER));
            assertEquals(DAY + i * 1000, (long) calls.get(i).getAsLong(CallLog.Calls.DATE));
            // Types 1, 2 and 3 are written as given, matching rows 0 to 2.
            assertEquals(i + 1, (int) calls.get(i).getAsInteger(CallLog.Calls.TYPE));
        }
        // Duration is read back as a string: 61 for the first row.
        assertEquals("61", calls.get(0).getAsString(CallLog.Calls.DURATION));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void trialDetailScreenRestoresTheFirstCallAndEndsTheTrial() {
        CalllogActivity activity = start(CalllogActivity.class);
        // In trial mode only row 0 opens the detail screen; clicking row 1 starts nothing.
        shadowOf(list(activity)).performItemClick(1);
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(list(activity)).performItemClick(0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CallsDetailActivity.class.getName(), detail.getComponent().getClassName());
        CallsDetailActivity detailActivity = Robolectric.buildActivity(CallsDetailActivity.class, detail).setup().get();
        // The detail screen shows the label for type 1 taken from the first row.
        assertEquals("呼入", ((TextView) detailActivity.findViewById(R.id.tv_type)).getText().toString());
        detailActivity.findViewById(R.id.bt_recovery).performClick();
        // 102 is the result the detail screen returns after restoring a call; the list screen
        // reacts to it below.
        assertEquals(102, shadowOf(detailActivity).getResultCode());
        assertTrue(detailActivity.isFinishing());
        assertEquals("13800000001", callsWritten().get(0).getAsString(CallLog.Calls.NUMBER));

        // Delivering that result drops the restored row from the title count, clears isTryCall,
        // and leaves no row that opens the detail screen.
        shadowOf(activity).receiveResult(detail, 102, null);
        assertEquals("通话记录（共2条）", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isTryCall", true));
        shadowOf(list(activity)).performItemClick(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void trialRestoresTheFirstRowOnceThenAsksForPoints() {
        CalllogActivity activity = start(CalllogActivity.class);
        activity.findViewById(R.id.bt_restore).performClick();
        assertEquals("请选择需要恢复的通话记录！", ShadowToast.getTextOfLatestToast());

        // Ticking row 0 gives a single pick, which the trial restores once.
        tick(activity, 0);
        activity.findViewById(R.id.bt_restore).performClick();
        assertEquals(1, callsWritten().size());

        tick(activity, 0);
        // A second trial restore shows the purchase prompt instead. Its positive button opens the
        // purchase screen for the call-log plan and nothing more is written.
        activity.findViewById(R.id.bt_restore).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyDetailActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("通话记录恢复套餐", buy.getStringExtra("name"));
        assertEquals(1, callsWritten().size());
    }

    @Test
    public void missingOrUnreadableDatabaseLeadsBackToMain() {
        // Removing the fixture leaves no database file, which triggers the first notice.
        cn.eltalix.recovery.Device.tearDown();
        Activity activity = start(CalllogActivity.class);
        assertEquals("找不到数据库文件,联系客服协助处理！",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A directory now sits at the database path, so the file exists but cannot be read as a
        // database, giving the second notice.
        new File(CONTACTS_DB).mkdirs();
        start(CalllogActivity.class);
        assertEquals("无法读取数据库信息！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
