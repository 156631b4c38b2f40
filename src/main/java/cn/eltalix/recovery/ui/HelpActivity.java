/*
 * Loads a bundled help.html from the assets into a WebView and reports each visit to the
 * statistics service.
 */
package cn.eltalix.recovery.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import cn.eltalix.recovery.R;

import com.baidu.mobstat.StatService;

/**
 * The help page from the app's assets.
 */
public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.help);
        WebView wv_help = (WebView) findViewById(R.id.wv_help);
        wv_help.loadUrl("file:///android_asset/help.html");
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
