/*
 * Binds deleted messages to a message row layout with its own check box and text ids. CheckAdapter
 * keeps the tick state and masks the number, and this subclass fills a header line and the body.
 */
package cn.eltalix.recovery.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.eltalix.recovery.R;
import cn.eltalix.recovery.bean.SmsInfo;

import java.util.List;

/**
 * Deleted messages: number, received/sent label and date, then the body.
 */
public class SmsAdapter extends CheckAdapter<SmsInfo> {

    public SmsAdapter(Context context, List<SmsInfo> smsInfos, boolean isBuy) {
        super(context, smsInfos, isBuy, R.layout.common_item_sms, R.id.ck_item_sms,
                R.id.tv_item_name_sms, R.id.tv_item_num_sms);
    }

    @Override
    String getNumber(SmsInfo item) {
        return item.getNum();
    }

    @Override
    boolean isChecked(SmsInfo item) {
        return item.isChecked();
    }

    @Override
    void setChecked(SmsInfo item, boolean checked) {
        item.setChecked(checked);
    }

    @Override
    void show(SmsInfo item, String number, TextView name, TextView num) {
        // The number that may be masked leads the header line; the body on the second line is
        // never masked.
        name.setText(number + "  " + item.getType() + "  " + item.getDate());
        num.setText(item.getBody());
    }
}
