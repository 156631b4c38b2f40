package cn.eltalix.recovery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of a pick list: a check box and two lines of text. mFlag maps every position to whether
 * its box is ticked, false from the start; ticking a box keeps mFlag and the item's own checked
 * flag in step. Unpaid, every row but the first (the trial row) shows its number with the middle
 * digits as '*'.
 */
abstract class CheckAdapter<T> extends BaseAdapter {

    /**
     * Keys are 0..size-1 as the list stood at construction. getView unboxes the entry for its
     * position, so every shown position needs one or getView throws.
     */
    public Map<Integer, Boolean> mFlag = new HashMap<Integer, Boolean>();
    private Context context;
    private List<T> list;
    private boolean isBuy;
    private int layout, checkId, nameId, numId;

    CheckAdapter(Context context, List<T> list, boolean isBuy, int layout, int checkId,
            int nameId, int numId) {
        this.context = context;
        this.list = list;
        this.isBuy = isBuy;
        this.layout = layout;
        this.checkId = checkId;
        this.nameId = nameId;
        this.numId = numId;
        for (int i = 0; i < list.size(); i++) {
            mFlag.put(i, false);
        }
    }

    abstract String getNumber(T item);

    abstract boolean isChecked(T item);

    abstract void setChecked(T item, boolean checked);

    /** Fills a row's two lines; number is the item's number as this row may show it. */
    abstract void show(T item, String number, TextView name, TextView num);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        final T item = list.get(position);
        // The layout must put a CheckBox at checkId, or the cast fails.
        CheckBox ck_item = (CheckBox) convertView.findViewById(checkId);
        // A recycled row still holds the listener of the position it showed before.
        ck_item.setOnCheckedChangeListener(null);
        // A box shows ticked if either mFlag or the item says so. An item checked elsewhere stays
        // ticked even while its mFlag entry is false.
        ck_item.setChecked(mFlag.get(position) || isChecked(item));
        // position and item are captured per bind, so a recycled row writes to the position it now
        // shows, never to the one it showed before.
        ck_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mFlag.put(position, isChecked);
                setChecked(item, isChecked);
            }
        });
        String number = getNumber(item);
        // Unpaid, position 0 is the trial row and shows its number in full. Paid, no row is
        // masked.
        if (!isBuy && position > 0) {
            number = hideMiddle(number);
        }
        show(item, number, (TextView) convertView.findViewById(nameId),
                (TextView) convertView.findViewById(numId));
        return convertView;
    }

    /** "13812345678" becomes "138****5678": a third of the digits stay at each end, at most 3 and 4. */
    static String hideMiddle(String number) {
        // Both ends come from the length: "12345" keeps 1 and 2, giving "1**45". A one-character
        // number becomes "*", an empty one stays empty, and null throws.
        int head = Math.min(3, number.length() / 3);
        int tail = Math.min(4, (number.length() + 1) / 3);
        StringBuilder hidden = new StringBuilder(number.substring(0, head));
        // Every character between head and tail becomes one '*', so the result is as long as the
        // input.
        for (int i = head; i < number.length() - tail; i++) {
            hidden.append('*');
        }
        return hidden.append(number.substring(number.length() - tail)).toString();
    }
}
