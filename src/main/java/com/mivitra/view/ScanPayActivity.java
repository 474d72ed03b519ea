/*
 * Drives a pay-by-scan screen: it reads a store ID from the launching intent and fetches that
 * store's details on a background thread. Once they arrive it shows the store's name, phone and
 * address and arms the submit button. Submitting checks the amount and password, picks a payment
 * method code from the two radio buttons, and posts everything on another thread. Both threads
 * report back only through mHandler, which runs on the main thread, hides the shared progress
 * dialog and updates the views.
 */
package com.mivitra.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivitra.data.ScanResultBean;
import com.mivitra.shop.R;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;

public class ScanPayActivity extends Activity {
	/**
	 * Message codes that the worker threads send to mHandler; each one has its own case in the
	 * handler's switch.
	 */
	private static final int SHOW_DATA = 0;
	private static final int NO_DATA = 1;
	private static final int SUBMIT_SUCCESS = 2;
	private static final int SUBMIT_FAIL = 3;
	/**
	 * Filled by the fetch thread in getPayResult and read by setData; it stays null when the
	 * lookup fails.
	 */
	private ScanResultBean mReuslt;
	private NetWorkUtils netWorkUtils = null;
	private ProgressDialog mLoading;

	private ImageView mBack;
	private TextView mStoreName, mStoreMobile, mStoreAddress;
	private EditText mPayNumber;
	private RadioGroup mRp;
	private RadioButton mMethod_Monery, mMethod_Integral;
	private EditText mPayPass;
	private Button mSubmit;
	/**
	 * Copied from the form by getInputData just before submit reads them on the worker thread;
	 * storeID is null if the intent carries no such extra.
	 */
	private String storeID = "", payNumBer = "", payMothod = "", payPass = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_scan_pay);
		storeID = getIntent().getStringExtra("storeID");
		netWorkUtils = new NetWorkUtils();
		initView();
		// initView must run first, because getPayResult shows mLoading, which initView creates.
		getPayResult(storeID);
	}

	protected void setData() {
		mStoreName.setText(mReuslt.getStore_name());
		mStoreMobile.setText(mReuslt.getTel());
		mStoreAddress.setText(mReuslt.getAddress());
		// The submit listener is attached only here, so the button does nothing until the store
		// lookup has succeeded.
		mSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getInputData();
			}
		});
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (mLoading.isShowing()) {
				mLoading.dismiss();
			}
			switch (msg.what) {
			case SHOW_DATA:
				setData();
				break;
			// On a failed lookup the screen stays open with empty store fields and an inactive
			// submit button.
			case NO_DATA:
				MyToast.showMsg("请重新扫描");
				break;
			case SUBMIT_SUCCESS:
				MyToast.showMsg("支付成功");
				// A successful payment closes the screen; on failure the screen stays open so the
				// user can retry.
				finish();
				break;
			case SUBMIT_FAIL:
				MyToast.showMsg("支付失败,请查看余额是否充足");
				break;
			}
		};
	};

	/**
	 * Validates top-down and stops at the first empty field, amount before password; both are
	 * trimmed, so whitespace-only input counts as empty.
	 */
	protected void getInputData() {
		String num = mPayNumber.getText().toString().trim();
		if (num.equals("")) {
			MyToast.showMsg("请输入要支付的金额");
		} else {
			String pwd = mPayPass.getText().toString().trim();
			if (pwd.equals("")) {
				MyToast.showMsg("请输入支付密码");
			} else {
				payNumBer = num;
				payPass = pwd;
				// Code 1 for the money button, 2 for the Integral button; if neither or both are
				// checked, payMothod keeps its previous value, which is empty on the first submit.
				if (mMethod_Monery.isChecked() && !mMethod_Integral.isChecked()) {
					payMothod = "1";
				} else if (!mMethod_Monery.isChecked()
						&& mMethod_Integral.isChecked()) {
					payMothod = "2";
				}
				submit();
			}
		}
	}

	/**
	 * 提交支付信息
	 */
	private void submit() {
		// The dialog is not cancelable, so it blocks further input until mHandler dismisses it.
		if (!mLoading.isShowing()) {
			mLoading.show();
		}
		new Thread() {
			public void run() {
				boolean is = netWorkUtils.submitScanPayParams(storeID,
						payNumBer, payMothod, payPass);
				Message msg = mHandler.obtainMessage();
				if (is) {
					msg.what = SUBMIT_SUCCESS;
				} else {
					msg.what = SUBMIT_FAIL;
				}
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	private void initView() {
		mLoading = new ProgressDialog(this);
		mLoading.setMessage("正在提交...");
		mLoading.setCancelable(false);
		mLoading.setCanceledOnTouchOutside(false);

		mBack = (ImageView) findViewById(R.id.scan_pay_back);
		mStoreName = (TextView) findViewById(R.id.scan_pay_store_name);
		mStoreMobile = (TextView) findViewById(R.id.scan_pay_store_mobile);
		mStoreAddress = (TextView) findViewById(R.id.scan_pay_store_address);
		mPayNumber = (EditText) findViewById(R.id.scan_pay_monery);
		mRp = (RadioGroup) findViewById(R.id.scan_pay_rp);
		mMethod_Monery = (RadioButton) findViewById(R.id.scan_pay_method_monery);
		mMethod_Integral = (RadioButton) findViewById(R.id.scan_pay_method_integral);
		mPayPass = (EditText) findViewById(R.id.scan_pay_pass);
		mSubmit = (Button) findViewById(R.id.scan_pay_submit);
		mBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 获取扫描返回信息
	 */
	private void getPayResult(final String storeID) {
		if (!mLoading.isShowing()) {
			mLoading.show();
		}

		new Thread() {
			public void run() {
				Message msg = mHandler.obtainMessage();
				try {
					// A null result and any exception both end as NO_DATA, so the handler cannot
					// tell them apart.
					mReuslt = netWorkUtils.getPayParams(storeID);
					if (mReuslt != null) {
						msg.what = SHOW_DATA;
					} else {
						msg.what = NO_DATA;
					}
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					msg.what = NO_DATA;
					mHandler.sendMessage(msg);
				}
			};
		}.start();
	}

	@Override
	protected void onDestroy() {
		// Dismissing a still-showing dialog here keeps its window from leaking when the activity
		// is destroyed mid-request.
		if (mLoading != null && mLoading.isShowing()) {
			mLoading.dismiss();
		}
		netWorkUtils = null;
		super.onDestroy();
	}
}
