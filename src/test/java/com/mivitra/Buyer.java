package com.mivitra;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.mivitra.data.OrderData;
import com.mivitra.data.ShoppingListAll;
import com.mivitra.data.ShoppingListData;
import com.mivitra.data.ShoppingListWareData;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.NetWorkUtils;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowAlertDialog;

/** For the cart and pay jobs' tests: a fresh member and its cart and orders, through the app's own calls. */
public final class Buyer {
	/** The member join made last. */
	public static String name;

	private Buyer() {
	}

	/** Registers and logs in a new member (pay password 123456, one address unless none), moving money and integral to it from the sample member. */
	public static void join(int money, int integral, boolean address) {
		// The server must run before any NetWorkUtils call.
		TestServer.start();
		NetWorkUtils n = new NetWorkUtils();
		name = "b" + System.nanoTime();
		n.getUserRegisterCode(name, "13900000009", name + "@example.com", "123456");
		// Transfers are sent from the sample member "test", so log in as it first.
		Wallet.login("test");
		if (money > 0)
			n.getTransferSecondResult(name, "" + money, "", "123456", "4");
		if (integral > 0)
			n.getTransferSecondResult(name, "" + integral, "", "123456", "2");
		// Log back in as the new member before setting its pay password and address.
		Wallet.login(name);
		n.savePayPass(UserRelated.sid, UserRelated.id, "123456", "123456", "123456");
		if (address)
			n.getAddShippingAddressData(UserRelated.sid, UserRelated.id, "赵六", "3", "福田区福中路1号", "518000", "13900000009", "", "1", "2", "3");
	}

	/** Puts count of the goods' spec in the cart (spec id = goods id x 10 + spec index). */
	public static void add(int goods, int spec, int count) {
		// For example, goods 3 spec 2 gives spec id 32.
		new NetWorkUtils().getAddCar(UserRelated.sid, UserRelated.id, "" + goods, "" + (goods * 10 + spec), "" + count);
	}

	/** The member's cart lines as the server now holds them. */
	public static List<ShoppingListWareData> cart() {
		List<ShoppingListWareData> l = new ArrayList<>();
		// A null reply counts as an empty cart.
		ShoppingListAll all = new NetWorkUtils().getShoppingListData(UserRelated.sid, UserRelated.id);
		if (all != null)
			for (ShoppingListData s : all.getShoppingList())
				l.addAll(s.getWareList());
		return l;
	}

	public static String recIds() {
		// Comma-joined rec ids in cart order; "" for an empty cart.
		String s = "";
		for (ShoppingListWareData w : cart())
			s += (s.isEmpty() ? "" : ",") + w.getRec_id();
		return s;
	}

	/** Orders in a state (1 to pay, 2 paid and awaiting shipment). */
	public static int orders(String state) {
		// Only page "1" is counted; a null reply gives 0.
		OrderData d = new NetWorkUtils().getUserOrderInfo(UserRelated.sid, UserRelated.id, state, "1");
		return d == null ? 0 : d.getLl().size();
	}

	/** The shown view with this text under root (a button without id, a dialog row). */
	public static View text(View root, String t) {
		// Depth-first search with exact text; the first match wins.
		if (root instanceof TextView && t.equals(((TextView) root).getText().toString()))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = text(((ViewGroup) root).getChildAt(i), t);
				if (v != null)
					return v;
			}
		return null;
	}

	/** Picks a pay method in the newest pay-method dialog. */
	public static void payBy(String name) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		ListView lv = shadowOf(d).getView().findViewById(com.mivitra.shop.R.id.pay_meths_lv);
		// Clicks every row whose text matches. getView builds fresh row views, not the shown ones.
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (text(lv.getAdapter().getView(i, null, lv), name) != null)
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
	}
}
