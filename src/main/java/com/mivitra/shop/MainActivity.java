/*
 * Hosts five tab fragments in one container and switches between them from a RadioGroup. Home and
 * classification fragments are created once and then shown or hidden. Collection, cart and mine
 * fragments are created anew on each selection, and only when the user is logged in. Otherwise
 * UserLogin is started for a result, and onActivityResult either adds the fragment after a
 * successful login or returns to the last home or classification tab recorded in location. The
 * activity also registers a receiver that toasts push messages, sets the user-name JPush tag two
 * seconds after start and replaces it on destroy, and exits on a second back press within two
 * seconds.
 */
package com.mivitra.shop;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.mivitra.api.Api;
import com.mivitra.data.UserMsgData;
import com.mivitra.data.UserRelated;
import com.mivitra.netutil.OkHttpClientManager;
import com.mivitra.push.ExampleUtil;
import com.mivitra.push.MyTagAliasCallback;
import com.mivitra.sql.JLShopSQLHelper;
import com.mivitra.sql.SQLiteUtils;
import com.mivitra.utils.DataParser;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.Utils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FragmentActivity implements
		RadioGroup.OnCheckedChangeListener{

	private RadioGroup main_group;
	private RadioButton main_radio0, main_radio1, main_radio2, main_radio3,
			main_radio4;
	/**
	 * One field per tab; HideAllFragment hides whichever of these are non-null.
	 */
	private HomePage homePage;
	private ClassificationFragment classificationFragment;
	private CollectionPage collectionPage;
	private ShoppingFragment shoppingFragment;
	private MinePage minePage;
	private FragmentManager manager;
	private SQLiteUtils sqLiteUtils;
	// 设置省市区下载路径
	private String filePath = Environment.getExternalStorageDirectory()+"/MiviTra/Database/";
	// 设置下载文件名
	private String fileName="ecm_region.db";
	// 判断上次点击按钮
	private int location = 0;
	
	
	/**
	 * True for two seconds after the first back press; static, so it is shared across instances.
	 */
	private static Boolean isExit = false;
	//for receive customer msg from jpush server
		private MessageReceiver mMessageReceiver;
		/**
		 * Action the MessageReceiver filters on; the KEY_ constants name the intent extras it
		 * reads.
		 */
		public static final String MESSAGE_RECEIVED_ACTION = "com.mivitra.shop.MESSAGE_RECEIVED_ACTION";
		public static final String KEY_TITLE = "title";
		public static final String KEY_MESSAGE = "message";
		public static final String KEY_EXTRAS = "extras";
		
		/**
		 * Static flag set in onResume and cleared in onPause, readable by other classes.
		 */
		public static boolean isForeground = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏os自带标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must run before setContentView, which is why the title is removed
		// first.
		setContentView(R.layout.activity_main);
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		registerMessageReceiver();  // used for receive msg
		main_group = (RadioGroup) findViewById(R.id.main_group);
		main_radio0 = (RadioButton) findViewById(R.id.main_radio0);
		main_radio1 = (RadioButton) findViewById(R.id.main_radio1);
		main_radio2 = (RadioButton) findViewById(R.id.main_radio2);
		main_radio3 = (RadioButton) findViewById(R.id.main_radio3);
		main_radio4 = (RadioButton) findViewById(R.id.main_radio4);
		// The listener is attached before main_radio0 is checked later in onCreate, so that check
		// runs onCheckedChanged and adds HomePage.
		main_group.setOnCheckedChangeListener(this);
		manager = getSupportFragmentManager();
		
		// 创建数据表
		new JLShopSQLHelper(this);
		
		// 初始化SharedPreferences
		getSharedPreferences("path", Context.MODE_PRIVATE);

		// 程序初始化主页fragment为首页
		main_radio0.setChecked(true);
		
		// 判断SD卡是否存在
		boolean hasSDCard=Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		// hasDb is consulted for both database files only when external storage is mounted.
		if (hasSDCard) {
			// 检测是否有库文件
			new Utils().hasDb(this, fileName);
			new Utils().hasDb(this, "china.db");
		}
		
		// 开启定时器，延时设置极光推送Tag
		Timer timer = new Timer();
		
		// Runs once on the timer's own thread after 2000 ms; when logged in, it registers a tag
		// set holding only the user name, with a null alias.
		TimerTask task = new TimerTask() {
			
			@Override
			public void run() {
				if (UserRelated.user_login) {
					// 极光推送设置Tag
					Set<String> tagSet = new LinkedHashSet<String>();
					tagSet.add(UserRelated.name);
					JPushInterface.setAliasAndTags(getApplicationContext(), null, tagSet, new MyTagAliasCallback());
				}
				
				
			}
		};
		timer.schedule(task, 2000);
	}
	
	// 获取新消息
	private void getMessageOfNews() {
		// Posts SID, MID and Page=1 to the message list endpoint; failures are ignored, and on
		// success the first parsed message, if any, becomes a notification.
		OkHttpClientManager.postAsyn(
				Api.USER_MSG_LIST,
				new OkHttpClientManager.StringCallback() {

					@Override
					public void onFailure(Request request, IOException e) {
					}

					@Override
					public void onResponse(String response) {
						List<UserMsgData> listAll = new DataParser().parserUserMsgList(response);
						
						if (listAll!=null && listAll.size()>0) {
							// 显示notification通知
							showNotification(listAll.get(0));
						}
					};
				},
				new OkHttpClientManager.Param("SID",
								UserRelated.sid),
				new OkHttpClientManager.Param("MID",
						UserRelated.id),
				new OkHttpClientManager.Param("Page", "1"));
	}
	
	/**
	 * Tapping the notification opens UserMsgActivity, and FLAG_AUTO_CANCEL removes it once tapped.
	 */
	protected void showNotification(UserMsgData userMsgData) {

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		Intent intent1 = new Intent(this,UserMsgActivity.class);
		PendingIntent pendingIntent2 = PendingIntent.getActivity(this, 0, intent1,0);
		Notification notify2 = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)// 设置状态栏内的小图标
				.setTicker(UserRelated.name+"您有新短消息，请注意查收！")// 设置显示的提示文字
				.setContentTitle(userMsgData.getStore_name())// 设置显示的标题
				.setContentText(userMsgData.getContent())// 消息的详细内容
				.setContentIntent(pendingIntent2)
				.getNotification(); // 需要注意build()是在API level
									// 16及之后增加的，在API11中可以使用getNotificatin()来代替
		notify2.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(NOTIFICATION_FLAG, notify2);
	}

	/**
	 * Fixed id, so each new notification replaces the previous one rather than stacking.
	 */
	private static final int NOTIFICATION_FLAG = 1;
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// One transaction per tab change: everything is hidden first, then the selected fragment
		// is added or shown. For a login-required tab without login, this transaction is never
		// committed, so the visible fragment stays as it was while the login screen opens.
		FragmentTransaction transaction = manager.beginTransaction();

		// 隐藏所有fragment
		HideAllFragment(transaction);

		switch (checkedId) {
		// location records 1 for home and 2 for classification; the login-required tabs leave it
		// unchanged, so a cancelled login can return to one of these two.
		case R.id.main_radio0:
			/** 切换为首页 */
			if (homePage == null) {
				homePage = new HomePage();
				transaction.add(R.id.main_fragmentlayout, homePage);
			} else {
				transaction.show(homePage);
			}

			transaction.commit();
			// 记录上次点击按钮位置
			location = 1;
			break;

		case R.id.main_radio1:
			/** 切换为分类 */
			if (classificationFragment == null) {
				classificationFragment = new ClassificationFragment();
				
				transaction.add(R.id.main_fragmentlayout, classificationFragment);
			} else {
				transaction.show(classificationFragment);
			}
			transaction.commit();
			location = 2;
			break;
		// A new CollectionPage is created and added on every selection while logged in.
		case R.id.main_radio2:
			/** 切换为收藏 */
			// 判断用户是否登陆
			if (UserRelated.user_login) {
				collectionPage = new CollectionPage();
				
				transaction.add(R.id.main_fragmentlayout, collectionPage);
				transaction.commit();
			} else {
				// 跳转登录界面
				Intent intent1 = new Intent().setClass(this, UserLogin.class);
				// Request codes 4, 5 and 6 match the cases in onActivityResult for collection,
				// cart and mine.
				startActivityForResult(intent1, 4);
			}
			
			break;

		case R.id.main_radio3:
			/** 切换为购物车 */
			// 判断用户是否登陆
			if (UserRelated.user_login) {
				shoppingFragment = new ShoppingFragment();
				
				transaction.add(R.id.main_fragmentlayout, shoppingFragment);
				transaction.commit();
			} else {
				// 跳转登录界面
				Intent intent1 = new Intent().setClass(this, UserLogin.class);
				startActivityForResult(intent1, 5);
			}
			break;

		case R.id.main_radio4:
			/** 切换为我的 */
			// 判断用户是否登陆
			if (UserRelated.user_login) {
				// While a login is still in progress, only a toast is shown and no fragment is
				// added.
				if (UserRelated.is_Logining) {
					MyToast.showMsg("正在登陆");
				}else{
					minePage = new MinePage();
					transaction.add(R.id.main_fragmentlayout, minePage);
					transaction.commit();
				}
			} else {
				// 跳转登录界面
				Intent intent1 = new Intent(this, UserLogin.class);
				startActivityForResult(intent1, 6);
			}
			
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		FragmentTransaction transaction1;
		// 此处的requestCode应与startActivityForResult()中的第二个参数一致
		if (resultCode == Activity.RESULT_OK) {
			
			transaction1 = manager.beginTransaction();
			// Codes 3, 5 and 55 add a new cart fragment; 1 adds a new home page; 4 adds
			// collection; 6 adds mine; 2 and 7 only check a radio.
			switch (requestCode) {
			case 3:
				// 隐藏所有fragment
				HideAllFragment(transaction1);
				shoppingFragment = new ShoppingFragment();
				
				transaction1.add(R.id.main_fragmentlayout, shoppingFragment);
				transaction1.commit();
				
				main_radio3.setChecked(true);
				break;
			case 2:
				main_radio3.setChecked(true);
				break;
			case 1:
				// 主页
				HideAllFragment(transaction1);
				homePage = new HomePage();
				transaction1.add(R.id.main_fragmentlayout, homePage);
				transaction1.commit();
				
				main_radio0.setChecked(true);
				break;
			// No radio call here, because the collection radio is the one whose check opened the
			// login screen.
			case 4:
				HideAllFragment(transaction1);
				collectionPage = new CollectionPage();
				transaction1.add(R.id.main_fragmentlayout, collectionPage);
				transaction1.commit();
				
				break;
			case 5:
				HideAllFragment(transaction1);
				shoppingFragment = new ShoppingFragment();
				
				transaction1.add(R.id.main_fragmentlayout, shoppingFragment);
				transaction1.commit();
				
				main_radio3.setChecked(true);
				break;
			case 6:
				HideAllFragment(transaction1);
				minePage = new MinePage();
				transaction1.add(R.id.main_fragmentlayout, minePage);
				transaction1.commit();
				
				main_radio4.setChecked(true);
				break;
			case 7:
				main_radio0.setChecked(true);
				break;
			case 55:
				// 隐藏所有fragment
				HideAllFragment(transaction1);
				shoppingFragment = new ShoppingFragment();
				
				transaction1.add(R.id.main_fragmentlayout, shoppingFragment);
				transaction1.commit();
				
				main_radio3.setChecked(true);
				break;

			default:
				break;
			}
		}
		// Codes 4 to 6 return to the tab recorded in location. For example, from classification
		// (location 2), tapping cart and cancelling login checks main_radio1, which shows
		// classification again. With location 0, no radio changes.
		if (resultCode == Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case 4:
			case 5:
			case 6:
				switch (location) {
				case 1:
					main_radio0.setChecked(true);
					break;
				case 2:
					main_radio1.setChecked(true);
					break;

				default:
					break;
				}
				break;
			// A cancelled 55 still opens the cart, the same as a successful one.
			case 55:
				// transaction1 is only assigned in branches that use it, because it has no initial
				// value.
				transaction1 = manager.beginTransaction();
				// 隐藏所有fragment
				
				HideAllFragment(transaction1);
				shoppingFragment = new ShoppingFragment();
				
				transaction1.add(R.id.main_fragmentlayout, shoppingFragment);
				transaction1.commit();
				
				main_radio3.setChecked(true);
				break;

			default:
				break;
			}
		}

	}

	/** 隐藏所有fragment */
	private void HideAllFragment(FragmentTransaction transaction) {
		// Null checks skip tabs never created; only hide operations are queued, and the caller
		// commits.
		if (homePage != null) {
			transaction.hide(homePage);
		}
		if (classificationFragment != null) {
			transaction.hide(classificationFragment);
		}
		if (collectionPage != null) {
			transaction.hide(collectionPage);
		}
		if (shoppingFragment != null) {
			transaction.hide(shoppingFragment);
		}
		if (minePage != null) {
			transaction.hide(minePage);
		}
	}
	
	//MESSAGE_RECEIVED_ACTION；used for receive customer msg from jpush server
			public void registerMessageReceiver() {
				// High-priority filter on this app's own action string.
				mMessageReceiver = new MessageReceiver();
				IntentFilter filter = new IntentFilter();
				filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
				filter.addAction(MESSAGE_RECEIVED_ACTION);
				registerReceiver(mMessageReceiver, filter);
			}
			
			// 广播接收器
			public class MessageReceiver extends BroadcastReceiver{

				@Override
				public void onReceive(Context context, Intent intent) {

					// Builds one line from the message extra and adds an extras line only when
					// extras is not empty, then toasts the result.
					if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
						String messge = intent.getStringExtra(KEY_MESSAGE);
						String extras = intent.getStringExtra(KEY_EXTRAS);
						StringBuilder showMsg = new StringBuilder();
						showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
						if (!ExampleUtil.isEmpty(extras)) {
							showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
						}
						MyToast.showMsg(showMsg.toString());
					}
				
				}
				
		}
			
			// 退出程序
			
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				// Only key code 4 reaches the exit logic; every key returns false and
				// super.onKeyDown is never called.
				if (keyCode == 4) {
					exitBy2Click();
				}
				return false;
			}

			/**
			 * The first press sets isExit and schedules a reset after 2000 ms; a second press
			 * while it is still true finishes the activity and ends the process.
			 */
			private void exitBy2Click() {
				if (!isExit) {
					isExit = true;
					MyToast.showMsg("再按一次退出程序");
					// 开启一个定时器延时两秒再执行
					Timer tExit = new Timer();
					tExit.schedule(new TimerTask() {
						public void run() {
							isExit = false;
						}
					}, 2000);
				} else {
					finish();
					System.exit(0);
				}
			}
			
			@Override
			public void onDestroy() {
				
				// Sends a tag set holding only an empty string in place of the user-name tag
				// registered at start.
				Set<String> tagSet = new LinkedHashSet<String>();
				tagSet.add("");
				JPushInterface.setAliasAndTags(getApplicationContext(), null, tagSet, new MyTagAliasCallback());
				
				unregisterReceiver(mMessageReceiver);
				super.onDestroy();
			}
			
			@Override
			protected void onResume() {
				// isForeground and the JPush resume and pause calls are kept in step with the
				// activity lifecycle.
				isForeground = true;
				JPushInterface.onResume(this);
				super.onResume();
				
			}
			
			@Override
			protected void onPause() {
				isForeground = false;
				JPushInterface.onPause(this);
				super.onPause();
			}
}
