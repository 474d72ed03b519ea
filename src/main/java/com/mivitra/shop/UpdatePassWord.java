/*
 * Changes either the login password or the payment password, chosen by the intentType extra; the
 * page title and the old-password hint also come from the intent. On submit, a worker thread reads
 * the three fields, calls the matching NetWorkUtils request and stores the result in
 * dataUpdatePassword. It then sends the handler a message whose what is 0 for status 0 and 1
 * otherwise. The handler runs on the main thread, shows the returned message and closes the page
 * only for 0.
 */
package com.mivitra.shop;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivitra.data.DataUpdatePassword;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;

/**
 * 修改密码页面
 */
public class UpdatePassWord extends Activity implements View.OnClickListener {
	/** 页面返回按钮 **/
	private ImageView updatePasswordBack;
	/** 页面标题 TextView **/
	private TextView updatePasswordTitle;
	/** 旧密码 **/
	private EditText updatePasswordOldPassword;
	/** 新密码 **/
	private EditText newPasswordEditText1;
	/** 确认新密码 **/
	private EditText newPasswordEditText2;
	/** 提交修改密码 **/
	private Button updatePassWordButton;
	/** 密码修改获取到的数据 **/
	private DataUpdatePassword dataUpdatePassword;
	/** 上一个页面传过来的intentType **/
	private String intentType;
	/** 页面标题, 旧密码输入提示 **/
	private String title, hint;
	/** 输入密码提示TextView **/
	private TextView mHint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.update_pass_word);
		intentType = getIntent().getStringExtra("intentType");
		title = getIntent().getStringExtra("title");
		hint = getIntent().getStringExtra("hint");
		mHint = (TextView) findViewById(R.id.newPasswordEditHint);
		// netWorkUtils must be set before any submit click, since the worker thread calls it.
		netWorkUtils = new NetWorkUtils();
		initContrals();
	}

	/**
	 * 修改密码 网络请求数据工具类
	 */
	private NetWorkUtils netWorkUtils = null;

	/**
	 * 初始化控件
	 */
	private void initContrals() {
		updatePasswordBack = (ImageView) findViewById(R.id.updatePasswordBack);
		updatePasswordTitle = (TextView) findViewById(R.id.updatePassword_title);
		updatePasswordOldPassword = (EditText) findViewById(R.id.oldPassword);
		newPasswordEditText1 = (EditText) findViewById(R.id.newPasswordEditText1);
		newPasswordEditText2 = (EditText) findViewById(R.id.newPasswordEditText2);
		updatePassWordButton = (Button) findViewById(R.id.updatePassWordButton);
		updatePasswordTitle.setText(title);
		updatePasswordOldPassword.setHint(hint);
		// intentType must be present in the starting intent. For "pay", both new-password fields
		// are limited to six characters and get a numeric, masked keyboard. The old-password field
		// is left unchanged.
		if (intentType.equals("pay")) {
			mHint.setText("密码需要由6位数字组成");
			newPasswordEditText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
			newPasswordEditText2.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
			newPasswordEditText1.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
			newPasswordEditText2.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
		}
		updatePasswordBack.setOnClickListener(this);
		updatePassWordButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.updatePasswordBack:
			finish();
			break;
		// 修改密码
		case R.id.updatePassWordButton:
			new Thread(new Runnable() {

				@Override
				public void run() {
					String sid = UserRelated.sid;
					String id = UserRelated.id;
					String old_password = updatePasswordOldPassword.getText().toString();
					String password = newPasswordEditText1.getText().toString();
					String confirm_password = newPasswordEditText2.getText().toString();
					// Only "login" uses the login-password request; every other value, including
					// "pay", goes to savePayPass.
					if (intentType.equals("login"))
						dataUpdatePassword = netWorkUtils.postDataUpdatePassword(sid, id, old_password, password, confirm_password);
					else
						dataUpdatePassword = netWorkUtils.savePayPass(UserRelated.sid, UserRelated.id, old_password, password, confirm_password);
					Message message = handler.obtainMessage();
					// dataUpdatePassword is written before sendMessage, so the handler reads this
					// result when it runs.
					if (dataUpdatePassword.getStatus() == 0) {
						message.what = 0;
					} else {
						message.what = 1;
					}
					handler.sendMessage(message);
				}
			}).start();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		netWorkUtils = null;
		super.onDestroy();
	}

	/**
	 * 状态码判断 handler
	 */
	private Handler handler = new Handler() {

		// The handler is created with the activity on the main thread, so the toasts and finish
		// run there rather than on the worker.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				MyToast.showMsg(dataUpdatePassword.getMsg());
				finish();
				break;
			case 1:
				MyToast.showMsg(dataUpdatePassword.getMsg());
				break;
			default:
				break;
			}
		};
	};
}
