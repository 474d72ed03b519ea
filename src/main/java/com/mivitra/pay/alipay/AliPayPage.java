/*
 * Builds a quoted key=value order string from subject, body and price, and hands it to the payment
 * SDK's PayTask, returning the SDK's result string.
 */
package com.mivitra.pay.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付,会阻塞,须在子线程调用;返回"9000"成功,"8000"确认中,其它失败
 */
public class AliPayPage {
	private Activity activity;

	public AliPayPage(Activity activity) {
		this.activity = activity;
	}

	public String aliPay(String subject, String body, String price, String other) {
		// Example: subject A, body B and price 0.01 give subject="A"&body="B"&total_fee="0.01".
		String orderInfo = "subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + price + "\"";
		return new PayTask(activity).pay(orderInfo);
	}
}
