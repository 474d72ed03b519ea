/*
 * Tests recharging cash coupons for another account: paying from the balance, the checks on
 * account, amount and pay password, and other pay methods that end unpaid. open marks every intent
 * with type "0"; forFriend completes step one for account "friend" and types the amount of step
 * two; pay picks a method row from the switch popup and submits. Balances are read from the server
 * before and after, so each test compares differences.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import com.mivitra.TestServer;
import com.mivitra.shop.R;
import com.mivitra.shop.wxapi.WXPayEntryActivity;
import com.mivitra.view.UnionPayOfWeb;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CouponRechargeTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	static CouponRechargeActivity open(Intent i) {
		// putExtra replaces an existing type, including one on an intent sent back by another
		// screen.
		return Robolectric.buildActivity(CouponRechargeActivity.class, i.putExtra("type", "0")).setup().get();
	}

	// step 1 for friend, then the amount of step 2
	static CouponRechargeActivity forFriend(String money) {
		CouponRechargeActivity a = open(new Intent());
		type(a, R.id.coupon_layout_first_edit, "friend");
		a.findViewById(R.id.coupon_layout_first_next).performClick();
		// Step two appears only after the account has been accepted.
		until(() -> a.findViewById(R.id.coupon_layout_second).getVisibility() == View.VISIBLE);
		assertEquals("friend", text(a, R.id.coupon_layout_second_name));
		type(a, R.id.coupon_layout_second_number, money);
		return a;
	}

	static void pay(CouponRechargeActivity a, int way) {
		a.findViewById(R.id.coupon_layout_second_switch).performClick();
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list)).performItemClick(null, way, way);
		a.findViewById(R.id.coupon_layout_second_submit).performClick();
	}

	@Test
	public void rechargingByBalanceCreditsTheAccountsCashCoupons() {
		double money = num(login("test").getPrice()), greens = num(of("friend").getGreens_money());
		CouponRechargeActivity a = forFriend("150");
		type(a, R.id.coupon_layout_second_text, "生日礼物");
		// Without pay the default method stays; submitting asks for the pay password, and typing
		// it sends the request.
		a.findViewById(R.id.coupon_layout_second_submit).performClick();
		type(a, R.id.coupon_layout_second_layout_pass_1, "123456");
		until(() -> text(a, R.id.coupon_layout_four_layout_status).equals("充值成功"));
		assertEquals("成功为friend充值150现金券", text(a, R.id.coupon_layout_four_layout_msg));
		// 150 leaves the balance of "test" and arrives as the friend's greens money; doubles are
		// compared within 0.001.
		assertEquals(money - 150, num(of("test").getPrice()), 0.001);
		assertEquals(greens + 150, num(of("friend").getGreens_money()), 0.001);
	}

	@Test
	public void theAccountTheAmountAndThePayPasswordAreChecked() {
		login("test");
		CouponRechargeActivity a = open(new Intent());
		says(a, R.id.coupon_layout_first_next, "请输入要充值的示例网账户");
		type(a, R.id.coupon_layout_first_edit, "nobody");
		says(a, R.id.coupon_layout_first_next, "该会员不存在");
		CouponRechargeActivity b = forFriend("");
		says(b, R.id.coupon_layout_second_submit, "请输入金额");
		type(b, R.id.coupon_layout_second_number, "99");
		// Amounts below 100 are refused.
		says(b, R.id.coupon_layout_second_submit, "请输入100以上的金额");
		type(b, R.id.coupon_layout_second_number, "10000000000");
		// An amount this large gets the same prompt as an empty one.
		says(b, R.id.coupon_layout_second_submit, "请输入金额");
		type(b, R.id.coupon_layout_second_number, "100");
		b.findViewById(R.id.coupon_layout_second_submit).performClick();
		type(b, R.id.coupon_layout_second_layout_pass_1, "111111");
		until(() -> "支付密码错误".equals(toast()));
		// After a wrong password the password layout stays visible for another try.
		assertEquals(View.VISIBLE, b.findViewById(R.id.coupon_layout_second_layout_2).getVisibility());
	}

	@Test
	public void alipayUnionPayAndWeChatEndUnpaid() {
		login("test");
		double greens = num(of("friend").getGreens_money());
		CouponRechargeActivity a = forFriend("120");
		pay(a, 1);
		// Row 1 fails with a toast and opens no screen.
		until(() -> "支付失败".equals(toast()));
		pay(a, 2);
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent union = shadowOf(a).getNextStartedActivity();
		assertEquals(UnionPayOfWeb.class.getName(), union.getComponent().getClassName());
		// Row 2 hands off to a web page whose url carries the amount.
		assertTrue(union.getStringExtra("url").contains("￥120"));
		pay(a, 3);
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		// Row 3's intent is run as the pay result screen, which then sends an intent back.
		WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		until(() -> shadowOf(wx).peekNextStartedActivity() != null);
		// That intent reopens the recharge screen at its final step, showing failure.
		CouponRechargeActivity back = open(shadowOf(wx).getNextStartedActivity());
		assertEquals("充值失败", text(back, R.id.coupon_layout_four_layout_status));
		// No method credited the friend.
		assertEquals(greens, num(of("friend").getGreens_money()), 0.001);
	}
}
