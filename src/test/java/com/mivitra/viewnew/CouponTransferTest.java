/*
 * Robolectric tests of CouponTransferActivity's four-step transfer. They run against the server
 * that TestServer.start() brings up once, before the class's tests. open builds the activity with
 * the numeric type as a string extra. transfer fills the receiver, amount and password steps and
 * returns the fourth step's status text. The first test reads both members' balances through the
 * Wallet helpers before and after a transfer of 10.5, and the second walks through the refusals
 * step by step.
 */
package com.mivitra.viewnew;

import static com.mivitra.Wallet.login;
import static com.mivitra.Wallet.num;
import static com.mivitra.Wallet.says;
import static com.mivitra.Wallet.text;
import static com.mivitra.Wallet.type;
import static com.mivitra.Wallet.of;
import static com.mivitra.Wallet.toast;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import com.mivitra.TestServer;
import com.mivitra.shop.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponTransferTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	static CouponTransferActivity open(int type) {
		// The extra is a String, so 3 becomes "3". setup() takes the activity through create,
		// start and resume, so its views exist before any typing.
		return Robolectric.buildActivity(CouponTransferActivity.class, new Intent().putExtra("type", "" + type)).setup().get();
	}

	// steps 1 and 2 to friend; the password of step 3 sends it; the result step's status
	static String transfer(CouponTransferActivity a, String money, String pwd) {
		type(a, R.id.coupon_transfer_layout_first_edit, "friend");
		a.findViewById(R.id.coupon_transfer_layout_first_next).performClick();
		// The second step's layout is shown by the first step's click, and the amount is typed
		// only once that layout is visible.
		until(() -> a.findViewById(R.id.coupon_transfer_layout_second).getVisibility() == View.VISIBLE);
		type(a, R.id.coupon_transfer_layout_second_number, money);
		a.findViewById(R.id.coupon_transfer_layout_second_submit).performClick();
		type(a, R.id.coupon_transfer_layout_third_pass_1, pwd);
		until(() -> a.findViewById(R.id.coupon_transfer_layout_fourth).getVisibility() == View.VISIBLE);
		return text(a, R.id.coupon_transfer_layout_fourth_status);
	}

	@Test
	public void aBalanceTransferMovesMoneyFromOneMemberToTheOther() {
		// Balances are taken before the activity opens. With, say, 100 and 20 they must end as
		// 89.5 and 30.5, and the 0.001 delta absorbs double rounding.
		double mine = num(login("test").getPrice()), theirs = num(of("friend").getPrice());
		CouponTransferActivity a = open(3);
		assertEquals("余额转账", text(a, R.id.coupon_transfer_title));
		assertEquals("转账成功", transfer(a, "10.5", "123456"));
		// The second step's balance field still holds the balance from before the transfer, not
		// the reduced one.
		assertEquals(mine, num(text(a, R.id.coupon_transfer_layout_second_monery)), 0.001);
		assertEquals("成功向friend转入10.5余额", text(a, R.id.coupon_transfer_layout_fourth_msg));
		assertEquals(mine - 10.5, num(of("test").getPrice()), 0.001);
		assertEquals(theirs + 10.5, num(of("friend").getPrice()), 0.001);
	}

	@Test
	public void theReceiverTheAmountThePasswordAndTheFundsAreChecked() {
		login("test");
		CouponTransferActivity a = open(2);
		says(a, R.id.coupon_transfer_layout_first_next, "请输入对方账户");
		type(a, R.id.coupon_transfer_layout_first_edit, "nobody");
		says(a, R.id.coupon_transfer_layout_first_next, "该会员不存在");
		type(a, R.id.coupon_transfer_layout_first_edit, "friend");
		a.findViewById(R.id.coupon_transfer_layout_first_next).performClick();
		until(() -> a.findViewById(R.id.coupon_transfer_layout_second).getVisibility() == View.VISIBLE);
		says(a, R.id.coupon_transfer_layout_second_submit, "请输入转账金额");
		// Each failing case runs on a fresh activity from open(2). The first uses the wrong
		// password "111111"; the second uses 999999, an amount past the funds, with the password
		// the first test succeeds with. toast() is read after each.
		assertEquals("转账失败", transfer(open(2), "1", "111111"));
		assertEquals("支付密码错误", toast());
		assertEquals("转账失败", transfer(open(2), "999999", "123456"));
		assertEquals("红包不足", toast());
	}
}
