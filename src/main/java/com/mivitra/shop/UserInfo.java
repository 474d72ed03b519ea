/*
 * Loads the signed-in user's profile on a worker thread, shows it in editable fields, and saves
 * the edited fields plus an optionally picked avatar on another worker thread. Each thread posts
 * one of four codes to handler, which dismisses the loading dialog and then fills the form, closes
 * on load failure, closes after a successful save, or stays open after a failed one. One
 * LoadingDialog serves both load and save.
 */
package com.mivitra.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivitra.data.UserInfoData;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.ImageUtils;
import com.mivitra.utils.LoadingDialog;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 个人信息
 */
public class UserInfo extends Activity implements View.OnClickListener {
	private static final int LOAD_OK = 0;
	private static final int LOAD_FAIL = 1;
	private static final int SAVE_OK = 2;
	private static final int SAVE_FAIL = 3;
	/**
	 * Radio buttons by gender code: index i stands for String.valueOf(i), so "0", "1" and "2" map
	 * to these three ids in order.
	 */
	private static final int[] GENDERS = { R.id.userinfo_gender_0, R.id.userinfo_gender_1, R.id.userinfo_gender_2 };
	private ImageView icon;
	private TextView name;
	private EditText real_name, birthday, mobile, email, qq, msn;
	private RadioGroup gender;
	private LoadingDialog mLoading;
	private UserInfoData data;
	/** 新选的头像,未选时为null **/
	private Bitmap bitmap;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Dismissed before the switch so every outcome closes the dialog.
			mLoading.dismiss();
			switch (msg.what) {
			case LOAD_OK:
				setData();
				break;
			case LOAD_FAIL:
				MyToast.showMsg(getResources().getString(R.string.network_error));
				// Without loaded data the form cannot be filled, so the screen closes.
				finish();
				break;
			case SAVE_OK:
				MyToast.showMsg("保存成功");
				// 我的页面据此重新登录刷新资料
				UserRelated.isEditInfo = true;
				finish();
				break;
			case SAVE_FAIL:
				// The screen stays open with the edited fields so the user can press save again.
				MyToast.showMsg("保存失败,请稍后重试");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_info);
		icon = (ImageView) findViewById(R.id.userinfo_icon);
		name = (TextView) findViewById(R.id.userinfo_name);
		real_name = (EditText) findViewById(R.id.userinfo_real_name);
		birthday = (EditText) findViewById(R.id.userinfo_birthday);
		mobile = (EditText) findViewById(R.id.userinfo_mobile);
		email = (EditText) findViewById(R.id.userinfo_email);
		qq = (EditText) findViewById(R.id.userinfo_qq);
		msn = (EditText) findViewById(R.id.userinfo_msn);
		gender = (RadioGroup) findViewById(R.id.userinfo_gender);
		findViewById(R.id.userinfo_back).setOnClickListener(this);
		findViewById(R.id.userinfo_save).setOnClickListener(this);
		icon.setOnClickListener(this);
		mLoading = new LoadingDialog(this);
		mLoading.show();
		new Thread() {
			public void run() {
				data = new NetWorkUtils().getUserInfoData(UserRelated.sid, UserRelated.id);
				handler.sendEmptyMessage(data == null ? LOAD_FAIL : LOAD_OK);
			}
		}.start();
	}

	private void setData() {
		ImageLoader.getInstance().displayImage(data.getUser_icon(), icon, Utils.getOptions());
		name.setText(data.getUser_name());
		real_name.setText(data.getUser_real_name());
		birthday.setText(data.getUser_birthday());
		mobile.setText(data.getUser_mobile());
		email.setText(data.getUser_email());
		qq.setText(data.getUser_qq());
		msn.setText(data.getUser_msn());
		for (int i = 0; i < GENDERS.length; i++) {
			// For example "1" checks userinfo_gender_1; a code outside "0" to "2" checks nothing
			// and leaves the group as the layout set it.
			if (String.valueOf(i).equals(data.getUser_gender())) {
				gender.check(GENDERS[i]);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.userinfo_back:
			finish();
			break;
		case R.id.userinfo_icon:
			// 从相册选择头像
			startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
			break;
		case R.id.userinfo_save:
			// Edits are written into the loaded data object, so every field without an input here
			// is sent back as it was loaded.
			data.setUser_real_name(real_name.getText().toString().trim());
			data.setUser_birthday(birthday.getText().toString().trim());
			data.setUser_mobile(mobile.getText().toString().trim());
			data.setUser_email(email.getText().toString().trim());
			data.setUser_qq(qq.getText().toString().trim());
			data.setUser_msn(msn.getText().toString().trim());
			// If no radio button is checked, the loaded gender code is kept.
			for (int i = 0; i < GENDERS.length; i++) {
				if (gender.getCheckedRadioButtonId() == GENDERS[i]) {
					data.setUser_gender(String.valueOf(i));
				}
			}
			// Reuses the load dialog; LoadingDialog.setTitle writes the saving text into its
			// message line.
			mLoading.setTitle("正在保存...");
			mLoading.show();
			new Thread() {
				public void run() {
					boolean ok = new NetWorkUtils().saveUserInfoData(UserRelated.sid, UserRelated.id, data, bitmap);
					handler.sendEmptyMessage(ok ? SAVE_OK : SAVE_FAIL);
				}
			}.start();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			// The picked image is downsized once and kept, so the preview and the next save use
			// the same bitmap; the request code is not checked because this screen starts only one
			// activity for a result.
			bitmap = ImageUtils.getSmallBitmap(ImageUtils.getImagePathNew(this, intent.getData()), 1);
			icon.setImageBitmap(bitmap);
		}
	}
}
