/*
 * Lists deleted call-log entries recovered from a copy of the contacts provider database and lets
 * the user restore them, gated by a purchase flag and a one-time trial. onCreate shows a progress
 * dialog and runs getDelCallLog, which copies the database file, parses it with the native
 * CallRecord reader and fills callLogs. Every failure in that scan ends in showRootDialog, which
 * returns to MainActivity. Selection lives both in the adapter's mFlag map, keyed by list index,
 * and in each CallInfo's checked flag. onResume rebuilds the adapter from callLogs so the isBuy
 * value it rereads from the "config" preferences takes effect.
 */
package cn.eltalix.recovery.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltalix.recovery.R;
import cn.eltalix.recovery.adapter.CallLogAdapter;
import cn.eltalix.recovery.bean.CallInfo;
import cn.eltalix.recovery.engine.CallLogEngine;
import cn.eltalix.recovery.view.CustomProgressDialog;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.mobstat.StatService;
import com.jni.CallRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CalllogActivity extends Activity implements View.OnClickListener {

    private ImageView iv_share;// 分享
    private Button bt_back;// 返回
    private TextView tv_title; // 标题
    private Button bt_select;// 全选
    private Button bt_restore;// 恢复
    private ListView lv_calllog;// 通话记录listview
    private CallLogAdapter adapter; // 通话记录adapter
    private List<CallInfo> callLogs; // 通话记录集合
    /**
     * Request code for CallsDetailActivity; together with RESULT_CODE (102) it is the only result
     * pair onActivityResult acts on.
     */
    private static int REQUEST_CODE = 101;
    private static int RESULT_CODE = 102;
    /**
     * Index into callLogs of the row last opened in the detail screen; onActivityResult removes
     * that index, so callLogs must keep its order while the detail screen is open.
     */
    private int flag;// 记录listview点击的条目位置
    private SharedPreferences sp; // 定义一个SharedPreferences
    /**
     * Read from the "isBuy" preference in onCreate and again in each onResume; when false,
     * restores go through the trial or the points dialog.
     */
    private boolean isBuy;// 默认没有购买
    /**
     * Whether the single free restore is still available; the preference defaults to true when
     * absent and becomes false once a trial restore completes here or the detail screen reports
     * one.
     */
    private boolean isTryCall; // 默认没有尝试恢复
    /**
     * Created lazily by showProgressDialog and set back to null by hideProgressDialog, so a later
     * show builds a new dialog.
     */
    private CustomProgressDialog progressDialog = null;
    /**
     * Sound played when the share icon is tapped; released in onDestroy.
     */
    private MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common);
        // 得到SharedPreferences对象
        sp = getSharedPreferences("config", MODE_PRIVATE);
        // 初始化购买没
        isBuy = sp.getBoolean("isBuy", false);
        // 初始化是否尝试恢复
        isTryCall = sp.getBoolean("isTryCall", true);
        // Shown before the scan in getDelCallLog, which runs on this thread; every outcome of that
        // scan hides it again.
        showProgressDialog("努力查找中...");
        callLogs = new ArrayList<CallInfo>();
        initView();
        tv_title.setText("通话记录");

        // 得到已删除的数据
        getDelCallLog();
        // While the trial is unused, only the first row (position 0) opens its detail. Otherwise a
        // row opens only when isBuy is true, and other taps are ignored. The preference is reread
        // on each tap so the stored value decides.
        lv_calllog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                isTryCall = sp.getBoolean("isTryCall", true);
                // E.g. with the trial unused and isBuy false, tapping row 0 opens its detail, but
                // tapping row 3 does nothing.
                if (isTryCall && position == 0) {
                    Object obj = lv_calllog.getItemAtPosition(position);
                    if (obj instanceof CallInfo) {
                        CallInfo callLog = (CallInfo) obj;
                        Intent detailIntent = new Intent(CalllogActivity.this,
                                CallsDetailActivity.class);
                        detailIntent.putExtra("calllog", callLog);
                        startActivityForResult(detailIntent, REQUEST_CODE);
                        // Remembered so that a RESULT_CODE result removes this exact row in
                        // onActivityResult.
                        flag = position;
                    }
                } else if (isBuy) {
                    Object obj = lv_calllog.getItemAtPosition(position);
                    if (obj instanceof CallInfo) {
                        CallInfo callLog = (CallInfo) obj;
                        Intent detailIntent = new Intent(CalllogActivity.this,
                                CallsDetailActivity.class);
                        detailIntent.putExtra("calllog", callLog);
                        startActivityForResult(detailIntent, REQUEST_CODE);
                        flag = position;
                    }
                }
            }
        });
        player = MediaPlayer.create(CalllogActivity.this, R.raw.voice);
    }

    /**
     * Must run before tv_title or lv_calllog are touched in onCreate; all five clickable views
     * share onClick below.
     */
    private void initView() {
        iv_share = (ImageView) findViewById(R.id.iv_share);
        bt_back = (Button) findViewById(R.id.bt_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        bt_select = (Button) findViewById(R.id.bt_select);
        bt_restore = (Button) findViewById(R.id.bt_restore);
        lv_calllog = (ListView) findViewById(R.id.ll_common);

        bt_back.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        bt_select.setOnClickListener(this);
        bt_restore.setOnClickListener(this);

    }

    /**
     * Before discarding the old adapter, copies its mFlag selections into the CallInfo objects so
     * checked rows stay checked in the new one. When callLogs is empty the loop never touches
     * adapter, which is still null if the scan found nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with StatService.onPause so the analytics library can time this screen.
        StatService.onResume(this);
        isBuy = sp.getBoolean("isBuy", false);
        for (int i = 0; i < callLogs.size(); i++) {
            if (adapter.mFlag.get(i)) {
                // 被选中条目重新set成true
                callLogs.get(i).setChecked(true);
            }

        }
        adapter = new CallLogAdapter(this, callLogs, isBuy);
        lv_calllog.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Returns to MainActivity and finishes, the same exit used by showRootDialog and by an
        // emptied list.
        case R.id.bt_back:// 返回
            Intent backIntent = new Intent(this, MainActivity.class);
            startActivity(backIntent);
            finish();
            overridePendingTransition(R.anim.splash_in, R.anim.splash_out);
            break;

        case R.id.bt_select:// 全选
            // The button's own label holds the toggle state: "全选" selects every row and relabels
            // to "取消", and any other label clears every row and relabels back. Both mFlag and each
            // CallInfo are set so either check in the restore path agrees.
            if (bt_select.getText().toString().trim().equals("全选")) {

                for (int i = 0; i < callLogs.size(); i++) {
                    adapter.mFlag.put(i, true);
                    callLogs.get(i).setChecked(true);
                }

                bt_select.setText("取消");
                adapter.notifyDataSetChanged();
            } else {

                for (int i = 0; i < callLogs.size(); i++) {
                    adapter.mFlag.put(i, false);
                    callLogs.get(i).setChecked(false);
                }

                bt_select.setText("全选");
                adapter.notifyDataSetChanged();
            }
            break;
        case R.id.bt_restore:// 恢复
            // Not bought: selected rows are collected first, and a row counts as selected if
            // either the adapter flag or the CallInfo flag is set.
            if (!isBuy) {
                // 没有购买
                List<CallInfo> delList = new ArrayList<CallInfo>();
                for (int i = 0; i < callLogs.size(); i++) {
                    if (adapter.mFlag.get(i) || callLogs.get(i).isChecked()) {
                        // 把选中的通话记录对象添加到新的集合中
                        delList.add(callLogs.get(i));
                    }
                }
                // The free restore applies only when exactly one row is selected and it equals the
                // first record. E.g. selecting rows 0 and 2 gives a list of two and falls to the
                // points dialog, as does selecting row 2 alone.
                if (isTryCall) {
                    // 还有一次试用恢复机会
                    if (delList.size() == 1 && delList.get(0).equals(callLogs.get(0))) {
                        // Restores the record through CallLogEngine and drops it from the list. It
                        // then commits isTryCall=false so the trial stays used after a restart.
                        CallLogEngine callLogEngine = new CallLogEngine(CalllogActivity.this);
                        callLogEngine.recoveryCallLog(delList.get(0));
                        callLogs.removeAll(delList);
                        Toast.makeText(CalllogActivity.this, "恢复成功", Toast.LENGTH_LONG).show();
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("isTryCall", false);
                        editor.commit();// 提交修改
                        isTryCall = false;
                        // A fresh adapter is built because removeAll shifted the indices that
                        // mFlag keys on.
                        adapter = new CallLogAdapter(this, callLogs, isBuy);
                        lv_calllog.setAdapter(adapter);
                    } else if (delList.size() == 0) {
                        Toast.makeText(this, "请选择需要恢复的通话记录！", Toast.LENGTH_LONG).show();
                    } else {
                        // The trial is left, but the selection is one it cannot cover, so a points
                        // dialog offers the purchase screen. Its buttons use the mShowing field to
                        // decide whether the dialog closes.
                        AlertDialog.Builder builder=new AlertDialog.Builder(this);
                        builder.setTitle("您当前积分为: 0");
                        builder.setIcon(R.drawable.ic_logo);
                        builder.setMessage("    获得100积分即可选择恢复所有通话记录(每次恢复消耗100积分)");
                        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode,
                                    KeyEvent event) {
                                // On Back, forces the field on Dialog, the superclass of the built
                                // AlertDialog, back to true and returns false. Normal Back
                                // handling then still dismisses the dialog, even after the 获取积分
                                // button has set the field to false.
                                if (keyCode == KeyEvent.KEYCODE_BACK) {  
                                    try {  
                                        Field field = dialog.getClass().getSuperclass()  
                                                .getDeclaredField("mShowing");  
                                        field.setAccessible(true);  
                                        field.set(dialog, true);  
                                    } catch (Exception e) {  
                                        e.printStackTrace();  
                                    }  
                                }  
                                return false;
                            }
                        });
                        builder.setPositiveButton("100积分购买", new DialogInterface.OnClickListener(){

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {  
                            // Setting mShowing to true lets the automatic dismiss that follows a
                            // button click close the dialog as usual while the purchase screen is
                            // started.
                            Field field = dialog.getClass().getSuperclass()  
                                    .getDeclaredField("mShowing");  
                            field.setAccessible(true);  
                            field.set(dialog, true);  
                            Intent buyIntent=new Intent(CalllogActivity.this, BuyDetailActivity.class);
                            buyIntent.putExtra("name", "通话记录恢复套餐");
                            startActivity(buyIntent);
                        } catch (Exception e) {  
                            e.printStackTrace();  
                        } 
                            }});
                        builder.setNegativeButton("获取积分", new DialogInterface.OnClickListener(){

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {  
                            // With mShowing false, Dialog's dismiss logic treats the dialog as
                            // already closed and skips it, so the dialog stays on screen after
                            // this click.
                            Field field = dialog.getClass().getSuperclass()  
                                    .getDeclaredField("mShowing");  
                            field.setAccessible(true);  
                            //   将mShowing变量设为false，表示对话框已关闭  
                            field.set(dialog, false);  
                            Toast.makeText(CalllogActivity.this, "暂未开放", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {  
                            e.printStackTrace();  
                        }  
                            }});
                        builder.create().show();
                    }
                } else {
                    // Trial already used: any non-empty selection gets the same points dialog,
                    // since no free restore is left.
                    if (delList.size() == 0) {
                        Toast.makeText(CalllogActivity.this, "请选择需要恢复的通话记录！", Toast.LENGTH_LONG).show();
                    } else {
                        // Same dialog and mShowing handling as in the trial branch above.
                        AlertDialog.Builder builder=new AlertDialog.Builder(this);
                        builder.setTitle("您当前积分为:0");
                        builder.setIcon(R.drawable.ic_logo);
                        builder.setMessage("    获得100积分即可选择恢复所有通话记录(每次恢复消耗100积分)");
                        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode,
                                    KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {  
                                    try {  
                                        Field field = dialog.getClass().getSuperclass()  
                                                .getDeclaredField("mShowing");  
                                        field.setAccessible(true);  
                                        field.set(dialog, true);  
                                    } catch (Exception e) {  
                                        e.printStackTrace();  
                                    }  
                                }  
                                return false;
                            }
                        });
                        builder.setPositiveButton("100积分购买", new DialogInterface.OnClickListener(){

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {  
                            Field field = dialog.getClass().getSuperclass()  
                                    .getDeclaredField("mShowing");  
                            field.setAccessible(true);  
                            field.set(dialog, true);  
                            Intent buyIntent=new Intent(CalllogActivity.this,BuyDetailActivity.class);
                            buyIntent.putExtra("name", "通话记录恢复套餐");
                            startActivity(buyIntent);
                        } catch (Exception e) {  
                            e.printStackTrace();  
                        } 
                            }});
                        builder.setNegativeButton("获取积分", new DialogInterface.OnClickListener(){

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {  
                            Field field = dialog.getClass().getSuperclass()  
                                    .getDeclaredField("mShowing");  
                            field.setAccessible(true);  
                            //   将mShowing变量设为false，表示对话框已关闭  
                            field.set(dialog, false);  
                            Toast.makeText(CalllogActivity.this, "暂未开放", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {  
                            e.printStackTrace();  
                        }  
                            }});
                        builder.create().show();
                    }
                }
            } else {
                // 已经购买了
                CallLogEngine callLogEngine = new CallLogEngine(
                        CalllogActivity.this);
                // Bought: each selected record is restored during the scan itself and then removed
                // with one removeAll. With nothing selected, nothing is restored and only a hint
                // is shown.
                List<CallInfo> delList = new ArrayList<CallInfo>();
                for (int i = 0; i < callLogs.size(); i++) {
                    if (adapter.mFlag.get(i) || callLogs.get(i).isChecked()) {
                        callLogEngine.recoveryCallLog(callLogs
                                .get(i));
                        // 把选中的通话记录对象添加到新的集合中
                        delList.add(callLogs.get(i));
                    }
                }
                if (delList.size() == 0) {
                    Toast.makeText(CalllogActivity.this, "请选择需要恢复的通话记录！", Toast.LENGTH_LONG)
                            .show();
                } else {
                    callLogs.removeAll(delList);
                    // Title shows the remaining count, e.g. 5 found and 2 restored gives
                    // 通话记录（共3条）.
                    tv_title.setText("通话记录（共" + callLogs.size() + "条）");
                    Toast.makeText(CalllogActivity.this, "恢复成功", Toast.LENGTH_LONG).show();
                    adapter = new CallLogAdapter(this, callLogs, isBuy);
                    lv_calllog.setAdapter(adapter);
                    // Once every record is restored, the screen returns to MainActivity instead of
                    // showing an empty list.
                    if (callLogs.size() <= 0) {
                        Intent mainIntent = new Intent(CalllogActivity.this,
                                MainActivity.class);
                        startActivity(mainIntent);
                        finish();
                        overridePendingTransition(R.anim.splash_in,
                                R.anim.splash_out);
                    }
                }
            }

            break;
        case R.id.iv_share://分享
            // Plays the sound, then opens the share chooser with a screenshot of the whole window
            // (the decor view) attached.
            player.start();
            View view = this.getWindow().getDecorView();
            OnekeyShare oks = new OnekeyShare();
            // 关闭sso授权
            oks.disableSSOWhenAuthorize();
            oks.setDialogMode();
            oks.setNotification(R.drawable.ic_logo, "分享");
            // title标题，微信、人人网、QQ空间和QQ使用
            oks.setTitle("丢失的短信、联系人可以找回哦");
            // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
            oks.setTitleUrl("http://download.example:8080/RecoveryWeb/new2.apk");

            oks.setText("我的手机用【手机数据恢复精灵】成功找回5条重要短信/联系人/通话记录");

            oks.setViewToShare(view);// 屏幕截图，将截图一起分享

            // url在微信、微博，Facebook分享时使用
            oks.setUrl("http://www.vendor.example");
            // comment是我对这条分享的评论，仅在人人网和QQ空间使用
            oks.setComment("非常好用的数据恢复软件");
            // site是分享此内容的网站名称，仅在QQ空间使用
            oks.setSite("手机数据恢复精灵");
            // siteUrl是分享此内容的网站地址，仅在QQ空间使用
            oks.setSiteUrl("http://download.example:8080/RecoveryWeb/new2.apk");// 点击内容会跳到的界面
            oks.show(this);// 显示 分享选择器
            // Counts one share tap under the event id "customer".
            StatService.onEvent(CalllogActivity.this, "customer", "customer", 1);
            break;
        default:
            break;
        }
    }

    /**
     * Used for every failed or empty scan; confirming returns to MainActivity and finishes this
     * screen.
     */
    public void showRootDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        // 设置图标
        builder.setIcon(R.drawable.ic_logo);
        // 设置内容
        builder.setMessage(msg);
        // 确定按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent mainIntent = new Intent(
                        CalllogActivity.this,
                        MainActivity.class);
                startActivity(mainIntent);
                dialog.dismiss();
                finish();
                overridePendingTransition(R.anim.splash_in,
                        R.anim.splash_out);
            }
        });
        builder.create().show();
    }

    /**
     * Reads the device id through TelephonyManager; the platform requires the phone-state
     * permission for this call.
     */
    public String getIMEI() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Activity.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }


    /**
     * Checks that the contacts provider's database file is visible and copies it into this app's
     * files directory. The copy goes to the native CallRecord.RecoveryCalls parser, and only
     * records flagged deleted become CallInfo rows. Each failure path hides the progress dialog
     * and calls showRootDialog with its own message.
     */
    public void getDelCallLog() {
        String filePath = "/data/data/com.android.providers.contacts/databases/contacts2.db";
        File file = new File(filePath);
        if (!file.exists()) {
            hideProgressDialog();
            showRootDialog("找不到数据库文件,联系客服协助处理！");
        } else {
            // The scan continues only while external storage reports MEDIA_MOUNTED, although the
            // copy itself is written under getFilesDir().
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String newPath = new File(getFilesDir(), "contacts2.db").getPath();
                copyFile("/data/data/com.android.providers.contacts/databases/contacts2.db",
                        newPath);
                File newFile = new File(newPath);
                // copyFile reports no error, so this check catches a failed copy, because copyFile
                // deletes a partial target on exception.
                if (newFile.exists()) {
                    // 得到删除的通话记录
                    CallRecord[] calls = CallRecord.RecoveryCalls(newPath);
                    if (calls != null && calls.length > 0) {
                        for (int i = 0; i < calls.length; i++) {

                            if (calls[i].deleted) {

                                CallInfo callInfo = new CallInfo();
                                // The id is the index in the full parsed array, so ids can skip
                                // numbers, e.g. deleted records at 1 and 4 get ids 1 and 4.
                                callInfo.setId(i);
                                callInfo.setName(calls[i].getName());
                                callInfo.setNum(calls[i].getNumber());
                                // The date is epoch milliseconds formatted by getDate, and the
                                // duration is stored as its decimal string.
                                callInfo.setDate(getDate(calls[i].getDate()));
                                callInfo.setTime(Long.toString(calls[i]
                                        .getDuration()));
                                // Any type other than Incoming or Outgoing is shown as 未接通.
                                if (calls[i].getType() == CallRecord.CallType.Incoming) {
                                    callInfo.setType("呼入");
                                } else if (calls[i].getType() == CallRecord.CallType.Outgoing) {
                                    callInfo.setType("呼出");
                                } else {
                                    callInfo.setType("未接通");
                                }
                                callLogs.add(callInfo);
                            }
                        }

                        if (callLogs.size() > 0) {
                            hideProgressDialog();
                            tv_title.setText("通话记录（共" + callLogs.size() + "条）");
                            // Built with true regardless of isBuy; onResume, which runs after
                            // onCreate, replaces it with one built from isBuy.
                            adapter = new CallLogAdapter(this, callLogs, true);
                            lv_calllog.setAdapter(adapter);
                        } else {
                            hideProgressDialog();
                           showRootDialog("没有找到可恢复数据!");
                        }
                    } else {
                        hideProgressDialog();
                        showRootDialog("没有找到可恢复数据!");
                    }

                } else {
                    hideProgressDialog();
                    showRootDialog("无法读取数据库信息！");
                }
            } else {
                hideProgressDialog();
                showRootDialog("无法读取数据库信息！");
                // 没有sd卡
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_CODE from the detail screen counts as a restore. The row at flag is removed
        // by index (remove(int), since flag is an int) and the trial is marked used. Then the list
        // and the count title are rebuilt.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            callLogs.remove(flag);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isTryCall", false);
            editor.commit();// 提交修改
            isTryCall = sp.getBoolean("isTryCall", true);
            adapter = new CallLogAdapter(this, callLogs, isBuy);
            lv_calllog.setAdapter(adapter);
            tv_title.setText("通话记录（共" + callLogs.size() + "条）");
        }
    }

    /**
     * The message is applied only when a new dialog is created; a dialog that still exists keeps
     * its old text.
     */
    private void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage(msg);
        }
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Resets the stored isBuy to false each time this screen is destroyed, so a purchase holds
     * only until then, and frees the media player.
     */
    @Override
    protected void onDestroy() {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isBuy", false);
        editor.commit();
        player.release();
        super.onDestroy();
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the default time zone; the Long goes to
     * DateFormat.format(Object), which accepts any Number.
     */
    public String getDate(Long date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(date);
    }

    /** 复制单个文件 */
    public void copyFile(String oldPath, String newPath) {
        // Copies in 1 KB chunks and prints the running byte total after each one. If the source is
        // absent, nothing happens. Any exception deletes the target so no partial copy is left for
        // the exists check in getDelCallLog.
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);

            if (oldfile.exists()) { // 文件存在时

                InputStream inStream = new FileInputStream(oldPath); // 读入原文件

                FileOutputStream fs = new FileOutputStream(newPath);

                byte[] buffer = new byte[1024];

                while ((byteread = inStream.read(buffer)) != -1) {

                    bytesum += byteread; // 字节数 文件大小

                    System.out.println(bytesum);

                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
            new File(newPath).delete();

        }
    }
}
