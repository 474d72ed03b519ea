/*
 * Tests the checkout screen, which opens with cart record ids in the "result" extra. The Buyer
 * helpers build the member and the cart, and open waits until the loading view is hidden. The
 * first test covers the address, goods count and total, per-store shipping and changing it, and
 * the coupon line. It also covers picking a new default address through ShippingAddress and the
 * pay-method dialog. The second test checks that every pay method is refused without a default
 * address, and that an unknown record id shows the error view.
 */
package com.mivitra.view;

import static com.mivitra.Buyer.payBy;
import static com.mivitra.Buyer.text;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.mivitra.Buyer;
import com.mivitra.Wallet;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.R;
import com.mivitra.shop.ShippingAddress;
import com.mivitra.utils.NetWorkUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AffirmOrderActivityTest {

	/** Checkout of the member's whole cart, as the cart's settle button opens it, once its data is shown. */
	static AffirmOrderActivity open(String ids) {
		AffirmOrderActivity a = Robolectric.buildActivity(AffirmOrderActivity.class,
				new Intent().putExtra("result", ids)).setup().get();
		// The loading view is hidden both when data arrives and when the server refuses, so open
		// also serves the error case at the end.
		until(() -> a.findViewById(R.id.affirm_loading).getVisibility() == View.GONE);
		return a;
	}

	@Test
	public void storesShippingTotalsAddressAndPayMethods() {
		Buyer.join(0, 0, true);
		Buyer.add(3, 0, 2);
		Buyer.add(23, 0, 1);
		AffirmOrderActivity a = open(Buyer.recIds());
		assertEquals("赵六", Wallet.text(a, R.id.affirm_order_address_name));
		// The count is "2" for two cart lines, even though the lines hold three units.
		assertEquals("2", Wallet.text(a, R.id.affirm_order_goods_num));
		assertEquals("¥363.0", Wallet.text(a, R.id.affirm_order_goods_prices));
		ListView stores = a.findViewById(R.id.affirm_order_goods_list);
		View shop = stores.getAdapter().getView(0, null, stores);
		TextView ship = shop.findViewById(R.id.adapter_affirm_ware_item_shipping_method);
		// The first store defaults to express at 10 and the second store to same-city delivery at
		// 5.
		assertEquals("快递:10元", ship.getText().toString());
		assertEquals("同城配送:5元", ((TextView) stores.getAdapter().getView(1, null, stores)
				.findViewById(R.id.adapter_affirm_ware_item_shipping_method)).getText().toString());
		ship.performClick();
		// Item 1 in the first store's shipping dialog is EMS at 20. The total becomes 20 + 5 = 25,
		// as the next assertions check.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("EMS:20元", ship.getText().toString());
		assertEquals(25.0, AffirmOrderActivity.allShippingPrices, 0.001);
		// shippingIds holds one entry per store, joined by "|", so two stores give two parts.
		assertEquals(2, AffirmOrderActivity.shippingIds.split("\\|").length);
		ListView coupons = a.findViewById(R.id.affirm_order_my_monery);
		assertNotNull(text(coupons.getAdapter().getView(0, null, coupons), "可使用10积分券 "));

		a.findViewById(R.id.affirm_order_address).performClick();
		// The address row starts ShippingAddress for a result, with type 1.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(ShippingAddress.class.getName(), pick.getComponent().getClassName());
		assertEquals(1, pick.getIntExtra("type", 0));
		NetWorkUtils n = new NetWorkUtils();
		// While the screen waits, a second address is added on the server and the address at index
		// 1 is made the default.
		n.getAddShippingAddressData(UserRelated.sid, UserRelated.id, "钱七", "4", "南山区科苑路2号", "518057", "13900000008", "", "1", "2", "4");
		n.setUserAddressDefault(n.getShippingAddressData(UserRelated.sid, UserRelated.id).get(1).getAddr_id());
		// A bare RESULT_OK with no data is enough for the screen to reload the default address, so
		// the name changes to "钱七".
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, null);
		until(() -> Wallet.text(a, R.id.affirm_order_address_name).equals("钱七"));

		a.findViewById(R.id.affirm_order_submit).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The pay dialog shows the same 363 as the goods total and offers four pay methods.
		assertEquals("363元", ((TextView) shadowOf(d).getView().findViewById(R.id.pay_meths_prices)).getText().toString());
		assertEquals(4, ((ListView) shadowOf(d).getView().findViewById(R.id.pay_meths_lv)).getAdapter().getCount());
	}

	@Test
	public void noAddressAndAFailedComputeAreRefused() {
		// This member has no default address, as the next assertion shows.
		Buyer.join(0, 0, false);
		Buyer.add(3, 0, 1);
		AffirmOrderActivity a = open(Buyer.recIds());
		assertEquals("请先到“个人中心”设置默认收货地址", Wallet.text(a, R.id.affirm_order_address_name));
		for (String m : new String[] { "余额支付", "微信支付", "支付宝支付", "银联在线支付" }) {
			// The toast is cleared before each method, so the assertion sees only this attempt's
			// toast.
			ShadowToast.reset();
			a.findViewById(R.id.affirm_order_submit).performClick();
			payBy(m);
			assertEquals("请先设置默认收货地址", ShadowToast.getTextOfLatestToast());
		}
		// Record id "1" is not in this member's cart, and the screen shows the error view with
		// "记录不存在".
		AffirmOrderActivity b = open("1");
		assertEquals(View.VISIBLE, b.findViewById(R.id.affirm_no_data).getVisibility());
		assertEquals("记录不存在", Wallet.text(b, R.id.affirm_error_text));
	}
}
