/*
 * Collects feedback text and an optional contact line and hands them to a mail app through an
 * ACTION_SENDTO mailto intent with a fixed subject. Empty feedback, after trimming, is refused
 * with a toast and nothing is sent. The screen finishes right after starting the mail app, so the
 * message is completed there.
 */
package cn.eltalix.recovery.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.eltalix.recovery.R;

import com.baidu.mobstat.StatService;

/**
 * Feedback: the text and the user's contact go to the mail app.
 */
public class FbActivity extends Activity implements View.OnClickListener {

    private EditText ed_fb_content, ed_fb_link;
    private Button bt_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fb);
        ed_fb_content = (EditText) findViewById(R.id.ed_fb_content);
        ed_fb_link = (EditText) findViewById(R.id.ed_fb_link);
        bt_commit = (Button) findViewById(R.id.bt_commit);
        bt_commit.setOnClickListener(this);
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
    public void onClick(View v) {
        String content = ed_fb_content.getText().toString().trim();
        // Because of the trim above, input made only of spaces counts as empty.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@vendor.example"));
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, "意见反馈");
        // The contact label is appended even when the contact field is blank, leaving nothing
        // after the label.
        mailIntent.putExtra(Intent.EXTRA_TEXT, content + "\n联系方式：" + ed_fb_link.getText().toString().trim());
        // ACTION_SENDTO with a mailto URI restricts the handling apps to email clients.
        startActivity(mailIntent);
        finish();
    }
}
