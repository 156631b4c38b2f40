/*
 * Shows one recovered message received as the serializable extra "sms" and writes it back through
 * SmsEngine when the recovery button is pressed. A restore sets result 104, which SmsActivity
 * checks to remove the row and end the free trial; the back button finishes without setting a
 * result, so the caller leaves its list unchanged.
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
import cn.eltalix.recovery.bean.SmsInfo;
import cn.eltalix.recovery.engine.SmsEngine;

import com.baidu.mobstat.StatService;

public class SmsDetailActivity extends Activity implements View.OnClickListener{

    private Button bt_recovery, bt_back;
    private TextView tv_num, tv_date, tv_body, tv_type;
    private SmsInfo smsInfo;
    // 恢复结果
    private static int RESULT_CODE = 104;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sms_detail);
        
        // 初始化控件
        initView();
        
        // 获取恢复数据
        smsInfo = (SmsInfo) getIntent().getSerializableExtra("sms");
        
        tv_num.setText(smsInfo.getNum());
        tv_date.setText(smsInfo.getDate());
        tv_body.setText(smsInfo.getBody());
        tv_type.setText(smsInfo.getType());
    }
    
    /**
     * 初始化控件
     */
    private void initView(){
        bt_recovery = (Button) findViewById(R.id.bt_recovery);
        bt_back = (Button) findViewById(R.id.bt_back);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_body = (TextView) findViewById(R.id.tv_body);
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
        switch(v.getId()){
        // 恢复
        case R.id.bt_recovery:
            SmsEngine engine = new SmsEngine(this);
            // 恢复短信
            engine.recoverySms(smsInfo);
            // The result is set before finish so it reaches SmsActivity's onActivityResult.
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
