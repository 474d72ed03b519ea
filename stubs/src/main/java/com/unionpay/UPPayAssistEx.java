// Stand-in for the UnionPay payment plugin: no plugin app; UPPayActivity answers the caller's
// onActivityResult at once with "pay_result" "cancel" (unpaid).
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

	/**
	 * Ignores tn, the order the real plugin pays.
	 */
	public static void startPay(Activity activity, String tn) {
		activity.startActivityForResult(new Intent(activity, UPPayActivity.class), 10);
	}
}
