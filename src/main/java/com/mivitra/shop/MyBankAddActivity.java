/*
 * Lets the user type a bank card number and either add it as a new card or replace an existing
 * one, depending on the "intentType" extra. In edit mode, initView prefills the field, keeps the
 * old number and renames the submit button to "保存". onClick reads that button text to choose
 * between the edit and add requests. Each request runs on a new thread and reports one of three
 * codes through mHandler, which shows a toast on the main thread. On success it stores the number
 * in UserRelated.user_bank, returns RESULT_OK and closes.
 */
package com.mivitra.shop;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivitra.data.UserRelated;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;

import java.util.Map;

public class MyBankAddActivity extends Activity implements OnClickListener {
	private TextView title;
	private ImageView mybank_add_back;
	private EditText mybank_add_num;
	private Button mybank_add_submit;
	/**
	 * Only the value "edit" selects edit mode; every other value leads to the add path.
	 */
	private String intentType;// 跳转类型
	private String bankId;// 银行ID
	private String bankNum;// 银行卡号
	/**
	 * The number passed in when editing, compared with the trimmed input so that an unchanged
	 * number sends no request.
	 */
	private String bankOld;// 银行卡原号
	private NetWorkUtils netWorkUtils = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mybank_add);
		intentType = getIntent().getStringExtra("intentType");
		netWorkUtils = new NetWorkUtils();
		initView();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.mybank_add_title);
		if (intentType.equals("edit")) {
			title.setText("修改银行卡");
			bankId = getIntent().getStringExtra("bankID");
		} else {
			title.setText("添加银行卡");
		}
		mybank_add_back = (ImageView) findViewById(R.id.mybank_add_back);
		mybank_add_back.setOnClickListener(this);
		mybank_add_num = (EditText) findViewById(R.id.mybank_add_num);
		mybank_add_submit = (Button) findViewById(R.id.mybank_add_submit);
		mybank_add_submit.setOnClickListener(this);
		// Besides setting the title, edit mode fills the field and renames the button, and onClick
		// later relies on that button text to recognise edit mode.
		if (intentType.equals("edit")) {
			title.setText("修改银行卡");
			bankOld = getIntent().getStringExtra("bankNum");
			mybank_add_num.setText(getIntent().getStringExtra("bankNum"));
			mybank_add_submit.setText("保存");
		} else {
			title.setText("添加银行卡");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mybank_add_back:
			finish();
			break;
		case R.id.mybank_add_submit:
			// Spaces around the input are removed before counting. Only the character count is
			// tested, so a 17-character entry is rejected while any 16-, 18- or 19-character entry
			// passes.
			bankNum = mybank_add_num.getText().toString().trim();
			int bankLength = bankNum.length();
			if (bankLength != 16 && bankLength != 18 && bankLength != 19) {
				MyToast.showMsg("请输入正确的银行卡号");
			} else {
				// 按钮文字为"保存"时处于编辑模式
				if (mybank_add_submit.getText().toString().trim().equals("保存")) {
					if (bankOld.equals(bankNum)) {
						MyToast.showMsg("与原卡号一致,无需修改");
					} else {
						editBank(bankNum, bankId);
					}
				} else {
					addBankNum(bankNum);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The boolean from getBankEditResult maps only to SUCCESS or ERROR, so an edit never produces
	 * a FAIL message with server text.
	 */
	private void editBank(final String bank_accountnumber, final String bank_id) {
		new Thread() {
			public void run() {
				boolean is = netWorkUtils.getBankEditResult(
						bank_accountnumber, bank_id);
				// The message is bound to mHandler, so sendMessage hands the result back to the
				// thread that created the handler, where toasts and finish() run.
				Message msg = mHandler.obtainMessage();
				if (is) {
					msg.what = SUCCESS;
				} else {
					msg.what = ERROR;
				}
				mHandler.sendMessage(msg);
			};
		}.start();
	}

	/**
	 * FAIL carries the server's text in msg.obj, while ERROR and SUCCESS carry no payload.
	 */
	private static final int SUCCESS = 0;
	private static final int ERROR = 1;
	private static final int FAIL = 3;
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESS:
				MyToast.showMsg("操作成功");
				// bankNum still holds the submitted number because onClick assigns it before the
				// worker thread starts.
				UserRelated.user_bank = bankNum;
				MyBankAddActivity.this.setResult(RESULT_OK);
				finish();
				break;
			case ERROR:
				MyToast.showMsg("操作失败,稍后重试");
				break;
			case FAIL:
				String m = String.valueOf(msg.obj);
				MyToast.showMsg(m);
				break;
			default:
				break;
			}
		};

	};

	/**
	 * Sends the session id, user id and number. A status of "0" counts as success, any other
	 * status becomes FAIL with the server's "msg", and a null map becomes ERROR.
	 */
	private void addBankNum(final String num) {
		new Thread() {
			public void run() {
				Message msg = mHandler.obtainMessage();
				Map<String, String> result = netWorkUtils.addBankCart(
						UserRelated.sid, UserRelated.id, num);
				if (result != null) {
					if (result.get("status").equals("0")) {
						msg.what = SUCCESS;
					} else {
						msg.obj = result.get("msg");
						msg.what = FAIL;
					}
				} else {
					msg.what = ERROR;
				}
				mHandler.sendMessage(msg);
			};
		}.start();
	}
}
