/*
 * Finds deleted contacts in the system contacts database and lets the user restore selected ones,
 * with a paid mode and a one-time free trial. On creation it copies the contacts database into the
 * app cache, and a native parser reads the copy; records flagged deleted are deduplicated by phone
 * number and shown in a checkable list. Selection is tracked in two places, the adapter's mFlag
 * map and each ContactInfo's checked flag, and restore treats a row as selected if either is set.
 * The "isBuy" and "isTryContact" preferences choose between restoring everything, restoring one
 * trial row, or showing a points dialog that leads to the purchase screen.
 */
package cn.eltalix.recovery.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltalix.recovery.R;
import cn.eltalix.recovery.adapter.ContactAdapter;
import cn.eltalix.recovery.bean.ContactInfo;
import cn.eltalix.recovery.engine.ContactInfoEngine;
import cn.eltalix.recovery.view.CustomProgressDialog;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.mobstat.StatService;
import com.jni.ContactRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("SdCardPath")
public class ContactActivity extends Activity implements OnClickListener {

	private Button bt_back, bt_select, bt_restore;
	private ImageView iv_share;
	private ListView lv_contact;
	private TextView tv_title;
	private ContactAdapter adapter;
	private List<ContactInfo> contactInfos;
	private CustomProgressDialog progressDialog = null;
	/**
	 * isBuy mirrors the "isBuy" preference and is re-read in onResume; isTryContact starts true
	 * and becomes false for good once the trial restore is used.
	 */
	private boolean isBuy,isTryContact;
	private MediaPlayer player;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common);
		sp=getSharedPreferences("config",MODE_PRIVATE);
		// Both flags are read before the scan, and their defaults apply on first run: the trial is
		// available and nothing is bought.
		isTryContact=sp.getBoolean("isTryContact", true);
		isBuy=sp.getBoolean("isBuy", false);
		// The progress dialog goes up before the scan, and each exit path of getDelContacts hides
		// it.
		showProgressDialog("努力查找中...");
		contactInfos = new ArrayList<ContactInfo>();
		initView();
		tv_title.setText("联系人恢复");
		// The scan runs here on the calling thread, so the screen is built only after the database
		// copy and parse finish.
		getDelContacts();
		lv_contact.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Object obj = lv_contact.getItemAtPosition(position);
				CheckBox cb_item = (CheckBox) view.findViewById(R.id.ck_item);
				// Tapping a row flips both the bean's flag and the row's checkbox together, so the
				// visible state matches what restore will read.
				if (obj instanceof ContactInfo) {
					ContactInfo contactInfo = (ContactInfo) obj;
					if (contactInfo.isChecked()) {
						contactInfo.setChecked(false);
						cb_item.setChecked(false);
					} else {
						contactInfo.setChecked(true);
						cb_item.setChecked(true);
					}
				}
			}

		});
		// The player is created last and is started only by the share action; onDestroy releases
		// it.
		player= MediaPlayer.create(this, R.raw.voice);
	}

	private void initView() {
		iv_share = (ImageView) findViewById(R.id.iv_share);
		bt_back = (Button) findViewById(R.id.bt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		bt_select = (Button) findViewById(R.id.bt_select);
		bt_restore = (Button) findViewById(R.id.bt_restore);
		lv_contact = (ListView) findViewById(R.id.ll_common);

		bt_back.setOnClickListener(this);
		tv_title.setOnClickListener(this);
		iv_share.setOnClickListener(this);
		bt_select.setOnClickListener(this);
		bt_restore.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			Intent backIntent = new Intent(this, MainActivity.class);
			startActivity(backIntent);
			finish();
			this.overridePendingTransition(R.anim.splash_in,
					R.anim.splash_out);
			break;
		case R.id.bt_select:
			// The button's own label decides the mode. Select-all writes true to every index in
			// both mFlag and the beans and then swaps the label, so the next tap clears them.
			if (bt_select.getText().toString().trim().equals("全选")) {
				for (int i = 0; i < contactInfos.size(); i++) {
					adapter.mFlag.put(i, true);
					contactInfos.get(i).setChecked(true);
				}
				bt_select.setText("取消");
				adapter.notifyDataSetChanged();
			} else {
				for (int i = 0; i < contactInfos.size(); i++) {
					adapter.mFlag.put(i, false);
					contactInfos.get(i).setChecked(false);
				}
				bt_select.setText("全选");
				adapter.notifyDataSetChanged();
			}

			break;
		case R.id.bt_restore:
			if (isBuy) {
				ContactInfoEngine engine = new ContactInfoEngine(this);
				List<ContactInfo> delList = new ArrayList<ContactInfo>();
				for (int i = 0; i < contactInfos.size(); i++) {
					// A row counts as selected if either the adapter map or the bean flag is set,
					// so rows picked with select-all and rows tapped one by one are both caught.
					if (adapter.mFlag.get(i) || contactInfos.get(i).isChecked()) {
						engine.recoverDelContact(contactInfos.get(i));
						delList.add(contactInfos.get(i));
					}
				}
				// With nothing selected, the break leaves the switch before the list is changed.
				if (delList.size() == 0) {
					Toast.makeText(ContactActivity.this, "请选择需要恢复的联系人！", Toast.LENGTH_LONG).show();
					break;
				}
				contactInfos.removeAll(delList);
				tv_title.setText("联系人（共" + contactInfos.size() + "条）");
				Toast.makeText(this, "恢复成功", Toast.LENGTH_LONG).show();
				// A fresh adapter is built over the shrunken list, so row indices line up again
				// after the removals.
				adapter = new ContactAdapter(this, contactInfos,isBuy);
				lv_contact.setAdapter(adapter);
				// Once every found contact has been restored there is nothing left to show, so the
				// user is sent back to the main screen.
				if (contactInfos.size() <= 0) {
					Intent mainIntent = new Intent(this, MainActivity.class);
					startActivity(mainIntent);
					finish();
					this.overridePendingTransition(R.anim.splash_in,
							R.anim.splash_out);
				}
			}else{
				List<ContactInfo> delList = new ArrayList<ContactInfo>();
				for (int i = 0; i < contactInfos.size(); i++) {
					if (adapter.mFlag.get(i) || contactInfos.get(i).isChecked()) {
						delList.add(contactInfos.get(i));
					}
				}
				if (isTryContact) {
					// The free trial covers only one case: exactly one row selected, and that row
					// is the first in the list. For example, selecting only row 0 restores it,
					// while selecting row 1, or rows 0 and 1, shows the points dialog.
					if (delList.size()==1&&delList.get(0).equals(contactInfos.get(0))) {
						ContactInfoEngine engine = new ContactInfoEngine(this);
						engine.recoverDelContact(delList.get(0));
						contactInfos.removeAll(delList);
						Toast.makeText(this, "恢复成功", Toast.LENGTH_LONG).show();
						// The trial flag is committed to preferences and to the field, so later
						// restores in this or any later session go to the points dialog.
						Editor editor=sp.edit();
						editor.putBoolean("isTryContact", false);
						editor.commit();
						isTryContact=false;
						adapter = new ContactAdapter(this, contactInfos,isBuy);
						lv_contact.setAdapter(adapter);
					}else{
						if (delList.size() == 0) {
							Toast.makeText(ContactActivity.this, "请选择需要恢复的联系人！", Toast.LENGTH_LONG).show();
							return;
						}
						Builder builder=new AlertDialog.Builder(this);
						// The title always shows a balance of zero.
						builder.setTitle("您当前积分为: "+0);
						builder.setIcon(R.drawable.ic_logo);
						builder.setMessage("    获得100积分即可选择恢复所有联系人信息(每次恢复消耗100积分)");
						// On the back key the dialog's internal showing field, looked up through
						// reflection on the dialog's superclass, is set to true. Returning false
						// leaves the key for the dialog's normal handling.
						builder.setOnKeyListener(new OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode,
									KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									try {
										// 由于BACK键不能直接将按紐取消，所以，我们利用try……catch来实现这个功能，下面就是用反射来实现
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
						builder.setPositiveButton("100积分购买", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// The purchase screen is started inside the same try block as the
								// reflection, so if the field lookup throws, the screen is not
								// opened and the exception is only printed.
								try {
									Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
									field.setAccessible(true);
									field.set(dialog, true);
									Intent buyIntent=new Intent(ContactActivity.this,BuyDetailActivity.class);
									buyIntent.putExtra("name", "通讯录恢复套餐");
									startActivity(buyIntent);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						builder.setNegativeButton("获取积分", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								try {
									Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
									field.setAccessible(true);
									// This button writes false to the showing field, while the
									// purchase button writes true. Its only other action is a
									// short toast.
									field.set(dialog, false);
									Toast.makeText(ContactActivity.this, "暂未开放", Toast.LENGTH_SHORT).show();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						builder.create().show();
					}
				}else{
					// Without the trial, any non-empty selection leads to the same points dialog
					// as above, and an empty one only shows a toast.
					if (delList.size() == 0) {
						Toast.makeText(ContactActivity.this, "请选择需要恢复的联系人！", Toast.LENGTH_LONG).show();
						return;
					}
					Builder builder=new AlertDialog.Builder(this);
					builder.setTitle("您当前积分为: "+0);
					builder.setIcon(R.drawable.ic_logo);
					builder.setMessage("    获得100积分即可选择恢复所有联系人信息(每次恢复消耗100积分)");
					builder.setOnKeyListener(new OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode,
								KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								try {
									// 由于BACK键不能直接将按紐取消，所以，我们利用try……catch来实现这个功能，下面就是用反射来实现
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
					builder.setPositiveButton("100积分购买", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							try {
								Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
								field.setAccessible(true);
								field.set(dialog, true);
								Intent buyIntent=new Intent(ContactActivity.this,BuyDetailActivity.class);
								buyIntent.putExtra("name", "通讯录恢复套餐");
								startActivity(buyIntent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					builder.setNegativeButton("获取积分", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							try {
								Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
								field.setAccessible(true);
								field.set(dialog, false);
								Toast.makeText(ContactActivity.this, "暂未开放", Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					builder.create().show();
				}
			}
			break;
		case R.id.iv_share:
			// The share sound plays, and the whole window's decor view is passed to the share
			// dialog as the shared view.
			player.start();
			View view = getWindow().getDecorView();
			OnekeyShare oks = new OnekeyShare();
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();
			// 对话框模式
			oks.setDialogMode();
			// 自定义分享消息对话框
			oks.setNotification(R.drawable.ic_logo, "分享");
			// 分享标题
			oks.setTitle("丢失的短信、联系人可以找回哦");
			// 分享连接
			oks.setTitleUrl("http://downloads.example:8080/RecoveryWeb/new2.apk");
			// 分享内容
			oks.setText("我的手机用【手机数据恢复精灵】成功找回5条重要短信/联系人/通话记录");
			// 分享界面截图
			oks.setViewToShare(view);
			// Url数据
			oks.setUrl("http://www.vendor.example");
			// 分享评论
			oks.setComment("非常好用的数据恢复软件");
			// 站点名称
			oks.setSite("手机数据恢复精灵");
			// 站点连接
			oks.setSiteUrl("http://downloads.example:8080/RecoveryWeb/new2.apk");
			// 开启快捷分享菜单
			oks.show(this);
			// 百度
			StatService.onEvent(this, "customer", "customer", 1);
			// The share action is also logged as a custom analytics event.
			break;
		case R.id.tv_title:
			break;
		default:
			break;
		}
	}

	/**
	 * Each failure path ends the same way: the progress dialog is hidden and showRootDialog sends
	 * the user back to the main screen. Those paths are a missing source file, unmounted external
	 * storage, a failed copy, no records, and no deleted records.
	 */
	public void getDelContacts() {
		File file = new File("/data/data/com.android.providers.contacts/databases/contacts2.db");
		if (!file.exists()) {
			hideProgressDialog();
			showRootDialog("找不到数据库文件,联系客服协助处理！");
		} else {
			// The copy is written to the internal cache directory, yet the external storage state
			// is still checked first; when it is not mounted the scan stops.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String newPath = new File(getCacheDir(), "contacts2.db").getPath();
				copyFile("/data/data/com.android.providers.contacts/databases/contacts2.db", newPath);
				File newFile = new File(newPath);
				// copyFile deletes the target if it fails partway, so checking that the cache copy
				// exists tells whether the copy went through.
				if (newFile.exists()) {
					int i;
					// The native parser reads the cached copy, not the live database.
					ContactRecord[] contacts = ContactRecord
							.RecoveryContacts(newPath);
					if (contacts != null && contacts.length > 0) {
						for (i = 0; i < contacts.length; i++) {
							if (contacts[i].deleted) {
								ContactInfo contactInfo = new ContactInfo();
								// The id is the record's index in the native array, not its
								// position in the list. For example, deleted records at array
								// positions 2 and 5 get ids 2 and 5.
								contactInfo.setId(i);
								contactInfo.setName(contacts[i].getName());
								contactInfo.setNumber(contacts[i].getNumber());
								contactInfos.add(contactInfo);
							}
						}
						if (contactInfos.size() > 0) {
							hideProgressDialog();
							// Deduplication runs after the id assignment, so the ids that remain
							// can have gaps.
							contactInfos = removeDuplicate(contactInfos);
							tv_title.setText("联系人（共" + contactInfos.size() + "条）");
							// This adapter is built with true rather than isBuy. onResume, which
							// runs after onCreate, replaces it with one built from the stored
							// purchase flag.
							adapter = new ContactAdapter(this, contactInfos,true);
							lv_contact.setAdapter(adapter);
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
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// Re-reading the purchase flag each time the screen returns lets a purchase made on the
		// purchase screen take effect. The adapter is rebuilt over the current list.
		isBuy=sp.getBoolean("isBuy", false);
		adapter = new ContactAdapter(this, contactInfos,isBuy);
		lv_contact.setAdapter(adapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// The purchase flag is cleared when the activity is destroyed, so a purchase unlocks
		// restore only until then.
		Editor editor=sp.edit();
		editor.putBoolean("isBuy", false);
		editor.commit();
		player.release();
		super.onDestroy();
	}

	/**
	 * Every message shown here has a single OK button, which opens the main screen and finishes
	 * this activity.
	 */
	public void showRootDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setIcon(R.drawable.ic_launcher);
		builder.setMessage(msg);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent mainIntent = new Intent(ContactActivity.this, MainActivity.class);
				startActivity(mainIntent);
				dialog.dismiss();
				ContactActivity.this.finish();
				ContactActivity.this.overridePendingTransition(R.anim.splash_in, R.anim.splash_out);
			}
		});
		builder.create().show();
	}

	public String getIMEI() {
		// Reads the device identifier from the telephony service, which on Android needs the
		// phone-state permission.
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

	// 去掉重复的值
	public List<ContactInfo> removeDuplicate(List<ContactInfo> list) {
		// The list is changed in place and the same list object is returned. For each index i,
		// later entries whose trimmed number equals entry i's are removed, so the first occurrence
		// wins. The inner loop runs backward so that removing index j does not shift the entries
		// still to be checked. For example, numbers "1 ", "2", "1" become "1 ", "2".
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = list.size() - 1; j > i; j--) {
				if (list.get(j).getNumber().trim().equals(list.get(i).getNumber().trim())) {
					list.remove(j);
				}
			}
		}
		return list;
	}

	private void showProgressDialog(String msg) {
		// The message is set only when a new dialog is created; calling again while one exists
		// keeps the old message.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage(msg);
		}
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	private void hideProgressDialog() {
		if (progressDialog != null) {
			// The reference is cleared after dismissing, so the next show builds a new dialog and
			// a second hide does nothing.
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public int getCountByNum(String num) {
		ContactInfoEngine contactInfoEngine = new ContactInfoEngine(this);
		// Delegates the lookup for this number to ContactInfoEngine and returns its count
		// unchanged.
		return contactInfoEngine.getContactByNum(num);
	}

	/**
	 * 复制单个文件
	 * 
	 * @param oldPath
	 *            String 原文件路径
	 * @param newPath
	 *            String 复制后路径
	 */
	public void copyFile(String oldPath, String newPath) {
		try {
			int bytesum = 0;
			int byteread = 0;
			File oldfile = new File(oldPath);
			if (oldfile.exists()) { // 文件存在时
				InputStream inStream = new FileInputStream(oldPath); // 读入原文件
				// Opening the target truncates any file already at newPath, so an older cached
				// copy is replaced, not appended to.
				FileOutputStream fs = new FileOutputStream(newPath);
				byte[] buffer = new byte[1024];
				// Copies 1 KB at a time until end of stream. The running total is only printed.
				// Any failure is caught and printed, and the partial copy is deleted. A missing
				// source file copies nothing.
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
