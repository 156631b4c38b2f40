/*
 * Shows a charge screen whose three clickable views drive all its actions. The cancel icon closes
 * it, the table image opens ZoomActivity, and the OK button closes it and hands a web chat address
 * to whatever app handles ACTION_VIEW.
 */
package cn.eltalix.recovery.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import cn.eltalix.recovery.R;

public class ChargeActivity extends Activity implements View.OnClickListener {

    private Button bt_ok;
    private ImageView iv_cancel;
    private ImageView iv_table;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.charge_activity);
        bt_ok = (Button) findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(this);
        iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(this);
        iv_table = (ImageView) findViewById(R.id.iv_table);
        iv_table.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_cancel:
            finish();
            break;
        // This screen stays open beneath the zoomed view.
        case R.id.iv_table:
            Intent intent = new Intent(ChargeActivity.this, ZoomActivity.class);
            startActivity(intent);
            break;
        // finish() only schedules closing, so the viewer intent below is still started.
        case R.id.bt_ok:
            finish();
            Intent qqIntent = new Intent();
            qqIntent.setAction(Intent.ACTION_VIEW);    
            Uri content_url = Uri.parse("http://wpa.qq.com/msgrd?v=3&uin=10000000&site=qq&menu=yes");  

            qqIntent.setData(content_url);    
            startActivity(qqIntent);  
            break;
        default:
            break;
        }
    }
}
