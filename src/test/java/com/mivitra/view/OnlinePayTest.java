/*
 * Tests the three online pay routes at checkout. submit adds two goods from two stores and picks a
 * method. next waits for and takes the next started activity. The WeChat and Alipay tests pay once
 * unpaid and once paid, checking the status, toast and price. The UnionPay test checks the web
 * page, marks the order group paid on the server when needed and follows the dialog to the order
 * list. Each unpaid or paid round adds two orders, one per store.
 */
package com.mivitra.view;

import static com.mivitra.Buyer.orders;
import static com.mivitra.Buyer.payBy;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.alipay.sdk.app.PayTask;
import com.mivitra.Buyer;
import com.mivitra.shop.R;
import com.mivitra.shop.UserOrderInfo;
import com.mivitra.shop.wxapi.WXPayEntryActivity;
import com.mivitra.utils.NetWorkUtils;
import com.tencent.mm.sdk.openapi.PayAnswer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The pay stand-ins answer unpaid unless the test sets them paid. */
@RunWith(RobolectricTestRunner.class)
public class OnlinePayTest {
	@After
	public void unpaid() {
		// The paid flags are reset after each test, so the next test starts unpaid.
		PayAnswer.setPaid(false);
		PayTask.setPaid(false);
	}

	/** Submits a shirt (store 1) and vitamin C (store 4), 219 with freight, by the pay method. */
	static AffirmOrderActivity submit(String method) {
		// Each call adds both goods again to the current member's cart, so every round makes two
		// new orders.
		Buyer.add(3, 0, 1);
		Buyer.add(23, 0, 1);
		AffirmOrderActivity a = AffirmOrderActivityTest.open(Buyer.recIds());
		a.findViewById(R.id.affirm_order_submit).performClick();
		payBy(method);
		return a;
	}

	/** The screen the activity opens next. */
	static Intent next(Activity a) {
		// The next screen opens only after an asynchronous reply, so the test waits for it.
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void weiXinUnpaidLeavesTheOrdersToPayAndPaidPaysThem() {
		Buyer.join(0, 0, true);
		for (boolean paid : new boolean[] { false, true }) {
			PayAnswer.setPaid(paid);
			Intent wx = next(submit("微信支付"));
			assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
			// The entry activity is built from the intent the checkout started, and it opens the
			// result screen itself.
			Intent ok = next(Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup().get());
			assertEquals(paid ? "0" : "1", ok.getStringExtra("pay_status"));
			assertEquals(paid ? "支付成功" : "支付失败", ShadowToast.getTextOfLatestToast());
			// An unpaid result carries the amount still owed, 219, while a paid one carries an
			// empty price.
			assertEquals(paid ? "" : "219", ok.getStringExtra("pay_price"));
		}
		// The unpaid round leaves two orders in state "1", and the paid round makes two orders in
		// state "2".
		assertEquals(2, orders("1"));
		assertEquals(2, orders("2"));
	}

	@Test
	public void aliPayUnpaidLeavesTheOrdersToPayAndPaidPaysThem() {
		Buyer.join(0, 0, true);
		Intent ok = next(submit("支付宝支付"));
		assertEquals("1", ok.getStringExtra("pay_status"));
		assertEquals("219", ok.getStringExtra("pay_price"));
		assertEquals("支付失败,请稍后到我的订单中进行支付", ShadowToast.getTextOfLatestToast());
		assertEquals(2, orders("1"));
		PayTask.setPaid(true);
		ok = next(submit("支付宝支付"));
		assertEquals("0", ok.getStringExtra("pay_status"));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// The first, unpaid submission's two orders are still in state "1", and the second
		// submission added two in state "2".
		assertEquals(2, orders("1"));
		assertEquals(2, orders("2"));
	}

	@Test
	public void unionPayWebShowsThePageAndTheAnswerOpensTheOrders() {
		Buyer.join(0, 0, true);
		for (boolean paid : new boolean[] { false, true }) {
			AffirmOrderActivity a = submit("银联在线支付");
			Intent web = next(a);
			String page = web.getStringExtra("url");
			// The page handed to the web screen must show the 219 total.
			assertTrue(page.contains("金额 ￥219"));
			ViewGroup c = Robolectric.buildActivity(UnionPayOfWeb.class, web).setup().get().findViewById(android.R.id.content);
			// The screen's first content child is a WebView loaded with exactly this page.
			assertEquals(page, shadowOf((WebView) c.getChildAt(0)).getLastLoadDataWithBaseURL().data);
			if (paid) // UnionPay's server tells the shop the order group is paid
				new NetWorkUtils().updateOrderStatusOfAli(page.replaceAll("(?s).*订单号 (\\d+).*", "$1"), "219");
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// Positive means the user says they paid and negative means they did not. Either way
			// the order list opens, with state "1" when paid and "0" when not.
			d.getButton(paid ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
			Intent list = next(a);
			assertEquals(UserOrderInfo.class.getName(), list.getComponent().getClassName());
			assertEquals(paid ? "1" : "0", list.getStringExtra("state"));
		}
		assertEquals(2, orders("1"));
		assertEquals(2, orders("2"));
	}
}
