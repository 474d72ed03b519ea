/*
 * Tests balance payment at checkout. checkout sets up a member with a given balance and a
 * two-store cart. pay submits the order, chooses "余额支付", types the password into the dialog and
 * confirms. The success test checks the result screen extras, the new balance and integral, the
 * orders per state and the empty cart. The failure test runs three refused attempts and checks
 * that nothing changed.
 */
package com.mivitra.view;

import static com.mivitra.Buyer.payBy;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import com.mivitra.Buyer;
import com.mivitra.Wallet;
import com.mivitra.data.DataLogin;
import com.mivitra.shop.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BalancePayTest {

	/** A shirt (store 1, freight 10) and vitamin C (store 4, 10 integral, freight 5): 219 in all. */
	static AffirmOrderActivity checkout(int money) {
		Buyer.join(money, 10, true);
		Buyer.add(3, 0, 1);
		Buyer.add(23, 0, 1);
		return AffirmOrderActivityTest.open(Buyer.recIds());
	}

	static void pay(AffirmOrderActivity a, String password) {
		// The toast is cleared so each caller's wait sees only the toast from this attempt.
		ShadowToast.reset();
		a.findViewById(R.id.affirm_order_submit).performClick();
		payBy("余额支付");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(password);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void theServerTakesTheMoneyAndTheOrdersArePaid() {
		AffirmOrderActivity a = checkout(300);
		pay(a, "123456");
		// The result screen opens only after the server answers, so the test waits for it.
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent ok = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderOkActivity.class.getName(), ok.getComponent().getClassName());
		assertEquals("0", ok.getStringExtra("pay_status"));
		assertEquals("支付成功", ok.getStringExtra("pay_msg"));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		DataLogin now = Wallet.of(Buyer.name);
		// The new balance is 300 - 219 = 81, and the vitamin C uses all 10 integral, leaving 0.
		assertEquals("81", now.getPrice());
		assertEquals("0", now.getIntegeral());
		// Each store gets its own order, giving two orders in state "2" and none left in state
		// "1".
		assertEquals(2, Buyer.orders("2"));
		assertEquals(0, Buyer.orders("1"));
		assertEquals(0, Buyer.cart().size());
	}

	@Test
	public void anEmptyOrWrongPasswordOrTooSmallABalanceTakesNothing() {
		AffirmOrderActivity a = checkout(100);
		// Three attempts in turn: an empty password, a wrong one, and the right one against a
		// balance of 100, which is below 219.
		pay(a, "");
		until(() -> "请输入支付密码".equals(ShadowToast.getTextOfLatestToast()));
		pay(a, "654321");
		until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		pay(a, "123456");
		until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(a).getNextStartedActivity());
		// After the failures the balance is still 100, the cart still has two lines and no order
		// exists in either state.
		assertEquals("100", Wallet.of(Buyer.name).getPrice());
		assertEquals(2, Buyer.cart().size());
		assertEquals(0, Buyer.orders("1") + Buyer.orders("2"));
	}
}
