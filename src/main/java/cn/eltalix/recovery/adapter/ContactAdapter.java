/*
 * Binds deleted contacts to the shared check-list row layout. CheckAdapter keeps the tick state
 * and masks the number, and this subclass supplies the number and checked flag from ContactInfo
 * and writes the name and the number.
 */
package cn.eltalix.recovery.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.eltalix.recovery.R;
import cn.eltalix.recovery.bean.ContactInfo;

import java.util.List;

/**
 * Deleted contacts, a name and a number a row.
 */
public class ContactAdapter extends CheckAdapter<ContactInfo> {

    public ContactAdapter(Context context, List<ContactInfo> contactInfos, boolean isBuy) {
        super(context, contactInfos, isBuy, R.layout.common_item, R.id.ck_item,
                R.id.tv_item_name, R.id.tv_item_num);
    }

    @Override
    String getNumber(ContactInfo item) {
        return item.getNumber();
    }

    @Override
    boolean isChecked(ContactInfo item) {
        return item.isChecked();
    }

    @Override
    void setChecked(ContactInfo item, boolean checked) {
        item.setChecked(checked);
    }

    @Override
    void show(ContactInfo item, String number, TextView name, TextView num) {
        name.setText(item.getName());
        // number comes from CheckAdapter, so on unpaid rows after the first its middle digits are
        // already '*'.
        num.setText(number);
    }
}
