/*
 * Launch screen that routes the user on startup. A private preference flag, defaulting to true,
 * marks a first launch. On a first launch, a background thread saves the four guide images, stores
 * their paths in UserRelated and opens the guide screen, falling back to MainActivity on failure.
 * On later launches, a timer opens MainActivity after three seconds. In both cases it also copies
 * an image-loading preference into UserRelated, checks network state and forwards resume and pause
 * to JPush.
 */
package com.mivitra.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.mivitra.data.DataLogin;
import com.mivitra.data.UserRelated;
import com.mivitra.guide.GuideNewActivity;
import com.mivitra.shop.MainActivity;
import com.mivitra.shop.R;
import com.mivitra.sql.SQLiteUtils;
import com.mivitra.utils.ImageUtils;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动界面
 * 
 */
public class WelcomeActivity extends cn.jpush.android.api.InstrumentedActivity {
	private SharedPreferences sp;

	public static final String SHAREDPREFERENCES_NAME = "first_pref";

	/**
	 * 是否第一次进入
	 */
	private boolean isFirstIn = true;
	/**
	 * 定时器
	 */

	private Timer timer;
	/**
	 * 数据库
	 */

	private SQLiteUtils sqLiteUtils;

	/**
	 * Set to false after an OutOfMemoryError has already sent the user to MainActivity; the
	 * generic Exception branch navigates only while this is still true.
	 */
	private boolean flags = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JPushInterface.init(getApplicationContext());
		setContentView(R.layout.activtiy_welcome);
		// 获取存储对象
		sp = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);

		// 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
		isFirstIn = sp.getBoolean("isFirstIn", true);

		if (isFirstIn) {

			/**
			 * 如果是第一次启动，则指定引导页的内容,并把默认图片转换成bitmap，
			 * 
			 */

			/**
			 * 创建一个单独的线程去保存转换好的bitmap,避免进程阻塞
			 */
			new Thread() {

				@Override
				public void run() {

					try {

						saveGuideBitmap();

						// 跳转到引导页
						startActivity(new Intent(WelcomeActivity.this, GuideNewActivity.class));
						finish();
					} catch (OutOfMemoryError e) {

						// Decoding four full drawables can exhaust memory; the guide is then
						// skipped and the user goes straight to MainActivity.
						Log.e("eee", "OutOfMemoryError");

						startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
						finish();
						flags = false;

					} catch (Exception e) {

						if (flags) {

							Log.e("eee", "Exception");

							startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
							finish();

						}

					}
				}

			}.start();

		} else {// 非第一次启动,定个定时器，持续3秒，然后跳转到主页

			/**
			 * 非第一次启动，说明图片已经转换成bitmap并且保存数据完成
			 */

			timer = new Timer();

			/**
			 * 创建一个定时任务对象
			 */

			TimerTask timerTask = new TimerTask() {

				// The timer is scheduled only when isFirstIn is false, so this task always takes
				// the MainActivity branch; it runs on the Timer's own thread.
				@Override
				public void run() {

					/**
					 * 如果是第一次就跳转到引导页，否则直接到主页
					 */
					if (isFirstIn) {
						startActivity(new Intent(WelcomeActivity.this, GuideNewActivity.class));
						finish();
					} else {

						startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
						finish();
					}
				}

			};

			timer.schedule(timerTask, 3000);

		}
		// The "is" key of the "isLodingImage" preference file, default true, is mirrored into the
		// static UserRelated.isLoadImage for other screens to read.
		SharedPreferences pre = getSharedPreferences("isLodingImage", MODE_PRIVATE);
		boolean isLoding = pre.getBoolean("is", true);
		if (isLoding) {
			UserRelated.isLoadImage = true;
		} else {
			UserRelated.isLoadImage = false;
		}
		Utils utils = new Utils();
		Utils.getNetState(WelcomeActivity.this);
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}

	/**
	 * 将引导页转换成bitmap并保存到手机
	 */
	private void saveGuideBitmap() {
		// Each of guide_1 to guide_4 is decoded from resources and written by ImageUtils under its
		// own name, and the returned path goes into the matching UserRelated field.
		String imgPath = "";
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.guide_1);
		imgPath = ImageUtils.saveGuideBitmap(bitmap, "guide_1");
		UserRelated.guide_1 = imgPath;

		Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.guide_2);
		imgPath = ImageUtils.saveGuideBitmap(bitmap2, "guide_2");
		UserRelated.guide_2 = imgPath;

		Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.guide_3);
		imgPath = ImageUtils.saveGuideBitmap(bitmap3, "guide_3");
		UserRelated.guide_3 = imgPath;

		Bitmap bitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.guide_4);
		imgPath = ImageUtils.saveGuideBitmap(bitmap4, "guide_4");
		UserRelated.guide_4 = imgPath;

		bitmap4.recycle();
	}

	/**
	 * Does nothing when already logged in or when the stored username or password is empty.
	 * Otherwise it sets is_Logining and posts the credentials on a background thread. Status 0
	 * copies the profile fields into UserRelated and clears is_Logining. Any other status or an
	 * exception leaves is_Logining true.
	 */
	private void AutoLogin() {
		if (!UserRelated.user_login) {
			SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
			final String username = sp.getString("username", "");
			final String password = sp.getString("password", "");

			if (!username.equals("") && !password.equals("")) {
				UserRelated.is_Logining = true;
				new Thread(new Runnable() {
					public void run() {
						try {

							NetWorkUtils netWork = new NetWorkUtils();
							DataLogin dataLogin = netWork.postDataLogin(username, password);
							if (dataLogin.getStatus() == 0) {
								UserRelated.user_login = true;
								UserRelated.id = dataLogin.getId();
								UserRelated.name = dataLogin.getName();
								UserRelated.sid = dataLogin.getSid();
								UserRelated.image = dataLogin.getPortrait();
								UserRelated.user_price = dataLogin.getIntegeral();
								UserRelated.user_voucher = dataLogin.getRedpacket();
								UserRelated.user_one = dataLogin.getPrice();
								UserRelated.user_comm = dataLogin.getGreens_money_rebate();
								UserRelated.user_type = dataLogin.getMembertype();
								UserRelated.user_bank = dataLogin.getBankNum();
								UserRelated.user_greens_money = dataLogin.getGreens_money();
								UserRelated.user_isSignIn = dataLogin.isSignIn();
								UserRelated.is_Logining = false;
							}

						} catch (Exception e) {
						}
					}
				}).start();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed on this screen; every other key returns false without reaching the
		// superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return false;
	}

}
