/*
 * Tests the order details screen: paying a pending order from it, reviewing a goods line of a done
 * order and finding that review in the goods' review list, a refused second review, and details of
 * another member's order. Order setup, login and the shared NetWorkUtils N come from
 * OrderTabsTest. texts flattens the visible text of a view tree into one string for contains
 * checks. review returns a goods row's review button once the list has an adapter, and unreviewed
 * finds a done order line still waiting for a review.
 */
package com.mivitra.shop;

import static com.mivitra.shop.OrderTabsTest.N;
import static com.mivitra.shop.OrderTabsTest.button;
import static com.mivitra.shop.OrderTabsTest.ids;
import static com.mivitra.shop.OrderTabsTest.list;
import static com.mivitra.shop.OrderTabsTest.login;
import static com.mivitra.shop.OrderTabsTest.open;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivitra.TestServer;
import com.mivitra.data.OrderGoodsInfoData;
import com.mivitra.data.OrderInfoData;
import com.mivitra.data.UserRelated;
import com.mivitra.view.AssessGoodsActivity;
import com.mivitra.view.OrderOkActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Order details and the payment of a pending order from there; reviewing a goods item of a done order. */
@RunWith(RobolectricTestRunner.class)
public class OrderInfoReviewTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	/**
	 * Walks the tree depth-first and adds each visible TextView's text plus a space; hidden views
	 * and their children add nothing. For example, a visible layout with a shown "A" and a hidden
	 * "B" gives "A ". Buttons are TextViews, so their labels count, which lets the pending test
	 * check that no review button appears.
	 */
	static String texts(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return "";
		String s = v instanceof TextView ? ((TextView) v).getText() + " " : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}

	static Button review(OrderInfoActiviy d, int row) {
		ListView lv = d.findViewById(R.id.order_info_lv);
		until(() -> lv.getAdapter() != null);
		// The row is built by calling the adapter directly with no recycled view, and the button
		// is taken from that row.
		return lv.getAdapter().getView(row, null, lv).findViewById(R.id.order_info_goods_item_pingjia);
	}

	/** The first goods line of a done order of the sample member not yet reviewed: {order id, row}. */
	static String[] unreviewed() {
		// Scans the orders fetched with status "4"; a credit_value of "0" marks a line not yet
		// reviewed, and the result is the order id and row index as strings.
		for (OrderInfoData o : N.getUserOrderInfo(UserRelated.sid, UserRelated.id, "4", "").getLl())
			for (int i = 0; i < o.getGoodsList().size(); i++)
				if (((OrderGoodsInfoData) o.getGoodsList().get(i)).getCredit_value().equals("0"))
					return new String[] { o.getOrder_id(), "" + i };
		// Fails once the sample member has no unreviewed line left, since each run of the review
		// tests uses one up.
		throw new AssertionError("no unreviewed goods");
	}

	@Test
	public void pendingOrderDetailsOfferThePaymentOfTheirAmount() {
		OrderTabsTest.member(0);
		OrderTabsTest.order("3", 6, 2);
		UserOrderInfo a = open("0");
		// The first button of the first pending order opens its details for result with request
		// code 0.
		button(list(a, 0), 0);
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(0, r.requestCode);
		OrderInfoActiviy d = Robolectric.buildActivity(OrderInfoActiviy.class, r.intent).setup().get();
		// Waits for the order number to load before reading all the text at once.
		until(() -> ((TextView) d.findViewById(R.id.order_info_order)).length() > 0);
		String t = texts(d.getWindow().getDecorView());
		// The pending order must show its status, receiver, both goods and the amount paid, and
		// must not offer a review.
		assertTrue(t, t.contains("订单状态:待付款") && t.contains("收货人:赵六") && t.contains("快充数据线") && t.contains("纯棉圆领T恤")
				&& t.contains("实付款:¥98.00") && !t.contains("评价"));
		d.findViewById(R.id.order_info_pay).performClick();
		Intent oi = shadowOf(d).getNextStartedActivityForResult().intent;
		OrderOkActivity ok = Robolectric.buildActivity(OrderOkActivity.class, oi).setup().get();
		// The payment screen reports the order as still unpaid with the full amount due;
		// cancelling it back to the details screen finishes that screen.
		assertTrue(((TextView) ok.findViewById(R.id.order_ok_info)).getText().toString().endsWith("未支付成功,仍需支付 98.00元"));
		shadowOf(d).receiveResult(oi, Activity.RESULT_CANCELED, null);
		assertTrue(d.isFinishing());
	}

	@Test
	public void aReviewOfADoneOrdersGoodsIsListedWithTheGoodsReviews() {
		login("test");
		String[] u = unreviewed();
		Intent i = new Intent().putExtra("order_id", u[0]);
		OrderInfoActiviy d = Robolectric.buildActivity(OrderInfoActiviy.class, i).setup().get();
		Button b = review(d, Integer.parseInt(u[1]));
		assertEquals("评价", b.getText().toString());
		b.performClick();
		// Tapping review closes the details screen and starts AssessGoodsActivity, whose goodsID
		// extra is reused to open that goods' review list.
		assertTrue(d.isFinishing());
		Intent ai = shadowOf(d).getNextStartedActivity();
		String goods = ai.getStringExtra("goodsID");
		AssessGoodsActivity s = Robolectric.buildActivity(AssessGoodsActivity.class, ai).setup().get();
		((TextView) s.findViewById(R.id.assess_goods_assess_text)).setText("包装破损");
		((RadioButton) s.findViewById(R.id.assess_goods_rank_3)).setChecked(true);
		s.findViewById(R.id.assess_goods_send).performClick();
		until(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(s.isFinishing());

		WareAppraiseActivity w = Robolectric.buildActivity(WareAppraiseActivity.class, new Intent().putExtra("goods_id", goods)).setup().get();
		ListView lv = ((PullToRefreshListView) w.findViewById(R.id.ware_appraise_listview)).getRefreshableView();
		until(() -> lv.getAdapter() != null);
		// Position 1 is expected to hold the new review: by test, graded bad, with the typed
		// comment.
		String first = texts(lv.getAdapter().getView(1, null, lv));
		assertTrue(first, first.startsWith("test ") && first.endsWith(" 差评 包装破损 "));
		// Reopening the same order now labels that line's button for viewing the comment.
		assertEquals("查看评论", review(Robolectric.buildActivity(OrderInfoActiviy.class, i).setup().get(), Integer.parseInt(u[1])).getText().toString());
	}

	@Test
	public void aSecondReviewOfTheSameGoodsFails() {
		login("test");
		String[] u = unreviewed();
		OrderInfoActiviy d = Robolectric.buildActivity(OrderInfoActiviy.class, new Intent().putExtra("order_id", u[0])).setup().get();
		review(d, Integer.parseInt(u[1])).performClick();
		Intent ai = shadowOf(d).getNextStartedActivity();
		// The same intent is used twice with a blank comment: the first send succeeds and
		// finishes, the second fails with the retry message and stays open.
		for (String msg : new String[] { "评价成功", "评价失败,请稍后重试" }) {
			AssessGoodsActivity s = Robolectric.buildActivity(AssessGoodsActivity.class, ai).setup().get();
			s.findViewById(R.id.assess_goods_send).performClick();
			until(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(msg.equals("评价成功"), s.isFinishing());
		}
	}

	@Test
	public void detailsOfAnOrderNotOfTheMemberSayTheyFailed() {
		login("test");
		// Takes a done order of test, then logs in as friend; loading that order must fail with a
		// toast, show the error view and hide the scroll view.
		String id = ids("4").get(0);
		login("friend");
		OrderInfoActiviy d = Robolectric.buildActivity(OrderInfoActiviy.class, new Intent().putExtra("order_id", id)).setup().get();
		until(() -> "获取订单信息失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(d.findViewById(R.id.order_info_log).isShown());
		assertEquals(View.GONE, d.findViewById(R.id.order_info_scroll).getVisibility());
	}
}
