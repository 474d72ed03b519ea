/*
 * Exercises the order list screen, UserOrderInfo, against the test server. Helpers register and
 * fund a member from the sample member "test", fill a cart and submit orders through NetWorkUtils,
 * then open the screen on a tab and read its pull-to-refresh expandable list. Every server helper
 * reads the session from the static UserRelated.sid and id, so some login has to happen before
 * order, ids or opening a screen. The tests click row buttons or trigger a refresh, then compare
 * the rows with the server's order lists for states "1" to "4".
 */
package com.mivitra.shop;

import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.mivitra.TestServer;
import com.mivitra.adapter.OrderReceiptAdapter;
import com.mivitra.adapter.OrderSendAdapter;
import com.mivitra.data.DataLogin;
import com.mivitra.data.OrderData;
import com.mivitra.data.OrderGoodsInfoData;
import com.mivitra.data.OrderInfoData;
import com.mivitra.data.ShoppingListData;
import com.mivitra.data.ShoppingListWareData;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.NetWorkUtils;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My orders on four tabs, cancel, confirm receipt. */
@RunWith(RobolectricTestRunner.class)
public class OrderTabsTest {
	/**
	 * Shared client for every server call in this class; each call is passed the session
	 * explicitly from UserRelated.
	 */
	static final NetWorkUtils N = new NetWorkUtils();

	/**
	 * Starts the test server once, before any test runs; every helper below depends on it.
	 */
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	/**
	 * Every account here uses the same fixed password. Copying sid and id into the static
	 * UserRelated fields makes later calls and newly opened activities act as this user. The
	 * returned data is what the first test reads the balance from, through getPrice.
	 */
	static DataLogin login(String name) {
		DataLogin d = N.postDataLogin(name, "123456");
		UserRelated.sid = d.getSid();
		UserRelated.id = d.getId();
		UserRelated.user_login = true;
		return d;
	}

	/** A new member with an address, a pay password, and money and 100 integral taken from the sample member. */
	static String member(int money) {
		// nanoTime gives each call a new name, so repeated runs never reuse an existing account.
		String name = "o" + System.nanoTime();
		N.getUserRegisterCode(name, "13900000008", name + "@example.com", "123456");
		// The transfers below are sent from the sample member, so it must be the logged-in user
		// while they run; with money 0 neither transfer is made, and the member starts with no
		// balance and no integral.
		login("test");
		if (money > 0) {
			N.getTransferSecondResult(name, "" + money, "", "123456", "4");
			N.getTransferSecondResult(name, "100", "", "123456", "2");
		}
		// Switches back to the new member, so the pay password and the address belong to it and
		// the caller is left logged in as it.
		login(name);
		N.savePayPass(UserRelated.sid, UserRelated.id, "123456", "123456", "123456");
		// The address saved here is the one order later picks with get(0); without it, checkout
		// would have no address id.
		N.getAddShippingAddressData(UserRelated.sid, UserRelated.id, "赵六", "3", "福田区福中路1号", "518000", "13900000008", "", "1", "2", "3");
		return name;
	}

	/** Puts the goods in the cart and orders them as the checkout does (pay type 2 balance, 3 Alipay, unpaid). */
	static void order(String payType, int... goods) {
		// Each goods id g is added with g * 10 as its second argument and a quantity of 1; for
		// example, goods 6 sends "6" and "60".
		for (int g : goods)
			N.getAddCar(UserRelated.sid, UserRelated.id, "" + g, "" + g * 10, "1");
		// Joins the rec_id of every cart line across all stores, e.g. "a,b"; the isEmpty check
		// keeps a comma off the front. The whole cart is ordered, including any lines still in it
		// from earlier calls.
		String ids = "";
		for (ShoppingListData s : N.getShoppingListData(UserRelated.sid, UserRelated.id).getShoppingList())
			for (ShoppingListWareData w : s.getWareList())
				ids += (ids.isEmpty() ? "" : ",") + w.getRec_id();
		String aid = N.getShippingAddressData(UserRelated.sid, UserRelated.id).get(0).getAddr_id();
		// A status of "0" counts as a successful submit. The pay password is sent only with pay
		// type "2" (balance) and is empty otherwise.
		assertEquals("0", N.submitShoppingOrder(UserRelated.sid, UserRelated.id, aid, ids, "", "", "0", "0", "0", "0", "0", payType, "0",
				payType.equals("2") ? "123456" : "").getStatus());
	}

