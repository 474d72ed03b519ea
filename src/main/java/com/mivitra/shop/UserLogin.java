/*
 * Signs the user in: the OK button shows the loading dialog and calls login, whose worker thread
 * posts the credentials, on success copies the account fields into UserRelated and stores the
 * credentials, then posts to handler. handler shows the server's message and, on success, returns
 * RESULT_OK to the caller and closes. UserRelated.is_Logining is true only while that request
 * runs.
 */
package com.mivitra.shop;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.mivitra.data.DataLogin;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.LoadingDialog;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;

// 登录
public class UserLogin extends Activity implements View.OnClickListener {
	private static final int LOGIN_OK = 0;
	private static final int LOGIN_FAIL = 1;
	private EditText login_name;
	private EditText login_password;
	private LoadingDialog mLoading;
	private DataLogin dataLogin;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			mLoading.dismiss();
			// A null reply means the request itself produced nothing; the screen stays open so the
			// user can try again.
			if (dataLogin == null) {
				MyToast.showMsg(getResources().getString(R.string.network_error));
				return;
			}
			// The server's message is shown both on success and on a refused login.
			MyToast.showMsg(dataLogin.getMsg());
			if (msg.what == LOGIN_OK) {
				setResult(RESULT_OK);
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_login);
		login_name = (EditText) findViewById(R.id.login_name);
		login_password = (EditText) findViewById(R.id.login_password);
		mLoading = new LoadingDialog(this);
		mLoading.setTitle("正在登录...");
		findViewById(R.id.login_back).setOnClickListener(this);
		findViewById(R.id.login_register).setOnClickListener(this);
		findViewById(R.id.login_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back:
			finish();
			break;
		case R.id.login_register:
			startActivity(new Intent(this, UserRegistered.class));
			break;
		case R.id.login_ok:
			mLoading.show();
			// The name is trimmed but the password is sent as typed, so leading or trailing spaces
			// count in it.
			login(login_name.getText().toString().trim(), login_password.getText().toString());
			break;
		}
	}

	private void login(final String username, final String password) {
		// Set before the thread starts so it reads true at once; the worker clears it before
		// posting, on success or failure.
		UserRelated.is_Logining = true;
		new Thread() {
			public void run() {
				dataLogin = new NetWorkUtils().postDataLogin(username, password);
				Message message = handler.obtainMessage();
				message.what = LOGIN_FAIL;
				// Status 0 marks success; only then are the session id, account id and balances
				// copied into the shared UserRelated fields that other screens send with their
				// requests.
				if (dataLogin != null && dataLogin.getStatus() == 0) {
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
					// 保存账号密码,供自动登录使用
					SharedPreferences.Editor editor = getSharedPreferences("user", MODE_PRIVATE).edit();
					editor.putString("username", username);
					editor.putString("password", password);
					editor.commit();
					// LOGIN_OK is set only after everything is stored, so the caller has a
					// complete session by the time it gets RESULT_OK.
					message.what = LOGIN_OK;
				}
				UserRelated.is_Logining = false;
				handler.sendMessage(message);
			}
		}.start();
	}
}
