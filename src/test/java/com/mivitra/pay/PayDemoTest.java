/*
 * Drives PayActivity's three pay buttons under Robolectric and checks the toast, started activity
 * or finishing state each one produces. The alipay helper clicks the Alipay button and compares
 * the next toast with the expected text. The test runs it once with PayTask's paid flag false and
 * once with it true. That flag is static and shared across tests, so unpaid resets it after each
 * one.
 */
package com.mivitra.pay;

import static com.mivitra.Wallet.toast;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.alipay.sdk.app.PayTask;
import com.mivitra.pay.unionpay.APKActivity;
import com.mivitra.pay.unionpay.JARActivity;
import com.mivitra.shop.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The demo pay screen: Alipay answers, UnionPay opens its plugin screen, WeChat does nothing. */
@RunWith(RobolectricTestRunner.class)
public class PayDemoTest {
	@After
	public void unpaid() {
		// Without this reset, a test that set the flag to true would leave later tests seeing a
		// successful payment.
		PayTask.setPaid(false);
	}

	static void alipay(PayActivity a, String says) {
		// The toast count is taken before the click so the condition can tell a new toast from one
		// an earlier call left. For example, a count of 1 before the click is only passed once a
		// second toast is shown.
		int shown = ShadowToast.shownToastCount();
		a.findViewById(R.id.pay_alipay).performClick();
		until(() -> ShadowToast.shownToastCount() > shown);
		assertEquals(says, toast());
	}

	@Test
	public void alipayFailsUnlessPaidAndTheOtherButtonsLeadOn() {
		PayActivity a = Robolectric.setupActivity(PayActivity.class);
		alipay(a, "支付失败");
		assertFalse(a.isFinishing());
		a.findViewById(R.id.pay_weixinpay).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		a.findViewById(R.id.pay_unionpay).performClick();
		// A short click on UnionPay starts APKActivity and a long click starts JARActivity.
		// getNextStartedActivity takes each intent off the queue, so the two checks see them in
		// order.
		assertEquals(APKActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.pay_unionpay).performLongClick();
		assertEquals(JARActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		PayTask.setPaid(true);
		alipay(a, "支付成功");
		until(a::isFinishing);
	}
}
