/*
 * Starts the payment control as soon as it is created, then shows a success or failure toast based
 * on the returned pay_result and closes itself.
 */
package com.mivitra.pay.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivitra.utils.MyToast;

/**
 * 银联支付(安装版控件)
 */
public class APKActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new UnionPay(this, this).startPay("");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A missing intent or extras yields null, which falls through to the failure message.
		String str = (data == null || data.getExtras() == null) ? null : data.getExtras().getString("pay_result");
		// The match ignores case; any other value, including cancel, shows the failure text.
		MyToast.showMsg("success".equalsIgnoreCase(str) ? "支付成功" : "支付失败");
		finish();
	}
}
