/*
 * Exercises the main screen and the small screens it leads to, asserting for each click the intent
 * it starts. This covers the four entry icons, every side-menu item, and the guide, feedback,
 * charge, zoom, help and about screens. It also checks, through reflection, that the main screen's
 * sliding menu and each recovery screen release their media player when destroyed. Robolectric's
 * media player shadow is given fixed media info first, because the screens create players while
 * being set up.
 */
package cn.eltalix.recovery.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.eltalix.recovery.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A fresh main screen, built through the full lifecycle before each test.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Every data source reports a 100 ms duration and no preparation delay, so setting a
        // source on a shadow player succeeds during setup.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks the view with the id and answers the intent it started. */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns null when the click started nothing; the feedback test relies on this.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void mainEntriesOpenTheirScreens() {
        assertEquals(ContactActivity.class.getName(), screen(click(main, R.id.iv_contact)));
        assertEquals(SmsActivity.class.getName(), screen(click(main, R.id.iv_sms)));
        assertEquals(CalllogActivity.class.getName(), screen(click(main, R.id.iv_calllog)));
        assertEquals(ChargeActivity.class.getName(), screen(click(main, R.id.iv_help)));
    }

    @Test
    public void menuOpensEachItem() {
        View version = main.findViewById(R.id.tv_left_menu_update);
        // The version entry sits in the side menu, which stays hidden until the settings button
        // opens it.
        assertFalse(version.isShown());
        main.findViewById(R.id.bt_setting).performClick();
        assertTrue(version.isShown());
        assertEquals("版本：1.0", ((TextView) version).getText().toString());

        assertEquals(HelpActivity.class.getName(), screen(click(main, R.id.tv_left_menu_help)));
        assertEquals(GuideActivity.class.getName(), screen(click(main, R.id.tv_left_menu_guide)));
        assertEquals(UpdateActivity.class.getName(), screen(click(main, R.id.tv_left_menu_about)));
        assertEquals(FbActivity.class.getName(), screen(click(main, R.id.tv_left_menu_advise)));
        // The customer-service item opens the dialer, and the QQ item opens a view intent on the
        // QQ chat host.
        Intent dial = click(main, R.id.tv_left_menu_customer);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());
        Intent qq = click(main, R.id.tv_left_menu_qq);
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals("wpa.qq.com", qq.getData().getHost());

        Intent share = click(main, R.id.tv_left_menu_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("通讯录联系人恢复", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // After the share item the menu is hidden again.
        assertFalse(version.isShown());
    }

    @Test
    public void screensReleaseTheShareSoundWhenDestroyed() {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        // Reads the private slidingView field and its player field by name, so renaming either one
        // breaks this test.
        MediaPlayer menuSound = ReflectionHelpers.getField(
                ReflectionHelpers.getField(mainController.get(), "slidingView"), "player");
        mainController.destroy();
        // END is the state a released player reaches.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(menuSound).getState());

        for (Class<? extends Activity> screen : Arrays.asList(ContactActivity.class, CalllogActivity.class, SmsActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            // Each recovery screen keeps its own player field, and destroying the screen must
            // release it.
            MediaPlayer sound = ReflectionHelpers.getField(controller.get(), "player");
            controller.destroy();
            assertEquals(screen.getName(), ShadowMediaPlayer.State.END, shadowOf(sound).getState());
        }
    }

    @Test
    public void guideImageReturnsToMain() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), screen(click(guide, R.id.iv_four)));
        // The last guide image returns to the main screen and closes the guide.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void feedbackNeedsContentThenGoesToMail() {
        FbActivity fb = Robolectric.buildActivity(FbActivity.class).setup().get();
        // An empty feedback body starts nothing and only shows a toast.
        assertNull(click(fb, R.id.bt_commit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) fb.findViewById(R.id.ed_fb_content)).setText("slow scan");
        ((EditText) fb.findViewById(R.id.ed_fb_link)).setText("qq 10001");
        Intent mail = click(fb, R.id.bt_commit);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The mail body is the content, a newline, then a contact label followed by the link
        // field.
        assertEquals("slow scan\n联系方式：qq 10001", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(fb.isFinishing());
    }

    @Test
    public void chargeScreenZoomsTheTableAndLeadsToQq() {
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        Intent zoom = click(charge, R.id.iv_table);
        assertEquals(ZoomActivity.class.getName(), screen(zoom));
        ZoomActivity zoomActivity = Robolectric.buildActivity(ZoomActivity.class, zoom).setup().get();
        zoomActivity.findViewById(R.id.iv_zoom).performClick();
        // Tapping the zoomed image closes the zoom screen.
        assertTrue(zoomActivity.isFinishing());

        // The confirm button opens the QQ chat host and closes the charge screen.
        assertEquals("wpa.qq.com", click(charge, R.id.bt_ok).getData().getHost());
        assertTrue(charge.isFinishing());
    }

    @Test
    public void helpAndAboutShowTheirContent() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // Help content is loaded from the bundled asset page.
        assertEquals("file:///android_asset/help.html",
                shadowOf((WebView) help.findViewById(R.id.wv_help)).getLastLoadedUrl());
        UpdateActivity about = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }
}
