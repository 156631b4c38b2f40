/*
 * Shows a single full-size image and closes when that image is tapped.
 */
package cn.eltalix.recovery.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.eltalix.recovery.R;

/**
 * The price table of ChargeActivity at full size; a tap closes it.
 */
public class ZoomActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.zoom_activity);
        // Only iv_zoom gets the listener, so taps elsewhere in the layout do not close the screen.
        findViewById(R.id.iv_zoom).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
