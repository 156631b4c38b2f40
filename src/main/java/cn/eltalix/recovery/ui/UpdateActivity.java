/*
 * Shows the installed app's versionName, read through the package manager, and fallback text if
 * the lookup of its own package fails.
 */
package cn.eltalix.recovery.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import cn.eltalix.recovery.R;

import com.baidu.mobstat.StatService;

/**
 * About: the app's version from the manifest.
 */
public class UpdateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update);
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        try {
            // Flag 0 asks for basic package info, which is enough for versionName.
            tv_version.setText("版本：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Shown only when getPackageInfo throws NameNotFoundException for this package.
            tv_version.setText("版本未知！");
        }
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
}
