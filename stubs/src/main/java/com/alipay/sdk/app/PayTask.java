// Stand-in for Alipay's PayTask: no Alipay app; pay() answers "6001" (cancelled by the user) at once,
// or "9000" (paid) once a test calls setPaid(true).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	static boolean paid;

	public PayTask(Activity activity) {
	}

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public String pay(String orderInfo) {
		// Bare code here, unlike Alipay's "resultStatus={...}" string.
		return paid ? "9000" : "6001";
	}
}
