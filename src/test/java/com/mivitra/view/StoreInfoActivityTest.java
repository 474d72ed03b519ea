/*
 * Tests a store's page: tab counts and paging, the introduction, an empty tab, an unknown store,
 * search and categories, collecting and sharing. open waits until the store name is filled, so
 * every test starts with the base info loaded. Tabs are fragments: tab finds the one of a class
 * that is not hidden, and tabList clicks a tab's radio button and waits until that fragment shows
 * a list or its error note. menu opens a bottom popup and lists its row texts, and pick taps a row
 * of the latest popup and checks that it closed.
 */
package com.mivitra.view;

import static com.mivitra.view.StoreUi.rows;
import static com.mivitra.view.StoreUi.toast;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.mivitra.TestServer;
import com.mivitra.data.ShopCollectionListData;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.R;
import com.mivitra.shop.UserLogin;
import com.mivitra.utils.NetWorkUtils;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** A store's shop, search and categories in it, collect and share it. */
@RunWith(RobolectricTestRunner.class)
public class StoreInfoActivityTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	static StoreInfoActivity open(String id) {
		StoreInfoActivity a = Robolectric.buildActivity(StoreInfoActivity.class, new Intent().putExtra("storeID", id)).setup().get();
		// The name stays empty until the base info arrives.
		until(() -> text(a, R.id.store_storename).length() > 0);
		return a;
	}

	static String text(StoreInfoActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	// the count a tab's label shows, e.g. "20\n全部商品"
	static int count(StoreInfoActivity a, int radio) {
		// parseInt fails if the label does not start with digits, so this suits only the tab
		// labels.
		return Integer.parseInt(text(a, radio).split("\n")[0]);
	}

	// the shown tab's view
	static View tab(StoreInfoActivity a, Class<?> c) {
		// Fragments of other classes and hidden ones are skipped; if none matches, the test fails
		// naming the class.
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (c.isInstance(f) && !f.isHidden())
				return f.getView();
		throw new AssertionError(c + " not shown");
	}

	static View tabList(StoreInfoActivity a, int radio, Class<?> c) {
		a.findViewById(radio).performClick();
		// Either outcome ends the wait: an adapter on the list, or the error note shown for an
		// empty tab.
		until(() -> rows(tab(a, c).findViewById(R.id.store_all_goods_lv)) != null || tab(a, c).findViewById(R.id.store_all_goods_error).isShown());
		return tab(a, c);
	}

	static List<String> menu(StoreInfoActivity a, int button) {
		a.findViewById(button).performClick();
		// The popup is the most recent one the application knows, so menu must be called right
		// after its button opens it.
		ListView l = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.store_bottom_menu_lv);
		List<String> r = new ArrayList<>();
		for (int i = 0; i < l.getCount(); i++)
			r.add(((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.textView1)).getText().toString());
		return r;
	}

	static void pick(int row) {
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView l = w.getContentView().findViewById(R.id.store_bottom_menu_lv);
		// The row index serves as both position and id.
		l.performItemClick(null, row, row);
		// A pick must dismiss the popup.
		assertFalse(w.isShowing());
	}

	@Test
	public void shopTabsWithCountsPagingAndIntroduction() {
		StoreInfoActivity a = open("1");
		assertEquals("米维官方商城", text(a, R.id.store_storename));
		int total = count(a, R.id.store_rb_allgoods), news = count(a, R.id.store_rb_newgoods), sells = count(a, R.id.store_rb_sell);
		// The label's total must equal the goods count the server reports for store 1.
		assertEquals(new NetWorkUtils().getStoreBaseInfo("1").getGoodsCount(), String.valueOf(total));
		until(() -> rows(tab(a, StoreHomeFragment.class).findViewById(R.id.store_home_listview)) != null);
		// The home tab shows a first page of ten.
		assertEquals(10, rows(tab(a, StoreHomeFragment.class).findViewById(R.id.store_home_listview)).getCount());
		View all = tabList(a, R.id.store_rb_allgoods, StoreAllGoddsFragment.class);
		// Each press loads ten more up to the total: with 23 goods the first press expects 20, the
		// second min(23, 30) = 23, then shown = 30 ends the loop; with ten or fewer it does not
		// run.
		for (int shown = 10; shown < total; shown += 10) {
			all.findViewById(R.id.store_all_goods_loadnext).performClick();
			// A fresh local each pass, so the lambda can capture it.
			int next = Math.min(total, shown + 10);
			until(() -> rows(all.findViewById(R.id.store_all_goods_lv)).getCount() == next);
		}
		// One press past the end shows the no-more toast, puts the same text on the button and
		// leaves the count at the total.
		all.findViewById(R.id.store_all_goods_loadnext).performClick();
		until(() -> toast("没有更多商品了"));
		assertEquals("没有更多商品了", ((TextView) all.findViewById(R.id.store_all_goods_loadnext)).getText().toString());
		assertEquals(total, rows(all.findViewById(R.id.store_all_goods_lv)).getCount());
		// The new and best-selling tabs show only their first page, at most ten.
		assertEquals(Math.min(10, news), rows(tabList(a, R.id.store_rb_newgoods, StoreNesGoodsFragment.class).findViewById(R.id.store_all_goods_lv)).getCount());
		assertEquals(Math.min(10, sells), rows(tabList(a, R.id.store_rb_sell, StoreSellFragment.class).findViewById(R.id.store_all_goods_lv)).getCount());
		assertEquals("[商家导航, 店铺介绍]", menu(a, R.id.store_abstract).toString());
		// Row 1 is the introduction, which opens its own screen.
		pick(1);
		Intent i = shadowOf(a).getNextStartedActivity();
		StoreAbstarctActivity intro = Robolectric.buildActivity(StoreAbstarctActivity.class, i).setup().get();
		ShadowWebView w = shadowOf((WebView) intro.findViewById(R.id.store_abstarct_web));
		until(() -> w.getLastLoadDataWithBaseURL() != null);
		assertTrue(w.getLastLoadDataWithBaseURL().data.contains("米维官方商城，正品保障。"));
	}

	@Test
	public void anEmptyTabAnUnknownStoreAndAMissingIntroduction() {
		// Store 5 has no best sellers, so the tab shows its error note.
		View sell = tabList(open("5"), R.id.store_rb_sell, StoreSellFragment.class);
		assertTrue(sell.findViewById(R.id.store_all_goods_error).isShown());
		Robolectric.buildActivity(StoreInfoActivity.class, new Intent().putExtra("storeID", "999")).setup();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("获取失败,请稍后重试", shadowOf(d).getMessage().toString());
		// The introduction of an unknown store toasts and closes itself.
		StoreAbstarctActivity intro = Robolectric.buildActivity(StoreAbstarctActivity.class, new Intent().putExtra("storeID", "999")).setup().get();
		until(() -> toast("暂无简介") && intro.isFinishing());
		// The dialog from the unknown store stays open until here and is dismissed with its
		// positive button.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void searchAndCategoriesInTheStore() {
		StoreInfoActivity a = open("1");
		a.findViewById(R.id.store_search).performClick();
		assertTrue(toast("请输入要搜索的商品"));
		((TextView) a.findViewById(R.id.store_searchtext)).setText("智能");
		a.findViewById(R.id.store_search).performClick();
		Intent s = shadowOf(a).getNextStartedActivity();
		assertEquals(ShopGoodsListActivity.class.getName(), s.getComponent().getClassName());
		// The extras joined with "|": from type 4, store 1, an empty class id and the text; a null
		// class id would print "null" here, so it must be an empty string.
		assertEquals("4|1||智能", s.getStringExtra("fromType") + "|" + s.getStringExtra("storeID") + "|" + s.getStringExtra("classID") + "|" + s.getStringExtra("searchText"));
		assertEquals("[零食, 饮品, 服饰, 手机, 家电, 美妆]", menu(a, R.id.store_classification).toString());
		pick(2);
		// Row 2 of the category menu carries class id 102.
		assertEquals("102", shadowOf(a).getNextStartedActivity().getStringExtra("classID"));
		StoreInfoActivity none = open("4");
		// A store without categories shows a single placeholder row, and picking it starts
		// nothing.
		assertEquals("[暂无分类]", menu(none, R.id.store_classification).toString());
		pick(0);
		assertNull(shadowOf(none).getNextStartedActivity());
	}

	@Test
	public void collectThenCollectAgainToUncollect() {
		// Logged out, the collect button asks for a login for result instead of collecting.
		UserRelated.user_login = false;
		StoreInfoActivity a = open("2");
		a.findViewById(R.id.store_collect).performClick();
		assertEquals(UserLogin.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// A new member has no collections, so the collected store is the first entry and removing
		// it leaves none.
		StoreUi.freshMember();
		int n = Integer.parseInt(text(a, R.id.store_collections));
		a.findViewById(R.id.store_collect).performClick();
		until(() -> toast("收藏成功"));
		// The collection count label rises by one, and falls back after uncollecting.
		assertEquals(String.valueOf(n + 1), text(a, R.id.store_collections));
		List<ShopCollectionListData> mine = new NetWorkUtils().getShopCollectionInfo(UserRelated.sid, UserRelated.id, "1").getList();
		assertEquals("2", mine.get(0).getItem_id());
		a.findViewById(R.id.store_collect).performClick();
		until(() -> toast("取消收藏成功"));
		assertEquals(String.valueOf(n), text(a, R.id.store_collections));
		// With nothing collected the collection request yields null, not an empty list.
		assertNull(new NetWorkUtils().getShopCollectionInfo(UserRelated.sid, UserRelated.id, "1"));
	}

	@Test
	public void shareShowsTheStoresLinkAndText() {
		StoreInfoActivity a = open("1");
		a.findViewById(R.id.store_share).performClick();
		String m = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// The share dialog's message carries the store's welcome text and its link with id 1.
		assertTrue(m.contains("米维官方商城欢迎您，了解更多店铺和产品信息，详情点击http://shop.example/index.php?app=store&id=1"));
	}
}
