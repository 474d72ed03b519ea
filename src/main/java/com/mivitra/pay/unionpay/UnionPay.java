/*
 * Keeps the activity that launches the payment control and passes it, with a transaction number,
 * to the payment assistant.
 */
package com.mivitra.pay.unionpay;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;

/**
 * 银联支付控件;结果以"pay_result"(success/fail/cancel)回到activity的onActivityResult
 */
public class UnionPay {
	private Activity activity;

	public UnionPay(Activity activity, Activity context) {
		this.activity = activity;
	}

	public void startPay(String tn) {
		UPPayAssistEx.startPay(activity, tn);
	}
}
