/*
 * Builds the left slide-out menu for a host activity and handles taps on its items. The
 * constructor keeps the activity and loads a sound. initSlidingMenu must be called next: it
 * creates the SlidingMenu, attaches it, inflates the menu layout, then calls initView, which finds
 * the item views inside that menu and registers this object as their shared click listener.
 * onClick sends each item to an activity, a dial or view intent, a share dialog or a version
 * refresh. release frees the sound.
 */
package cn.eltalix.recovery.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.eltalix.recovery.R;
import cn.eltalix.recovery.ui.FbActivity;
import cn.eltalix.recovery.ui.GuideActivity;
import cn.eltalix.recovery.ui.HelpActivity;
import cn.eltalix.recovery.ui.UpdateActivity;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.mobstat.StatService;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingView implements View.OnClickListener{

	/**
	 * Host activity; used to start the other screens, to read package info, and as the context for
	 * the menu and the share SDK.
	 */
	private Activity activity;
	private SlidingMenu slidingMenu;
	private RelativeLayout tv_left_menu_help;
	private RelativeLayout tv_left_menu_guide;
	private LinearLayout tv_left_menu_customer;
	private RelativeLayout tv_left_menu_about;
	private RelativeLayout tv_left_menu_share;
	private RelativeLayout tv_left_menu_advise;
	private TextView tv_left_menu_update;
	private LinearLayout tv_left_menu_qq;
	/**
	 * Created in the constructor and played each time the share item is tapped; only release()
	 * frees it.
	 */
	private MediaPlayer player;
	
	public SlidingView(Activity activity){
		this.activity = activity;
		player = MediaPlayer.create(activity, R.raw.voice);
	}
	
	/**
	 * Sets up the menu and attaches it with SLIDING_CONTENT, so the activity's content area slides
	 * aside to show the menu. setMenu must come before initView, because initView looks up the
	 * item views inside that layout. The method also starts the share SDK, then returns the menu
	 * so the caller can open or close it.
	 */
	public SlidingMenu initSlidingMenu(){
		 //实例化滑动菜单
		slidingMenu = new SlidingMenu(activity);
        //设置滑动的方向(左出)
		slidingMenu.setMode(SlidingMenu.LEFT);
        //设置触摸滑动的模式
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        //为侧滑菜单设置阴影的图片资源
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
        //设置滑动菜单视图的宽度
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        //设置渐入渐出效果的值
		slidingMenu.setFadeDegree(0.35f);
        //设定附加到哪一个活动中
		slidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
        //设定slidingmenu的布局文件
		slidingMenu.setMenu(R.layout.left_menu);
        //设置滑动监听器
		slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener(){
            @Override
            public void onOpened() {
            	
            }
        });
        //设置监听器
		slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener(){
            @Override
            public void onClosed() {
            	
            }
        });
				
		// This has to follow setMenu: before the left_menu layout is inflated, findViewById has
		// nothing to find.
		initView(); 
		//shareSDK
	      ShareSDK.initSDK(activity);
	      // Both timeouts are in milliseconds: 5000 gives 5 s to connect and 10000 gives 10 s to
	      // read.
	      ShareSDK.setConnTimeout(5000);
	      ShareSDK.setReadTimeout(10000);
	      
		return slidingMenu;
	}
	
	/**
	 * Needs slidingMenu, which initSlidingMenu sets. Each cast must match the element type in the
	 * left_menu layout, or it throws ClassCastException.
	 */
	public void initView(){
		tv_left_menu_help = (RelativeLayout) slidingMenu.findViewById(R.id.tv_left_menu_help);
		tv_left_menu_guide = (RelativeLayout) slidingMenu.findViewById(R.id.tv_left_menu_guide);
		tv_left_menu_customer = (LinearLayout) slidingMenu.findViewById(R.id.tv_left_menu_customer);
		tv_left_menu_about = (RelativeLayout) slidingMenu.findViewById(R.id.tv_left_menu_about);
		tv_left_menu_share = (RelativeLayout) slidingMenu.findViewById(R.id.tv_left_menu_share);
		tv_left_menu_advise = (RelativeLayout) slidingMenu.findViewById(R.id.tv_left_menu_advise);
		tv_left_menu_update = (TextView) slidingMenu.findViewById(R.id.tv_left_menu_update);
		tv_left_menu_qq = (LinearLayout) slidingMenu.findViewById(R.id.tv_left_menu_qq);
		
		
		// The version label is filled once here and filled again whenever it is tapped.
		tv_left_menu_update.setText("版本：" + getVersion());
		
		// All eight items share one listener; onClick tells them apart by view id.
		tv_left_menu_help.setOnClickListener(this);
		tv_left_menu_guide.setOnClickListener(this);
		tv_left_menu_customer.setOnClickListener(this);
		tv_left_menu_about.setOnClickListener(this);
		tv_left_menu_share.setOnClickListener(this);
		tv_left_menu_advise.setOnClickListener(this);
		tv_left_menu_update.setOnClickListener(this);
		tv_left_menu_qq.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Switching on R.id values works because they are compile-time constants in an application
		// module.
		switch (v.getId()) {
		case R.id.tv_left_menu_help: {
			Intent intent = new Intent(activity, HelpActivity.class);
			activity.startActivity(intent);
			// The enter and exit animations apply to this transition because they are set straight
			// after startActivity.
			activity.overridePendingTransition(R.anim.translate_in,
					R.anim.translate_out);
		}
			break;
		case R.id.tv_left_menu_guide: {
			Intent guideIntent = new Intent(activity, GuideActivity.class);
			activity.startActivity(guideIntent);
			activity.overridePendingTransition(R.anim.translate_in,
					R.anim.translate_out);
			
		
		}
			break;
		case R.id.tv_left_menu_customer: {
			Intent telIntent = new Intent();
			String telNum = "4000000000";
			// ACTION_DIAL only opens the dialer with the number filled in. The user still places
			// the call, so no call permission is needed.
			telIntent.setAction(Intent.ACTION_DIAL);
			telIntent.setData(Uri.parse("tel:"+telNum));  
			activity.startActivity(telIntent);

		}
			break;
		case R.id.tv_left_menu_qq: {
			Intent telIntent = new Intent();
			String path = "http://wpa.qq.com/msgrd?v=3&uin=12345678&site=qq&menu=yes";
			// ACTION_VIEW lets the system pick an app that handles the link. If no app does,
			// startActivity throws ActivityNotFoundException.
			telIntent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(path);
			telIntent.setData(content_url);  
			activity.startActivity(telIntent);
		}
			break;
		case R.id.tv_left_menu_about: {

			Intent aboutIntent = new Intent(activity, UpdateActivity.class);
			activity.startActivity(aboutIntent);
			activity.overridePendingTransition(R.anim.translate_in,
					R.anim.translate_out);
		}
			break;
		case R.id.tv_left_menu_share:  
			
			// Closes the menu before the sound plays and the share dialog opens.
			slidingMenu.showContent();
			// Once an earlier play has completed, start plays the sound again from the beginning.
			player.start(); 
		    // The decor view is the whole window; setViewToShare below passes it as the current
		    // screen to share.
		    View view = activity.getWindow().getDecorView();
	        OnekeyShare oks = new OnekeyShare();
			//关闭sso授权
			oks.disableSSOWhenAuthorize();

			oks.setDialogMode();  
			// 分享时Notification的图标和文字
			oks.setNotification(R.drawable.ic_logo, "分享");  
			// title标题
			oks.setTitle("通讯录联系人恢复");  
			// titleUrl标题链接
			oks.setTitleUrl("http://downloads.example:8080/RecoveryWeb/new2.apk");  
			// text是分享文本
			oks.setText("通讯录联系人恢复，最好用的数据恢复软件");  
			// 分享当前界面
			oks.setViewToShare(view);  
			// url链接
			oks.setUrl("http://www.company.example");   
			// comment是对这条分享的评论
			oks.setComment("非常好用的数据恢复软件");  
			// site是分享此内容的网站名称
			oks.setSite("通讯录联系人恢复");  
			// siteUrl是分享此内容的网站地址
			oks.setSiteUrl("http://downloads.example:8080/RecoveryWeb/new2.apk");
			
			// 启动分享GUI
			oks.show(activity);	
			
			 // Counts one "share" event with the statistics service each time the share item is
			 // tapped, after the dialog is shown.
			 StatService.onEvent(activity, "share", "share", 1);  
			
			break;  
			
		case R.id.tv_left_menu_advise: {
			Intent fbIntent = new Intent(activity, FbActivity.class);
			activity.startActivity(fbIntent);
			activity.overridePendingTransition(R.anim.translate_in,
					R.anim.translate_out);
			
		}
		break;
		
		// Re-reads versionName on tap. This case has no break and runs into default, which only
		// breaks.
		case R.id.tv_left_menu_update: {
			tv_left_menu_update.setText("版本：" + getVersion());
		}
		default:
			break;
		}
	}
	
	/**
	 * Frees the share sound; the activity that built this menu calls it when it is destroyed.
	 */
	public void release(){
		player.release();
	}
	
	/**
	 * Reads versionName from the app's own package info. If the package is not found, it returns a
	 * fixed fallback text instead. If the manifest sets no versionName, the result is null, and
	 * the label then reads "null" after its prefix.
	 */
	public String getVersion() {
		PackageManager manager = activity.getPackageManager();
        String version = null;
        try {
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);

            version = info.versionName;


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "版本未知！";
        }
		return version;
	}
}
