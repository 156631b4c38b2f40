/*
 * Lists deleted text messages recovered from a copy of the system telephony database, lets the
 * user pick some, and writes the picked ones back through SmsEngine, with access gated by two
 * preference flags. onCreate shows a progress dialog, binds views and calls getDelSms, which
 * copies mmssms.db into the app's files directory, hands the copy to the native
 * SmsRecord.RecoverySms reader, keeps the records flagged deleted as SmsInfo rows and installs an
 * adapter. Selection lives in two places, the adapter's mFlag by position and each SmsInfo's
 * checked flag, and the restore paths accept either. A purchase flag unlocks every row, while a
 * trial flag allows one free restore of the first row and is then cleared.
 */
package cn.eltalix.recovery.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Telephony;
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
import cn.eltalix.recovery.adapter.SmsAdapter;
import cn.eltalix.recovery.bean.SmsInfo;
import cn.eltalix.recovery.engine.SmsEngine;
import cn.eltalix.recovery.view.CustomProgressDialog;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.mobstat.StatService;
import com.jni.SmsRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SmsActivity extends Activity implements View.OnClickListener {

    // 需要恢复的短信存放list
    private List<SmsInfo> smsInfos;
    /**
     * Replaced by a fresh SmsAdapter after every change to smsInfos; its mFlag holds the
     * per-position selection that onResume and the restore button read.
     */
    private SmsAdapter adapter;
    /**
     * Created at the end of onCreate, played when sharing, and released in onDestroy.
     */
    private MediaPlayer player;
    private Button bt_back, bt_select, bt_restore;
    private TextView tv_title, tv_title_name, tv_title_body;
    private ListView lv_sms;
    // 申明自定义的加载视图
    private CustomProgressDialog progressDialog = null;
    // 分享
    private ImageView iv_share;
    // 判断是否购买
    private boolean isBuy, isTrySms;
    private SharedPreferences sp;
    /**
     * Request code for SmsDetailActivity; onActivityResult acts only on this code.
     */
    private static int REQUEST_CODE = 103;
    /**
     * Must equal the result code SmsDetailActivity sets after a restore (104), or a restored row
     * stays in the list.
     */
    private static int RESULT_CODE = 104;
    /**
     * Position of the row last opened in SmsDetailActivity; onActivityResult removes the row at
     * this index.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common);
        // 获取偏好设置属性是否购买
        sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        // isBuy defaults to false and isTrySms to true, so on first run nothing is bought but the
        // free trial is available.
        isBuy = sp.getBoolean("isBuy", false);
        isTrySms = sp.getBoolean("isTrySms", true);
        // getDelSms runs synchronously on the main thread, so each of its outcome branches must
        // hide this dialog itself.
        showProgressDialog("努力查找中...");
        smsInfos = new ArrayList<SmsInfo>();
        // 初始化控件
        initView();
        // 设置title
        tv_title.setText("短信记录");
        // 获取可恢复的数据信息
        getDelSms();
        
        // With the trial still open only row 0 opens the detail screen; any other row opens it
        // only when bought, and otherwise the click does nothing.
        lv_sms.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Re-read on every click because a restore, here or in the detail screen, may have
                // cleared the trial flag since onCreate.
                isTrySms = sp.getBoolean("isTrySms", true);
                if(isTrySms && position == 0){
                    Object obj = lv_sms.getItemAtPosition(position);
                    if(obj instanceof SmsInfo){
                        SmsInfo smsInfo = (SmsInfo) obj;
                        // 跳转到详情界面
                        Intent intent = new Intent(SmsActivity.this, SmsDetailActivity.class);
                        intent.putExtra("sms", smsInfo);
                        // 开启有返回值的Activity
                        startActivityForResult(intent, REQUEST_CODE);
                        // Recorded so that onActivityResult knows which row the detail screen
                        // restored.
                        flag = position;
                    }
                }else{
                    if(isBuy){
                        Object obj = lv_sms.getItemAtPosition(position);
                        if(obj instanceof SmsInfo){
                            SmsInfo smsInfo = (SmsInfo) obj;
                            // 跳转到详情界面
                            Intent intent = new Intent(SmsActivity.this, SmsDetailActivity.class);
                            intent.putExtra("sms", smsInfo);
                            // 开启有返回值的Activity
                            startActivityForResult(intent, REQUEST_CODE);
                            flag = position;
                        }
                    }
                }
            }
            
        });
        
        // 加载提示音
        player = MediaPlayer.create(this, R.raw.voice);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        iv_share = (ImageView) findViewById(R.id.iv_share);
        bt_back = (Button) findViewById(R.id.bt_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        bt_select = (Button) findViewById(R.id.bt_select);
        bt_restore = (Button) findViewById(R.id.bt_restore);
        lv_sms = (ListView) findViewById(R.id.ll_common);
        // 绑定事件
        bt_back.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        bt_select.setOnClickListener(this);
        bt_restore.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // 获取偏好设置属性是否购买
        isBuy = sp.getBoolean("isBuy", false);
        // Copies the adapter's selection into the SmsInfo objects before the adapter is replaced,
        // so checked rows survive the rebuild; when the list is empty the body never runs, which
        // matters because no adapter was created in that case.
        for (int i = 0; i < smsInfos.size(); i++) {
            if (adapter.mFlag.get(i)) {
                smsInfos.get(i).setChecked(true);
            }
        }
        // Built with the current isBuy, whereas getDelSms always passes true; this replacement
        // happens each time the activity resumes.
        adapter = new SmsAdapter(this, smsInfos, isBuy);
        // 加载list视图
        lv_sms.setAdapter(adapter);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * Each failure (source missing, storage not mounted, copy missing, nothing deleted found)
     * hides the progress dialog and calls showRootDialog, which sends the user back to
     * MainActivity.
     */
    public void getDelSms() {
            final String filePath = "/data/data/com.android.providers.telephony/databases/mmssms.db";
            File file = new File(filePath);
            if (file.exists()) {
                // The copy below goes to internal storage, yet this external-storage state alone
                // decides whether the copy is attempted.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    String npath = new File(getFilesDir(), "mmssms.db").getPath();
                    // 保存文件
                    copyFile("/data/data/com.android.providers.telephony/databases/mmssms.db", npath);
                    
                    File f = new File(npath);
                    if (f.exists()) {
                        SmsRecord[] recoverySms = SmsRecord.RecoverySms(npath);
                        if (recoverySms != null && recoverySms.length > 0) {
                            for (int i = 0; i < recoverySms.length; i++) {
                                // Only records the native reader marks as deleted become rows;
                                // messages still present in the database are skipped.
                                if (recoverySms[i].deleted) {
                                    SmsInfo smsInfo = new SmsInfo();
                                    smsInfo.setDate(getDate(recoverySms[i].getDate()));
                                    smsInfo.setNum(recoverySms[i].getNumber());
                                    // The inbox type is shown as received; every other value is
                                    // shown as sent.
                                    if(recoverySms[i].getType() == Telephony.Sms.MESSAGE_TYPE_INBOX){
                                        smsInfo.setType("接收");
                                    }else{
                                        smsInfo.setType("发送");
                                    }
                                    smsInfo.setBody(recoverySms[i].getContent());
                                    smsInfos.add(smsInfo);
                                }
                            }
                            // An empty result can arise here even with records returned, when none
                            // of them is flagged deleted.
                            if(smsInfos.size()>0){
                                hideProgressDialog();
                                tv_title.setText("短信（共" + smsInfos.size() + "条）");
                                // The third argument is always true here regardless of isBuy;
                                // onResume later rebuilds the adapter with the real flag.
                                adapter = new SmsAdapter(SmsActivity.this, smsInfos, true);
                                // 加载list视图
                                lv_sms.setAdapter(adapter);
                            }else{
                                hideProgressDialog();
                                showRootDialog("没有找到可恢复数据!");
                            }
                        }else{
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
                }
            }else{
                hideProgressDialog();
                showRootDialog("找不到数据库文件,联系客服协助处理！");
            }
    }

    // 提示信息并返回主界面
    public void showRootDialog(String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setIcon(R.drawable.ic_launcher);
        builder.setMessage(content);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(SmsActivity.this, MainActivity.class);
                startActivity(intent);
                dialog.dismiss();
                finish();
                overridePendingTransition(R.anim.splash_in, R.anim.splash_out);
            }
        });
        builder.create().show();
    }

    /**
     * Returns the device identifier reported by the system TelephonyManager.
     */
    public String getIMEI() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bt_back:
            // 返回主界面
            Intent backIntent = new Intent(this, MainActivity.class);
            startActivity(backIntent);
            this.finish();
            overridePendingTransition(R.anim.splash_in, R.anim.splash_out);
            break;
        case R.id.bt_select:
            // The button's own label decides the direction: "全选" selects every row and relabels it
            // "取消", any other label clears every row and restores "全选"; both selection stores
            // change together.
            if (bt_select.getText().toString().trim().equals("全选")) {
                for (int i = 0; i < smsInfos.size(); i++) {
                    adapter.mFlag.put(i, true);
                    smsInfos.get(i).setChecked(true);
                }
                bt_select.setText("取消");
                adapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < smsInfos.size(); i++) {
                    adapter.mFlag.put(i, false);
                    smsInfos.get(i).setChecked(false);
                }
                bt_select.setText("全选");
                adapter.notifyDataSetChanged();
            }
            break;
        case R.id.bt_restore:
            // Bought path: every row checked in either selection store is written back and then
            // removed from the list.
            if(isBuy){
                // 恢复短信
                SmsEngine smsEngine = new SmsEngine(this);
                // 存放要删除的短信记录
                List<SmsInfo> delList = new ArrayList<SmsInfo>(); 
                for (int i = 0; i < smsInfos.size(); i++) {
                    if (adapter.mFlag.get(i) || smsInfos.get(i).isChecked()) {
                        // 恢复短信信息 - 写入短信数据库
                        smsEngine.recoverySms(smsInfos.get(i));
                        // 添加要删除的短信到集合中
                        delList.add(smsInfos.get(i));
                    }
                }
                // Nothing is restored and the list is untouched when no row is selected.
                if(delList.size() == 0){
                    Toast.makeText(this, "请选择需要恢复的短信记录！", Toast.LENGTH_LONG).show();
                }else{
                    // 删掉恢复好的短信
                    smsInfos.removeAll(delList);
                    tv_title.setText("短信记录（共" + smsInfos.size() + "条）");
                    Toast.makeText(this, "恢复成功", Toast.LENGTH_LONG).show();
                    adapter = new SmsAdapter(SmsActivity.this, smsInfos, isBuy);
                    lv_sms.setAdapter(adapter);
                    // Once the last row is restored there is nothing left to show, so the user is
                    // returned to MainActivity.
                    if(smsInfos.size() <= 0){
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.splash_in, R.anim.splash_out);
                    }
                }
            }else{
                // 判断是否是免费恢复第一条
                if(isTrySms){
                    List<SmsInfo> delList = new ArrayList<SmsInfo>();
                    for (int i = 0; i < smsInfos.size(); i++) {
                        if (adapter.mFlag.get(i) || smsInfos.get(i).isChecked()) {
                            // 添加到集合中
                            delList.add(smsInfos.get(i));
                        }
                    }
                    // The free restore needs exactly one selected row that equals the first row;
                    // for example selecting only row 0 restores it, while selecting rows 0 and 2,
                    // or only row 3, falls through to the points dialog.
                    if(delList.size() == 1 && delList.get(0).equals(smsInfos.get(0))){
                        // 恢复短信
                        SmsEngine smsEngine = new SmsEngine(this);
                        smsEngine.recoverySms(delList.get(0));
                        // 删除要删除的短信记录
                        smsInfos.removeAll(delList);
                        Toast.makeText(this, "恢复成功", Toast.LENGTH_LONG).show();
                        // commit writes synchronously, so the cleared trial flag is stored before
                        // the adapter is rebuilt.
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putBoolean("isTrySms", false);
                        edit.commit();
                        isTrySms = false;
                        adapter = new SmsAdapter(SmsActivity.this, smsInfos, isBuy);
                        lv_sms.setAdapter(adapter);
                    }else{
                        if(delList.size() == 0){
                            Toast.makeText(this, "请选择需要恢复的短信记录！", Toast.LENGTH_LONG).show();
                        }else{
                            // 提示获取积分
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            // The shown points balance is the constant 0.
                            builder.setTitle("您当前积分为: " + 0);
                            builder.setIcon(R.drawable.ic_logo);
                            builder.setMessage("    获得100积分即可选择恢复所有短信记录(每次恢复消耗100积分)");
                            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    if(keyCode == KeyEvent.KEYCODE_BACK){
                                        try {
                                            // Reflection reads mShowing from the superclass of the
                                            // dialog's runtime class; if the field is missing or
                                            // inaccessible the exception is only printed and the
                                            // dialog behaves normally.
                                            Field field = dialog.getClass()
                                                    .getSuperclass().getDeclaredField(
                                                            "mShowing");
                                            field.setAccessible(true);
                                            // 将mShowing值设置为true，使dialog不能关闭
                                            field.set(dialog, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Returning false leaves the back key to the dialog's default
                                    // handling after the field is written.
                                    return false;
                                }
                            });
                            // 积分购买套餐
                            builder.setPositiveButton("100积分购买", new DialogInterface.OnClickListener() {
                                
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // Same reflective write as the key listener, done before
                                        // opening the purchase screen for the SMS package.
                                        Field field = dialog.getClass()
                                                .getSuperclass().getDeclaredField(
                                                        "mShowing");
                                        field.setAccessible(true);
                                        // 将mShowing值设置为true，使dialog不能关闭
                                        field.set(dialog, true);
                                        // 跳转到详情界面
                                        Intent intent = new Intent(SmsActivity.this, BuyDetailActivity.class);
                                        intent.putExtra("name", "短信恢复套餐");
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            builder.setNegativeButton("获取积分", new DialogInterface.OnClickListener() {
                                
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // Here the field is written as false before showing the
                                        // not-yet-available toast.
                                        Field field = dialog.getClass()
                                                .getSuperclass().getDeclaredField(
                                                        "mShowing");
                                        field.setAccessible(true);
                                        // 将mShowing值设置为false，使dialog关闭
                                        field.set(dialog, false);
                                        Toast.makeText(SmsActivity.this, "暂未开放", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            builder.create().show();
                        }
                    }
                }else{
                    // 不是
                    List<SmsInfo> delList = new ArrayList<SmsInfo>(); 
                    for (int i = 0; i < smsInfos.size(); i++) {
                        if (adapter.mFlag.get(i) || smsInfos.get(i).isChecked()) {
                            // 添加到集合中
                            delList.add(smsInfos.get(i));
                        }
                    }
                    if(delList.size() == 0){
                        Toast.makeText(this, "请选择需要恢复的短信记录！", Toast.LENGTH_LONG).show();
                    }else{
                        // 提示获取积分
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        // Same dialog as the trial branch, with the same constant balance and the
                        // same reflective handling of mShowing.
                        builder.setTitle("您当前积分为: " + 0);
                        builder.setIcon(R.drawable.ic_logo);
                        builder.setMessage("    获得100积分即可选择恢复所有短信记录(每次恢复消耗100积分)");
                        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if(keyCode == KeyEvent.KEYCODE_BACK){
                                    try {
                                        Field field = dialog.getClass()
                                                .getSuperclass().getDeclaredField(
                                                        "mShowing");
                                        field.setAccessible(true);
                                        // 将mShowing值设置为true，使dialog不能关闭
                                        field.set(dialog, true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                return false;
                            }
                        });
                        // 积分购买套餐
                        builder.setPositiveButton("100积分购买", new DialogInterface.OnClickListener() {
                            
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Field field = dialog.getClass()
                                            .getSuperclass().getDeclaredField(
                                                    "mShowing");
                                    field.setAccessible(true);
                                    // 将mShowing值设置为true，使dialog不能关闭
                                    field.set(dialog, true);
                                    // 跳转到详情界面
                                    Intent intent = new Intent(SmsActivity.this, BuyDetailActivity.class);
                                    intent.putExtra("name", "短信恢复套餐");
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        builder.setNegativeButton("获取积分", new DialogInterface.OnClickListener() {
                            
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Field field = dialog.getClass()
                                            .getSuperclass().getDeclaredField(
                                                    "mShowing");
                                    field.setAccessible(true);
                                    // 将mShowing值设置为false，使dialog关闭
                                    field.set(dialog, false);
                                    Toast.makeText(SmsActivity.this, "暂未开放", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        builder.create().show();
                    }
                }
            }
            break;
        case R.id.iv_share:
            // 播放音效
            player.start();
            // The whole window's decor view is passed below as the view to share as a screenshot.
            View rootView = getWindow().getDecorView();
            
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize(); 
            // 设置对话框形式
            oks.setDialogMode();

            // 设置分享到通知栏的图标和文字
            oks.setNotification(R.drawable.ic_logo, "分享");
            // 标题
            oks.setTitle("丢失的短信、联系人可以找回哦");
            // 标题的网络链接
            oks.setTitleUrl("http://downloads.example:8080/RecoveryWeb/new2.apk");
            // 分享文本
            oks.setText("我的手机用【手机数据恢复精灵】成功找回5条重要短信/联系人/通话记录");
            
            // 截屏视图
            oks.setViewToShare(rootView);
            // 分享链接
            oks.setUrl("http://www.vendor.example");
            // 对这条分享的评论
            oks.setComment("非常好用的数据恢复软件");
            // 分享此内容的网站名称
            oks.setSite("手机数据恢复精灵");
            // 分享此内容的网站地址
            oks.setSiteUrl("http://downloads.example:8080/RecoveryWeb/new2.apk");
            // 启动分享界面
            oks.show(this);
            // Records one share event under the label "customer" in the statistics service.
            StatService.onEvent(this, "customer", "customer", 1);
            break;
        }
    }

    /**
     * Only a detail-screen result of 104 changes anything; backing out of the detail screen leaves
     * the list as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE && resultCode == RESULT_CODE){
            // flag is an int, so this removes by index, i.e. the row that was opened.
            smsInfos.remove(flag);
            // The trial flag is cleared even when the user has bought, and re-reading it leaves
            // isTrySms false.
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("isTrySms", false);
            edit.commit();
            isTrySms = sp.getBoolean("isTrySms", true);
            adapter = new SmsAdapter(this, smsInfos, isBuy);
            lv_sms.setAdapter(adapter);
            tv_title.setText("短信记录（共" + smsInfos.size() + "条）");
        }
    }

    /**
     * 显示加载对话框
     */
    private void showProgressDialog(String msg) {
        // An existing dialog is reused without changing its message, so a second call with
        // different text keeps the first text until hideProgressDialog nulls the field.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage(msg);
        }
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * 隐藏加载对话框
     */
    private void hideProgressDialog() {
        // Nulling the field makes the next showProgressDialog create a fresh dialog with its new
        // message.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    
    @Override
    protected void onDestroy() {
        // 设置购买为false
        SharedPreferences.Editor edit = sp.edit();
        // isBuy is reset every time this activity is destroyed, so the next onCreate reads false
        // unless something stores it again.
        edit.putBoolean("isBuy", false);
        edit.commit();
        player.release();
        super.onDestroy();
    }
    
    /**
     * SimpleDateFormat.format accepts a Number as epoch milliseconds and formats it in the
     * device's default time zone; a null argument throws.
     */
    public String getDate(Long phoneDate) {
    	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
    	return df.format(phoneDate);
    }
    
    /**
     * 复制单个文件
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     */
    public void copyFile(String oldPath, String newPath) { 
    try { 
        int bytesum = 0; 
        int byteread = 0; 
        File oldfile = new File(oldPath); 
        if (oldfile.exists()) { //文件存在时 
        InputStream inStream = new FileInputStream(oldPath); //读入原文件 
        FileOutputStream fs = new FileOutputStream(newPath); 
        byte[] buffer = new byte[1024]; 
        while ( (byteread = inStream.read(buffer)) != -1) { 
            bytesum += byteread; //字节数 文件大小 
            System.out.println(bytesum); 
            fs.write(buffer, 0, byteread); 
        } 
        inStream.close(); 
        fs.close(); 
        } 
    } 
        catch (Exception e) { 
        System.out.println("复制单个文件操作出错"); 
        e.printStackTrace(); 
        new File(newPath).delete();
        
        } 

    } 
}
