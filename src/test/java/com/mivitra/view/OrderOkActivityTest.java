/*
 * Drives the order-result screen against the test server in two states: an unpaid order that is
 * paid again, and an already paid order built only from intent extras. payAgain is the shared
 * step: it taps the pay button, picks a method and waits for a given toast, so one activity can
 * take several attempts in a row. The paid flag on PayTask is switched on inside tests and reset
 * after each one.
 */
package com.mivitra.view;

import static com.mivitra.Buyer.orders;
import static com.mivitra.Buyer.payBy;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.alipay.sdk.app.PayTask;
import com.mivitra.Buyer;
import com.mivitra.TestServer;
import com.mivitra.shop.R;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderOkActivityTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@After
	public void unpaid() {
		// Reset here so a test that ends paid cannot make the next test's payments succeed.
		PayTask.setPaid(false);
	}

	static void payAgain(OrderOkActivity a, String method, String toast) {
		// Cleared first so a toast left from the previous attempt cannot satisfy the wait below.
		ShadowToast.reset();
		a.findViewById(R.id.order_ok_pay).performClick();
		payBy(method);
		until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void anUnpaidOrderIsShownAndPaidAgain() {
		Buyer.join(0, 0, true);
		Intent unpaid = OnlinePayTest.next(OnlinePayTest.submit("支付宝支付"));
		OrderOkActivity a = Robolectric.buildActivity(OrderOkActivity.class, unpaid).setup().get();
		assertEquals("订单提交成功未支付成功,仍需支付 219元", ((TextView) a.findViewById(R.id.order_ok_info)).getText().toString());
		a.findViewById(R.id.order_ok_see).performClick();
		assertEquals("0", shadowOf(a).getNextStartedActivity().getStringExtra("state"));
		payAgain(a, "银联在线支付", "敬请期待");
		payAgain(a, "支付宝支付", "支付失败,请稍后重试!");
		// After two failed attempts the count for "1" is still 2; the paid attempt below takes it
		// to 0 and the count for "2" to 2.
		assertEquals(2, orders("1"));
		PayTask.setPaid(true);
		payAgain(a, "支付宝支付", "支付成功");
		assertTrue(a.isFinishing());
		assertEquals(0, orders("1"));
		assertEquals(2, orders("2"));
	}

	@Test
	public void aPaidOrderOffersNoPayAndAFailedUpdateSaysSo() {
		OrderOkActivity a = Robolectric.buildActivity(OrderOkActivity.class, new Intent().putExtra("pay_status", "0")
				.putExtra("pay_msg", "支付成功").putExtra("pay_price", "0").putExtra("order_id", "0")).setup().get();
		assertEquals("支付成功", ((TextView) a.findViewById(R.id.order_ok_info)).getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.order_ok_pay).getVisibility());
		a.findViewById(R.id.order_ok_see).performClick();
		assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("state"));
		// The pay button is gone, but performClick runs its listener whatever the visibility, so
		// payAgain still reaches the payment path. With paid switched on, the expected toast is
		// still the failure text, the case the test's name calls a failed update.
		PayTask.setPaid(true);
		payAgain(a, "支付宝支付", "支付失败");
	}
}
