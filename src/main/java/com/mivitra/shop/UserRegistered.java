/*
 * Registers a new account from a form holding user name, mobile number, email and a password
 * entered twice. On confirm it shows a wait dialog, validates the fields, then sends the request
 * on a background thread. The result is posted to a main-thread handler, which closes the dialog,
 * shows the server's message and ends the screen when the status is "0".
 */
package com.mivitra.shop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.mivitra.data.UserRegisterData;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;
import com.mivitra.utils.Validate;

// 注册
public class UserRegistered extends Activity implements View.OnClickListener {
	protected static final int GETRESULT = 0;
	// 返回
	private ImageView re_back;
	// 用户名
	private EditText user_name;
	// 手机号码
	private EditText user_mobile;
	// 邮箱
	private EditText user_emails;
	// 密码
	private EditText user_pass0;
	// 确认密码
	private EditText user_pass1;
	// 确定
	private Button re_ok;
	/**
	 * The worker thread writes this and the handler reads it only after the GETRESULT message
	 * arrives.
	 */
	private UserRegisterData userRegisterCode;
	// 滚动视图
	private ScrollView scrollView;
	private ProgressDialog dialog;
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GETRESULT:
				// Status "0" counts as success and ends the activity; any other status keeps the
				// form open for another try.
				if (userRegisterCode.getStatus().equals("0")) {
					dialog.dismiss();
					MyToast.showMsg(userRegisterCode.getMsg());
					finish();
				} else {
					dialog.dismiss();
					MyToast.showMsg(userRegisterCode.getMsg());
				}
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_registered);
		setViews();
		setListener();
	}

	private void setViews() {
		re_back = (ImageView) findViewById(R.id.re_back);
		user_name = (EditText) findViewById(R.id.re_user_name);

		user_mobile = (EditText) findViewById(R.id.re_user_mobile);
		user_emails = (EditText) findViewById(R.id.re_user_emails);
		user_pass0 = (EditText) findViewById(R.id.re_user_pass1);
		user_pass1 = (EditText) findViewById(R.id.re_user_pass2);
		re_ok = (Button) findViewById(R.id.re_ok);
		scrollView = (ScrollView) findViewById(R.id.re_scrollView1);
	}

	private void setListener() {
		re_back.setOnClickListener(this);
		re_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.re_back:
			finish();
			break;

		case R.id.re_ok:
			// The dialog is shown before validation, so the invalid branch must dismiss it again;
			// on the valid branch the handler dismisses it.
			dialog = new Utils().waitDialog("正在注册,请稍后...", UserRegistered.this);
			dialog.show();
			String name = user_name.getText().toString().trim();
			String mobile = user_mobile.getText().toString().trim();
			String email = user_emails.getText().toString().trim();
			String pass0 = user_pass0.getText().toString().trim();
			String pass1 = user_pass1.getText().toString().trim();
			if (isEditEmpty(name, mobile, email, pass0, pass1)) {
				HandlerResgister(name, mobile, email, pass0);
			} else {
				dialog.dismiss();
			}
			break;

		default:
			break;
		}
	}

	private void HandlerResgister(final String name, final String mobile,
			final String email, final String pass0) {
		// The network call runs off the main thread; only the message crosses back, so all UI work
		// stays in the handler.
		new Thread() {
			public void run() {
				userRegisterCode = new NetWorkUtils().getUserRegisterCode(name,
						mobile, email, pass0);
				Message message = handler.obtainMessage();
				message.what = GETRESULT;
				handler.sendMessage(message);
			}
		}.start();
	}

	/**
	 * 验证输入的信息是否正确
	 * 
	 * @param name
	 * @param title
	 * @param content
	 * @return
	 */
	private boolean isEditEmpty(String name, String title, String content,
			String pass0, String pass1) {
		// Returns true only when every field passes, whatever the method name suggests. Here title
		// holds the mobile number and content the email, as onClick passes them. Checks run in
		// form order and only the first failure is toasted. For example, a 5-character password
		// stops at the length check, so pass1 is compared only once pass0 has at least 6 trimmed
		// characters.
		boolean isTrue = false;
		if (TextUtils.isEmpty(name)) {
			MyToast.showMsg("用户名不可为空");
		} else if (TextUtils.isEmpty(title)) {
			MyToast.showMsg("手机号不可为空");
		} else if (!Validate.isMobile(title)) {
			MyToast.showMsg("请输入正确的手机号码");
		} else if (TextUtils.isEmpty(content)) {
			MyToast.showMsg("邮箱不可为空");
		} else if (!Validate.isEmail(content)) {
			MyToast.showMsg("请输入正确的邮箱");
		} else if (TextUtils.isEmpty(pass0)) {
			MyToast.showMsg("密码不可为空");
		} else if (pass0.length() < 6) {
			MyToast.showMsg("请输入6位以上的密码");
		} else if (TextUtils.isEmpty(pass1) | !pass0.equals(pass1)) {
			MyToast.showMsg("密码不一致");
		} else {
			isTrue = true;
		}
		return isTrue;
	}
}
