/*
 * Shows the package passed in the "name" extra with a fixed price and, on confirm, asks the
 * payment service to charge that price. Only a successful payment writes the purchase flag to
 * preferences and closes the screen; a failed one leaves the screen open for another try. onResume
 * and onPause report each visit to the statistics service.
 */
package cn.eltalix.recovery.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltalix.recovery.R;

import com.baidu.mobstat.StatService;
import com.payment.PaymentService;

/**
 * Buys the package named by the extra "name"; only a paid answer of the payment service writes
 * "isBuy"=true to the "config" preferences, which the recovery screens reread in onResume.
 */
public class BuyDetailActivity extends Activity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_buy_detail, tv_price;
    private Button bt_sure;
    private String name;
    /**
     * This one value is both displayed in tv_price and passed to the payment call, so the shown
     * and charged prices match.
     */
    private String price = "100积分";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.buy_detail);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_buy_detail = (TextView) findViewById(R.id.tv_buy_detail);
        tv_price = (TextView) findViewById(R.id.tv_price);
        bt_sure = (Button) findViewById(R.id.bt_sure);
        iv_back.setOnClickListener(this);
        bt_sure.setOnClickListener(this);

        // The same name is later passed to the payment call, so whoever starts this screen must
        // set this extra.
        name = getIntent().getStringExtra("name");
        tv_buy_detail.setText(name);
        tv_price.setText(price);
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
        case R.id.iv_back:
            finish();
            break;
        case R.id.bt_sure:
            if (PaymentService.pay(this, name, price)) {
                SharedPreferences.Editor editor = getSharedPreferences("config", MODE_PRIVATE).edit();
                editor.putBoolean("isBuy", true);
                // commit writes synchronously, so the flag is stored before finish lets the
                // previous screen resume and reread it.
                editor.commit();
                Toast.makeText(this, "购买成功", Toast.LENGTH_LONG).show();
                finish();
            } else {
                Toast.makeText(this, "支付未完成", Toast.LENGTH_LONG).show();
            }
            break;
        default:
            break;
        }
    }
}
