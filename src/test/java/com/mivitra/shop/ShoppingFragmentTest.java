/*
 * Hosts ShoppingFragment inside a bare FragmentActivity for a member whose cart Buyer fills, then
 * works the cart rows: plus, minus, typed counts, delete, selection and settle. open sets the
 * fields host and lv that every helper uses, so it must be the first call in each test. Quantities
 * and cart contents are read back from the server through Buyer.cart, while totals are read from
 * the screen.
 */
package com.mivitra.shop;

import static com.mivitra.Buyer.cart;
import static com.mivitra.Buyer.text;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.mivitra.Buyer;
import com.mivitra.view.AffirmOrderActivity;
import java.util.Arrays;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShoppingFragmentTest {
	/**
	 * Set by open; read by every helper below.
	 */
	FragmentActivity host;
	ExpandableListView lv;

	// the cart tab of a member holding shirts x2 and a cable (store 1) and vitamin C (store 4)
	void open() {
		Buyer.join(0, 0, true);
		Buyer.add(3, 0, 2);
		Buyer.add(6, 0, 1);
		Buyer.add(23, 0, 1);
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShoppingFragment()).commit();
		// Waits until the fragment has inflated its list and set an adapter; the assignment inside
		// the lambda stores the list in lv.
		until(() -> (lv = host.findViewById(R.id.shopping_lv)) != null && lv.getExpandableListAdapter() != null);
	}

	View row(int g, int c) {
		// Each call inflates a new row bound to the current data (convertView is null), so clicks
		// must go to the view just returned.
		return lv.getExpandableListAdapter().getChildView(g, c, false, null, lv);
	}

	String qty(String name) {
		// Reads the quantity of the first cart line with this exact goods name; get() throws if no
		// such line exists.
		return cart().stream().filter(w -> w.getGoods_name().equals(name)).findFirst().get().getQuantity();
	}

	String total() {
		return ((TextView) host.findViewById(R.id.shopping_total_monery)).getText().toString();
	}

	void tap(View row, int id) {
		row.findViewById(id).performClick();
	}

	@Test
	public void linesByStoreCountsTotalAndDelete() {
		open();
		ExpandableListAdapter a = lv.getExpandableListAdapter();
		assertEquals(2, a.getGroupCount());
		assertEquals("米维官方商城", ((TextView) a.getGroupView(0, true, null, lv).findViewById(R.id.adapter_shopping_gr_tv)).getText());
		assertEquals(2, a.getChildrenCount(0));
		assertEquals("2", ((TextView) row(0, 0).findViewById(R.id.adapter_shopping_child_num)).getText());
		tap(row(0, 0), R.id.adapter_shopping_child_add);
		until(() -> qty("商务长袖衬衫").equals("3"));
		// This press gives 551.0 with three shirts, and the same press in the next test gives
		// 392.0 with two, so one shirt adds 159.0 to the total.
		host.findViewById(R.id.shopping_total).performClick();
		assertEquals("¥ 551.0", total());
		tap(row(0, 1), R.id.adapter_shopping_child_num);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.editLayout_edit)).setText("4");
		d.findViewById(R.id.editLayout_ok).performClick();
		until(() -> qty("快充数据线").equals("4"));
		tap(row(1, 0), R.id.adapter_shopping_child_del);
		// Deleting the only line of the second store asks for confirmation first, and that store's
		// group disappears once it is confirmed.
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(Color.BLACK, ((TextView) text(ask.getWindow().getDecorView(), "是否删除？")).getCurrentTextColor());
		text(ask.getWindow().getDecorView(), "确定").performClick();
		until(() -> lv.getExpandableListAdapter().getGroupCount() == 1);
		assertEquals(2, cart().size());
		host.findViewById(R.id.shopping_pay).performClick();
		until(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
		// Settle passes the chosen rec_ids joined by commas. Sorting both sides compares them
		// regardless of order.
		String[] ids = shadowOf(host).getNextStartedActivityForResult().intent.getStringExtra("result").split(",");
		Arrays.sort(ids);
		assertEquals(cart().stream().map(w -> w.getRec_id()).sorted().collect(Collectors.joining(",")), String.join(",", ids));
	}

	@Test
	public void stockFloorEmptyEntryNothingSelectedAndEmptyCart() {
		open();
		// Minus on the cable line, which has a quantity of 1, leaves it at 1, as checked below.
		tap(row(0, 1), R.id.adapter_shopping_child_cut);
		tap(row(0, 0), R.id.adapter_shopping_child_num);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		EditText e = d.findViewById(R.id.editLayout_edit);
		e.setText("");
		d.findViewById(R.id.editLayout_ok).performClick();
		// An empty entry is ignored and the dialog stays open.
		assertEquals(true, d.isShowing());
		e.setText("9999");
		d.findViewById(R.id.editLayout_ok).performClick();
		// A count above stock is refused with a toast, and the shirt quantity stays at 2.
		until(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", qty("商务长袖衬衫"));
		assertEquals("1", qty("快充数据线"));
		host.findViewById(R.id.shopping_total).performClick();
		assertEquals("¥ 392.0", total());
		// A second press clears the selection, so the total drops to 0.0.
		host.findViewById(R.id.shopping_total).performClick();
		assertEquals("¥ 0.0", total());
		host.findViewById(R.id.shopping_pay).performClick();
		// With nothing selected, settle only shows a toast and starts no activity.
		until(() -> "请选择要结算的商品".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(host).getNextStartedActivity());
		// Deletes from the last group and the last child backwards, so the indices still to be
		// visited stay valid as rows disappear; n is captured fresh for each lambda.
		for (int g = 1; g >= 0; g--)
			for (int c = lv.getExpandableListAdapter().getChildrenCount(g) - 1; c >= 0; c--) {
				int n = cart().size();
				tap(row(g, c), R.id.adapter_shopping_child_del);
				text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
				until(() -> cart().size() == n - 1);
			}
		// An empty cart shows the error view and hides the data view.
		until(() -> host.findViewById(R.id.shopping_error).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, host.findViewById(R.id.shopping_data).getVisibility());
	}

	@Test
	public void settleOpensCheckoutWithTheCheckedLines() {
		open();
		row(0, 0).findViewById(R.id.adapter_shopping_child_check).performClick();
		row(1, 0).findViewById(R.id.adapter_shopping_child_check).performClick();
		// the list draws its rows again, as on a scroll or a changed count
		row(0, 0);
		row(1, 0);
		host.findViewById(R.id.shopping_pay).performClick();
		until(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
		android.content.Intent i = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(AffirmOrderActivity.class.getName(), i.getComponent().getClassName());
		String ids = i.getStringExtra("result");
		// Exactly the two checked lines are passed, with no spaces in the joined ids.
		assertEquals(2, ids.split(",").length);
		assertEquals(false, ids.contains(" "));
	}
}
