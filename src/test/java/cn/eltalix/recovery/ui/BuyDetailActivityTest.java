/*
 * Checks the purchase screen against a payment service whose outcome is set by a static flag. An
 * unpaid answer shows a toast and leaves the stored isBuy preference false. A paid answer sets
 * isBuy and closes the screen. The second test walks the full path from a trial contact restore,
 * through the purchase prompt and back, and shows the same restore press then writes every picked
 * contact. Each test starts from the Device fixture with two restorable contacts and no call rows.
 */
package cn.eltalix.recovery.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import cn.eltalix.recovery.R;
import cn.eltalix.recovery.engine.ContactInfoEngine;

import com.payment.PaymentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static cn.eltalix.recovery.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyDetailActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Opens the same private preferences file the screens write, so the assertions see the isBuy
     * flag they store.
     */
    private final SharedPreferences config = context.getSharedPreferences("config", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        cn.eltalix.recovery.Device.setUp();
        contactsDb(new Object[][] {{"Ann", "13800000001", 1}, {"Bob", "13800000002", 1}}, new Object[0][]);
    }

    @After
    public void tearDown() {
        // The paid flag is static, so it is reset here; otherwise a paid test would carry over
        // into the next one.
        PaymentService.setPaid(false);
        cn.eltalix.recovery.Device.tearDown();
    }

    @Test
    public void unpaidAnswerLeavesIsBuyFalse() {
        Intent intent = new Intent(context, BuyDetailActivity.class).putExtra("name", "短信恢复套餐");
        BuyDetailActivity activity = Robolectric.buildActivity(BuyDetailActivity.class, intent).setup().get();
        assertEquals("短信恢复套餐", ((TextView) activity.findViewById(R.id.tv_buy_detail)).getText().toString());
        // With no setPaid(true) in this test, confirming does not complete the payment, so the
        // screen stays open and isBuy is not written.
        activity.findViewById(R.id.bt_sure).performClick();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(config.getBoolean("isBuy", false));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void paidAnswerUnlocksRestoringAllPickedContacts() {
        PaymentService.setPaid(true);
        ActivityController<ContactActivity> screen =
                Robolectric.buildActivity(ContactActivity.class, new Intent()).setup();
        ContactActivity activity = screen.get();
        // Selecting all and restoring in trial mode with two picks opens the purchase prompt, and
        // its positive button starts the purchase screen captured below.
        activity.findViewById(R.id.bt_select).performClick();
        activity.findViewById(R.id.bt_restore).performClick();
        press(AlertDialog.BUTTON_POSITIVE);

        Intent buy = shadowOf(activity).getNextStartedActivity();
        // Pausing before the purchase screen starts, and resuming after it finishes, mirrors
        // leaving the contact screen and coming back to it.
        screen.pause();
        BuyDetailActivity buyActivity = Robolectric.buildActivity(BuyDetailActivity.class, buy).setup().get();
        buyActivity.findViewById(R.id.bt_sure).performClick();
        assertTrue(config.getBoolean("isBuy", false));
        assertTrue(buyActivity.isFinishing());

        screen.resume();
        activity.findViewById(R.id.bt_restore).performClick();
        // Both contacts now reach the phone, so the flag stored by the purchase screen has lifted
        // the trial's one-row limit.
        assertEquals(2, new ContactInfoEngine(context).getContacts().size());
    }
}
