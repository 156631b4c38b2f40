/*
 * A themed Dialog whose content is the dialog layout with one message line. Build it with
 * createDialog so the layout is set before setMessage is called.
 */
package cn.eltalix.recovery.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.eltalix.recovery.R;

/**
 * The "searching" dialog of the recovery screens: the logo and one line of text.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.dialog);
        return dialog;
    }

    public void setMessage(String msg) {
        // tv_msg exists only after setContentView, so a dialog made with the plain constructor has
        // no tv_msg to find here.
        TextView tv_msg = (TextView) findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
    }
}