	/**
	 * Returns the order ids the server lists for one state, in server order and from the single
	 * request only. A null response gives an empty list instead of throwing.
	 */
	static List<String> ids(String state) {
		List<String> l = new ArrayList<>();
		OrderData d = N.getUserOrderInfo(UserRelated.sid, UserRelated.id, state, "");
		for (int i = 0; d != null && i < d.getLl().size(); i++)
			l.add(d.getLl().get(i).getOrder_id());
		return l;
	}

	/**
	 * The "state" extra chooses the starting tab, and setup() runs the activity through create,
	 * start and resume.
	 */
	static UserOrderInfo open(String tab) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), UserOrderInfo.class).putExtra("state", tab);
		return Robolectric.buildActivity(UserOrderInfo.class, i).setup().get();
	}

	static PullToRefreshExpandableListView list(UserOrderInfo a, int tab) {
		// Tab index 0 to 3 picks the button from this array, in the order pay, send, receipt,
		// done.
		a.findViewById(new int[] { R.id.user_order_info_pays, R.id.user_order_info_sends, R.id.user_order_info_receipts, R.id.user_order_info_oks }[tab]).performClick();
		View[] v = new View[1];
		// Waits until the ViewPager page for this tab exists and is loaded, meaning it either
		// shows its order_pay_log empty view or holds at least one group. The fragment is found by
		// the tag FragmentPagerAdapter gives its pages, "android:switcher:" plus the pager id plus
		// ":" plus the position. The one-element array lets the lambda hand the found view back
		// out.
		until(() -> (v[0] = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.user_order_info_vp + ":" + tab).getView()) != null
				&& (v[0].findViewById(R.id.order_pay_log).isShown() || shown(v[0])));
		return v[0].findViewById(R.id.expandableListView1);
	}

	static boolean shown(View v) {
		ExpandableListView e = ((PullToRefreshExpandableListView) v.findViewById(R.id.expandableListView1)).getRefreshableView();
		// True only when an adapter is set and holds a group, so an adapter with zero groups still
		// counts as not loaded.
		return e.getExpandableListAdapter() != null && e.getExpandableListAdapter().getGroupCount() > 0;
	}

	/** "store: goods, goods | store: goods" as the tab shows its orders. */
	static String rows(PullToRefreshExpandableListView p) {
		// Each group is one order, labelled by its seller, and each child is one goods name,
		// giving text such as "A: x, y | B: z". A null adapter gives "".
		ExpandableListAdapter ad = p.getRefreshableView().getExpandableListAdapter();
		String s = "";
		for (int g = 0; ad != null && g < ad.getGroupCount(); g++) {
			s += (g > 0 ? " | " : "") + ((OrderInfoData) ad.getGroup(g)).getSeller_name() + ":";
			for (int c = 0; c < ad.getChildrenCount(g); c++)
				s += (c > 0 ? "," : "") + " " + ((OrderGoodsInfoData) ad.getChild(g, c)).getGoods_name();
		}
		return s;
	}

	static void button(PullToRefreshExpandableListView p, int group) {
		ExpandableListView e = p.getRefreshableView();
		// Inflates a new child view for the first goods line of the group (a null convertView) and
		// clicks its action button. In the tests below, that same button id cancels on the send
		// tab and confirms on the receipt tab.
		e.getExpandableListAdapter().getChildView(group, 0, false, null, e).findViewById(R.id.oreder_pay_item_pay).performClick();
	}

	static void pull(PullToRefreshBase<?> p) throws Exception {
		// Calls the refresh listener stored in the private field mOnRefreshListener directly,
		// instead of simulating a pull gesture; the listener must already be registered, or the
		// call throws.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener) f.get(p)).onRefresh(p);
	}

	@Test
	public void anOrderPaidByBalanceShowsToSendAndCancellingItRefunds() {
		String name = member(500);
		// Orders goods 6 and 22 and pays by balance; the rows show they become two orders, one per
		// store.
		order("2", 6, 22);
		PullToRefreshExpandableListView send = list(open("1"), 1);
		assertEquals("悦享咖啡: 手冲咖啡券 | 米维官方商城: 快充数据线", rows(send));
		// 500 - 429 = 71 is the cost of both orders together. Cancelling the first raises the
		// balance to 461, a refund of 32, which leaves 39 for the cable order still listed.
		assertEquals("429", login(name).getPrice());
		button(send, 0);
		until(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("米维官方商城: 快充数据线", rows(send));
		assertEquals("461", login(name).getPrice());
		// Only one order is left across all four states, so the cancelled order was removed rather
		// than moved to another tab.
		assertEquals(1, ids("2").size() + ids("1").size() + ids("3").size() + ids("4").size());
	}

	@Test
	public void tabsShowTenOrdersAPageAndSayWhenThereAreNoMoreOrNone() throws Exception {
		member(0);
		UserOrderInfo a = open("0");
		// A member with no orders has every tab's list hidden.
		for (int t = 0; t < 4; t++)
			assertEquals(View.GONE, list(a, t).getVisibility());
		// Eleven unpaid Alipay orders give one more than the ten rows the first page shows.
		for (int i = 0; i < 11; i++)
			order("3", 6);
		PullToRefreshExpandableListView pay = list(open("0"), 0);
		assertEquals(10, pay.getRefreshableView().getExpandableListAdapter().getGroupCount());
		pull(pay);
		// The first refresh appends the 11th order, and the new group comes up expanded.
		until(() -> pay.getRefreshableView().getExpandableListAdapter().getGroupCount() == 11);
		assertTrue(pay.getRefreshableView().isGroupExpanded(10));
		pull(pay);
		// A second refresh only shows the no-more-orders toast and adds nothing.
		until(() -> "已无更多了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(11, pay.getRefreshableView().getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void confirmingReceiptMovesTheOrderToDone() {
		// Relies on the sample member's existing orders; the receipt tab must hold at least two,
		// as asserted below.
		login("test");
		PullToRefreshExpandableListView receipt = list(open("2"), 2);
		// first assumes the server's first state "3" order is the top row of the receipt tab.
		String before = rows(receipt), first = ids("3").get(0);
		assertTrue(before.split(" \\| ").length > 1);
		button(receipt, 0);
		until(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
		// Dropping the first group and its " | " separator (the + 3 skips that separator) must
		// leave exactly the rows that remain after confirming.
		assertEquals(before.substring(before.indexOf(" | ") + 3), rows(receipt));
		assertFalse(ids("3").contains(first));
		assertTrue(ids("4").contains(first));
	}

	@Test
	public void cancelOrConfirmOfAnOrderInAnotherStateLeavesTheRowAndSaysNothing() throws Exception {
		login("test");
		OrderData done = N.getUserOrderInfo(UserRelated.sid, UserRelated.id, "4", "");
		ExpandableListView e = new ExpandableListView(RuntimeEnvironment.getApplication());
		// Both adapters are bound to orders that are already done, so their cancel and confirm
		// buttons act on orders in the wrong state.
		for (ExpandableListAdapter ad : new ExpandableListAdapter[] { new OrderSendAdapter(e.getContext(), done.getLl()), new OrderReceiptAdapter(e.getContext(), done.getLl()) }) {
			int n = done.getLl().size();
			ad.getChildView(0, 0, false, null, e).findViewById(R.id.oreder_pay_item_pay).performClick();
			// Gives any request the click started time to answer before the list size is compared.
			Thread.sleep(300);
			until(() -> true);
			assertEquals(n, done.getLl().size());
		}
		// Neither click raised any toast.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		// The server still lists as many done orders as the local list holds.
		assertEquals(done.getLl().size(), ids("4").size());
	}
}
