// Stand-in's switch for WeChat Pay's answer: unpaid (cancelled) unless a test sets it paid.
package com.tencent.mm.sdk.openapi;

public class PayAnswer {
	static boolean paid;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}
}
