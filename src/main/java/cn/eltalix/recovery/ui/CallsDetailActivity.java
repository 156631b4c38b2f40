/*
 * Displays one call passed as a serialized CallInfo in the "calllog" extra. The recover button
 * hands it to CallLogEngine, sets result code 102 and closes. The back button finishes without
 * setting a result, so the caller can use the code to tell a recovery from a plain exit. initView
 * must run before the text fields are filled, since it looks up those views.
 */
package cn.eltalix.recovery.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltalix.recovery.R;
import cn.eltalix.recovery.bean.CallInfo;
import cn.eltalix.recovery.engine.CallLogEngine;

import com.baidu.mobstat.StatService;

/**
 * Shows one recovered call and restores it, reporting success to CalllogActivity with result code
 * 102.
 */
public class CallsDetailActivity extends Activity implements View.OnClickListener {

    private Button bt_recovery, bt_back;
    private TextView tv_name, tv_num, tv_date, tv_time, tv_type;
    private CallInfo callInfo;
    // 恢复结果
    private static int RESULT_CODE = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.calllog_detail);

        initView();

        // The starter must put this extra; every line below reads from callInfo.
        callInfo = (CallInfo) getIntent().getSerializableExtra("calllog");

        tv_name.setText(callInfo.getName());
        tv_num.setText(callInfo.getNum());
        tv_date.setText(callInfo.getDate());
        // The duration is stored as a count of seconds, so the unit is appended here.
        tv_time.setText(callInfo.getTime() + "秒");
        tv_type.setText(callInfo.getType());
    }

    private void initView() {
        bt_recovery = (Button) findViewById(R.id.bt_recovery);
        bt_back = (Button) findViewById(R.id.bt_back);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_type = (TextView) findViewById(R.id.tv_type);

        bt_recovery.setOnClickListener(this);
        bt_back.setOnClickListener(this);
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
        switch (v.getId()) {
        case R.id.bt_recovery:
            // Recovery runs synchronously on the UI thread, so the result code and toast follow
            // only after it returns.
            new CallLogEngine(this).recoveryCallLog(callInfo);
            setResult(RESULT_CODE);
            Toast.makeText(this, "恢复成功！", Toast.LENGTH_LONG).show();
            finish();
            break;
        case R.id.bt_back:
            finish();
            break;
        }
    }
}
