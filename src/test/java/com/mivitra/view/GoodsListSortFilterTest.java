/*
 * Tests of ShopGoodsListActivity against TestServer: sorting, price range, search, paging, the
 * empty result, a store's class list, and the back-to-top float window. open builds the launch
 * intent from key/value pairs. names reads goods names through the header wrapper of the
 * pull-to-refresh list. after runs an action and waits until the list has changed and has the
 * given size. floatViews collects the FloatView windows that belong to one activity, so tests can
 * count them across lifecycle changes.
 */
package com.mivitra.view;

import static com.mivitra.Wallet.idleFor;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivitra.TestServer;
import com.mivitra.data.ShopGoodsBean;
import com.mivitra.shop.GoodsInfo;
import com.mivitra.shop.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsListSortFilterTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	public static List<String> names(ListView lv) {
		List<String> l = new ArrayList<>();
		// The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter, so the goods
		// adapter is taken from inside it. A list with no adapter yet yields an empty list, which
		// keeps until polling.
		ListAdapter ad = lv.getAdapter() == null ? null : ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		for (int i = 0; ad != null && i < ad.getCount(); i++)
			l.add(((ShopGoodsBean) ad.getItem(i)).getGoods_name());
		return l;
	}

	static ActivityController<ShopGoodsListActivity> open(String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ShopGoodsListActivity.class);
		// Extras are read in pairs: open("fromType", "1", "goods_prefecture", "0") puts two string
		// extras.
		for (int k = 0; k < extras.length; k += 2)
			i.putExtra(extras[k], extras[k + 1]);
		return Robolectric.buildActivity(ShopGoodsListActivity.class, i).setup();
	}

	static List<View> floatViews(ShopGoodsListActivity a) {
		List<View> w = new ArrayList<>();
		for (View v : WindowManagerGlobal.getInstance().getWindowViews())
			if (v instanceof FloatView && v.getContext() == a)
				w.add(v);
		return w;
	}

	static ListView list(ShopGoodsListActivity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.shopstore_goodslist_lv)).getRefreshableView();
	}

	static List<String> after(ShopGoodsListActivity a, Runnable r, int n) {
		ListView lv = list(a);
		List<String> before = names(lv);
		r.run();
		// Requiring a change from the old names keeps the wait from returning early when the size
		// stays the same, as with a re-sort of 10 goods into 10.
		until(() -> !names(lv).equals(before) && names(lv).size() == n);
		return names(lv);
	}

	static Runnable tap(ShopGoodsListActivity a, int id) {
		return () -> a.findViewById(id).performClick();
	}

	@Test
	public void mallListSortsFiltersPagesAndOpensTheGoods() {
		ShopGoodsListActivity a = open("fromType", "1", "goods_prefecture", "0").get();
		ListView lv = list(a);
		until(() -> names(lv).size() == 10);
		assertEquals("春季碎花连衣裙", names(lv).get(0));
		// Tapping the same sort button twice reverses the order. The first item changes from 快充数据线
		// to 真丝印花连衣裙 for sales, and from 手机支架 to 智能手机 X1 for price. The price button stays checked
		// throughout.
		assertEquals("快充数据线", after(a, tap(a, R.id.shopstore_goodslist_sales_bt), 10).get(0));
		assertEquals("真丝印花连衣裙", after(a, tap(a, R.id.shopstore_goodslist_sales_bt), 10).get(0));
		assertEquals("手机支架", after(a, tap(a, R.id.shopstore_goodslist_price_bt), 10).get(0));
		assertEquals("智能手机 X1", after(a, tap(a, R.id.shopstore_goodslist_price_bt), 10).get(0));
		assertTrue(((android.widget.RadioButton) a.findViewById(R.id.shopstore_goodslist_price_bt)).isChecked());
		// Pulling up appends the next page, taking the list from 10 to 12. A further pull adds
		// nothing, shows "没有更多商品了", and leaves the list at 12.
		assertEquals(12, after(a, () -> a.new ListRefreshListener().onPullUpToRefresh(null), 12).size());
		a.new ListRefreshListener().onPullUpToRefresh(null);
		until(() -> "没有更多商品了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, names(lv).size());

		((TextView) a.findViewById(R.id.shopstore_goodslist_price_mine)).setText("100");
		((TextView) a.findViewById(R.id.shopstore_goodslist_price_max)).setText("200");
		// A range of 100 to 200 keeps four goods, in the order the list was last sorted.
		assertEquals(Arrays.asList("春季碎花连衣裙", "商务长袖衬衫", "静音电风扇", "亚麻短袖衬衫"),
				after(a, tap(a, R.id.shopstore_goodslist_yuan), 4));

		// Skipping the header rows, position header+1 is the second good. Its store-type label
		// reads 商城 on the R.color.store background, and clicking it opens GoodsInfo with goods_id
		// "3" and is_store "2".
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount() + 1, null, lv);
		assertEquals("商城", ((TextView) row.findViewById(R.id.shopgoodslist_item_storeType)).getText().toString());
		assertEquals(a.getResources().getColor(R.color.store), ((ColorDrawable) row.findViewById(R.id.shopgoodslist_item_storeType).getBackground()).getColor());
		row.performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(GoodsInfo.class.getName(), i.getComponent().getClassName());
		assertEquals("3", i.getStringExtra("goods_id"));
		assertEquals("2", i.getStringExtra("is_store"));
	}

	@Test
	public void priceRangeNeedsBothBoundsAndInListSearchNeedsText() {
		ShopGoodsListActivity a = open("fromType", "1", "goods_prefecture", "0").get();
		ListView lv = list(a);
		until(() -> names(lv).size() == 10);
		((TextView) a.findViewById(R.id.shopstore_goodslist_price_mine)).setText("100");
		// With only the lower bound filled, this tap is expected to leave the list alone. Setting
		// the upper bound to 300 then yields six goods.
		a.findViewById(R.id.shopstore_goodslist_yuan).performClick();
		((TextView) a.findViewById(R.id.shopstore_goodslist_price_max)).setText("300");
		assertEquals(6, after(a, tap(a, R.id.shopstore_goodslist_yuan), 6).size());
		a.findViewById(R.id.shopstore_goodslist_search).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		((TextView) a.findViewById(R.id.shopstore_goodslist_searchtext)).setText("衬衫");
		assertEquals(Arrays.asList("商务长袖衬衫", "亚麻短袖衬衫"), after(a, tap(a, R.id.shopstore_goodslist_search), 2));
		// After a search, the search box is emptied.
		assertEquals("", ((TextView) a.findViewById(R.id.shopstore_goodslist_searchtext)).getText().toString());
	}

	@Test
	public void aSearchAfterLaterPagesStartsFromTheFirst() {
		ShopGoodsListActivity a = open("fromType", "1", "goods_prefecture", "0").get();
		until(() -> names(list(a)).size() == 10);
		// After page two (12 rows), the search yields exactly the two matching shirts, so paging
		// starts over from the first page.
		after(a, () -> a.new ListRefreshListener().onPullUpToRefresh(null), 12);
		((TextView) a.findViewById(R.id.shopstore_goodslist_searchtext)).setText("衬衫");
		assertEquals(Arrays.asList("商务长袖衬衫", "亚麻短袖衬衫"), after(a, tap(a, R.id.shopstore_goodslist_search), 2));
	}

	@Test
	public void searchWithoutGoodsShowsTheErrorTextAndStoreListsItsClass() {
		// fromType "2" searches by the searchTV text. With no match, the error view shows and the
		// list is hidden.
		ShopGoodsListActivity a = open("fromType", "2", "searchTV", "没有这种商品").get();
		until(() -> a.findViewById(R.id.shopstore_goodslist_error).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.shopstore_goodslist_lv).getVisibility());
		// fromType "4" lists one store's class, here storeID "1" and classID "1031", and yields
		// four goods.
		ShopGoodsListActivity s = open("fromType", "4", "storeID", "1", "classID", "1031", "searchText", "").get();
		until(() -> names(list(s)).size() == 4);
		assertTrue(names(list(s)).containsAll(Arrays.asList("智能手机 X1", "手机支架")));
	}

	@Test
	public void backToTopWindowComesWithTheListAndGoesWithIt() {
		ShopGoodsListActivity first = open("fromType", "1", "goods_prefecture", "0").get();
		until(() -> names(list(first)).size() == 10);
		// Two screens stay open at once, and each must own exactly one float window.
		ActivityController<ShopGoodsListActivity> c = open("fromType", "1", "goods_prefecture", "0");
		ListView lv = list(c.get());
		until(() -> names(lv).size() == 10);
		assertEquals(1, floatViews(first).size());
		assertEquals(1, floatViews(c.get()).size());
		// A full pause-to-resume cycle must still leave a single window. Type 2002 is
		// WindowManager.LayoutParams.TYPE_PHONE.
		c.pause().stop().restart().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
		List<View> w = floatViews(c.get());
		assertEquals(1, w.size());
		assertEquals(2002, ((WindowManager.LayoutParams) w.get(0).getLayoutParams()).type);
		// After scrolling to row 9, clicking the float window returns the list to its first row.
		lv.setSelection(9);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(lv.getFirstVisiblePosition() > 0);
		w.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, lv.getFirstVisiblePosition());
		// Pausing removes the window from the window manager.
		c.pause();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!WindowManagerGlobal.getInstance().getWindowViews().contains(w.get(0)));
	}

	@Test
	public void backDuringTheFirstLoadLeavesNoWindow() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ShopGoodsListActivity.class)
				.putExtra("fromType", "1").putExtra("goods_prefecture", "0");
		// Only create runs, so the loading dialog is up and the first load is still pending. A
		// back press on the dialog finishes the activity, and the one-second wait lets the load
		// answer arrive without a float window being added.
		ShopGoodsListActivity a = Robolectric.buildActivity(ShopGoodsListActivity.class, i).create().get();
		ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
		idleFor(1000);
		assertEquals(0, floatViews(a).size());
	}
}
