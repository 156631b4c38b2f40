/*
 * Wires the home screen's image buttons to the contact, SMS and call-log recovery screens and to
 * the charge screen. It builds the sliding menu through SlidingView, and the settings button
 * toggles it. The SlidingMenu is created once in onCreate and kept in a field; onDestroy releases
 * the SlidingView.
 */
package cn.eltalix.recovery.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.eltalix.recovery.R;
import cn.eltalix.recovery.view.SlidingView;

import com.baidu.mobstat.StatService;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * The main screen: contacts, SMS, call log and charge entries, and the button that slides the
 * left menu in and out.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    private SlidingView slidingView;
    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        findViewById(R.id.iv_contact).setOnClickListener(this);
        findViewById(R.id.iv_sms).setOnClickListener(this);
        findViewById(R.id.iv_calllog).setOnClickListener(this);
        findViewById(R.id.iv_help).setOnClickListener(this);
        findViewById(R.id.bt_setting).setOnClickListener(this);
        slidingView = new SlidingView(this);
        // The returned menu is kept, so the settings button can open or close it without
        // rebuilding it.
        slidingMenu = slidingView.initSlidingMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Release runs before super.onDestroy, while the activity is still intact.
        slidingView.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_contact:
            startActivity(new Intent(this, ContactActivity.class));
            break;
        case R.id.iv_sms:
            startActivity(new Intent(this, SmsActivity.class));
            break;
        case R.id.iv_calllog:
            startActivity(new Intent(this, CalllogActivity.class));
            break;
        case R.id.iv_help:
            // The iv_help view opens ChargeActivity; keep this mapping in mind when editing the
            // layout.
            startActivity(new Intent(this, ChargeActivity.class));
            break;
        case R.id.bt_setting:
            // toggle opens the menu when it is closed and closes it when it is open.
            slidingMenu.toggle();
            break;
        default:
            break;
        }
    }
}
