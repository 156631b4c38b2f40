/*
 * Binds deleted call-log entries to the shared check-list row layout. CheckAdapter keeps the tick
 * state and masks the number, and this subclass reads the number and checked flag from CallInfo
 * and formats the two text lines.
 */
package cn.eltalix.recovery.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.eltalix.recovery.R;
import cn.eltalix.recovery.bean.CallInfo;

import java.util.List;

/**
 * Deleted calls: name and in/out/missed label, then number, date and duration.
 */
public class CallLogAdapter extends CheckAdapter<CallInfo> {

    public CallLogAdapter(Context context, List<CallInfo> callLogs, boolean isBuy) {
        super(context, callLogs, isBuy, R.layout.common_item, R.id.ck_item,
                R.id.tv_item_name, R.id.tv_item_num);
    }

    @Override
    String getNumber(CallInfo item) {
        return item.getNum();
    }

    @Override
    boolean isChecked(CallInfo item) {
        return item.isChecked();
    }

    @Override
    void setChecked(CallInfo item, boolean checked) {
        item.setChecked(checked);
    }

    @Override
    void show(CallInfo item, String number, TextView name, TextView num) {
        // A null name becomes an empty string, so the call-type label still shows, with two spaces
        // in front of it.
        name.setText((item.getName() == null ? "" : item.getName()) + "  " + item.getType());
        num.setText(number + "  " + item.getDate() + "  " + item.getTime() + "秒");
    }
}
