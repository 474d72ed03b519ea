/*
 * Tests the older review screen, where a member grades and comments on goods 3 from an order, then
 * checks the server's review list for that goods. order creates a fresh member, puts goods 2 and 3
 * in the cart, orders them to the member's first address and returns the first order id listed.
 * open builds the screen for that order with goods 3 and store 1. review finds the new member's
 * review by buyer name, or returns null. The tests cover grading, a refused second review, a blank
 * comment, the default grade and offline taps.
 */
package com.mivitra.shop;

import static com.mivitra.Wallet.toast;
import static com.mivitra.Wallet.type;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.RadioButton;
import com.mivitra.Buyer;
import com.mivitra.TestServer;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.NetWorkUtils;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The old review screen grades and comments one goods item of an order, then shows the order. */
@RunWith(RobolectricTestRunner.class)
public class OldReviewScreenTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	/** A fresh member's unpaid order of goods 2 and 3 (store 1); returns its id. */
	static String order() {
		Buyer.join(0, 0, true);
		Buyer.add(2, 0, 1);
		Buyer.add(3, 0, 1);
		NetWorkUtils n = new NetWorkUtils();
		// The order ships to the first address the server returns for the member.
		String aid = n.getShippingAddressData(UserRelated.sid, UserRelated.id).get(0).getAddr_id();
		n.submitShoppingOrder(UserRelated.sid, UserRelated.id, aid, Buyer.recIds(), "1", "", "0", "0", "0", "0", "0", "3", "", "");
		// Takes the first order of the list fetched with "0" and "1" as the one just placed, since
		// the member is new.
		return n.getUserOrderInfo(UserRelated.sid, UserRelated.id, "0", "1").getLl().get(0).getOrder_id();
	}

	static WareAssessActivity open(String order) {
		Intent i = new Intent().putExtra("orderID", order).putExtra("storeID", "1").putExtra("goodsID", "3");
		return Robolectric.buildActivity(WareAssessActivity.class, i).setup().get();
	}

	static Map<String, String> review() {
		// Matching on Buyer.name keeps each test to its own member's review, because the list
		// covers every buyer of goods 3.
		for (Map<String, String> r : new NetWorkUtils().getWareAppraise("3", "1").getList())
			if (r.get("buyer_name").equals(Buyer.name))
				return r;
		return null;
	}

	@Test
	public void aGradedCommentIsSavedAndTheOrderShown() {
		String order = order();
		WareAssessActivity a = open(order);
		((RadioButton) a.findViewById(R.id.wareAssess_three)).setChecked(true);
		type(a, R.id.wareAssess_edit, "包装破损");
		a.findViewById(R.id.wareAssess_submit).performClick();
		until(a::isFinishing);
		assertEquals("评价成功", toast());
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderInfoActiviy.class.getName(), next.getComponent().getClassName());
		assertEquals(order, next.getStringExtra("order_id"));
		assertEquals("-1", review().get("evaluation"));
		assertEquals("包装破损", review().get("comment"));
		// A second review of the same goods in the same order is refused with a retry toast, and
		// the screen stays open.
		WareAssessActivity again = open(order);
		type(again, R.id.wareAssess_edit, "再评一次");
		again.findViewById(R.id.wareAssess_submit).performClick();
		until(() -> "评价未成功,请稍后重试".equals(toast()));
		assertFalse(again.isFinishing());
	}

	@Test
	public void blankTextSendsNothingUngradedIsNeutralAndOfflineEveryTapOnlySaysSo() throws Exception {
		String order = order();
		WareAssessActivity a = open(order);
		int shown = ShadowToast.shownToastCount();
		// A comment made only of spaces counts as blank.
		type(a, R.id.wareAssess_edit, "  ");
		a.findViewById(R.id.wareAssess_submit).performClick();
		// The sleep and idle give any background send time to finish; the unchanged toast count
		// and the missing review show that nothing was sent.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown, ShadowToast.shownToastCount());
		assertNull(review());
		type(a, R.id.wareAssess_edit, "还行");
		a.findViewById(R.id.wareAssess_submit).performClick();
		until(a::isFinishing);
		// With no grade chosen, the stored evaluation is "0".
		assertEquals("0", review().get("evaluation"));
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// Clearing the recorded activities means the final null check only sees what the offline
		// screen started.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		WareAssessActivity off = open(order);
		// While offline, the back button only shows the network error toast: the screen neither
		// finishes nor opens the order.
		off.findViewById(R.id.wareAssess_back).performClick();
		assertEquals(off.getString(R.string.network_error_msg), toast());
		assertFalse(off.isFinishing());
		assertNull(shadowOf(off).getNextStartedActivity());
	}
}
