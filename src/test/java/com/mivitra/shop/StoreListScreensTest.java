/*
 * Tests the two store lists. StoreListActivity shows the server page in a WebView: a store link
 * opens the native store page, and other links load in place. StoreListPage is a native
 * pull-to-refresh list with search and paging, whose rows open StorePage. The last test also
 * checks a search with no match and a launch with no network.
 */
package com.mivitra.shop;

import static com.mivitra.Wallet.rows;
import static com.mivitra.Wallet.toast;
import static com.mivitra.Wallet.type;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivitra.TestServer;
import com.mivitra.WebPage;
import com.mivitra.api.Api;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** All stores, as a web page and as a native list with search and paging; a store opens its page. */
@RunWith(RobolectricTestRunner.class)
public class StoreListScreensTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	static PullToRefreshListView list(StoreListPage a) {
		return a.findViewById(R.id.store_list_listview);
	}

	/**
	 * Inflates row i with no convertView and reads its store name text.
	 */
	static String name(StoreListPage a, int i) {
		View row = rows(list(a)).getView(i, null, list(a).getRefreshableView());
		return ((TextView) row.findViewById(R.id.store_list_listview_item_storename)).getText().toString();
	}

	@Test
	public void theWebListOpensAStoreNativelyAndLoadsOtherLinksInPlace() throws Exception {
		StoreListActivity a = Robolectric.setupActivity(StoreListActivity.class);
		WebView w = a.findViewById(R.id.store_list_web);
		// The web screen loads Api.STORE_LIST_URL at start.
		assertEquals(Api.STORE_LIST_URL, shadowOf(w).getLastLoadedUrl());
		Map<String, String> l = WebPage.links(w);
		assertEquals("[米维官方商城, 鲜味中餐馆, 悦享咖啡, 康宁药房, 丽人美容馆, 首页, 会员中心]", l.keySet().toString());
		WebPage.tap(w, l.get("悦享咖啡"));
		// A store link opens a native screen with that store's id instead of loading in the
		// WebView.
		assertEquals("3", shadowOf(a).getNextStartedActivity().getStringExtra("store_id"));
		WebPage.tap(w, l.get("首页"));
		assertEquals(l.get("首页"), shadowOf(w).getLastLoadedUrl());
		// A store link with an empty id does not count as a store and loads in place, starting
		// nothing.
		WebPage.tap(w, Api.DOMAINNAME + "index.php?app=store&id=");
		assertEquals(Api.DOMAINNAME + "index.php?app=store&id=", shadowOf(w).getLastLoadedUrl());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void theNativeListSearchesPagesAndOpensAStore() {
		StoreListPage a = Robolectric.setupActivity(StoreListPage.class);
		until(() -> rows(list(a)) != null);
		assertEquals(5, rows(list(a)).getCount());
		assertEquals("米维官方商城", name(a, 0));
		rows(list(a)).getView(2, null, list(a).getRefreshableView()).performClick();
		ShadowActivity.IntentForResult s = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(StorePage.class.getName(), s.intent.getComponent().getClassName());
		assertEquals("3", s.intent.getStringExtra("store_id"));
		// The store page is started for a result with request code 1.
		assertEquals(1, s.requestCode);
		// The query has spaces around it and still matches two stores.
		type(a, R.id.store_list_searchtext, " 馆 ");
		ListAdapter before = rows(list(a));
		a.findViewById(R.id.store_list_search).performClick();
		// The search installs a new adapter, so comparing references detects when it has finished.
		until(() -> rows(list(a)) != before);
		assertEquals(2, rows(list(a)).getCount());
		assertEquals("丽人美容馆", name(a, 1));
		// Counting toasts catches a new toast even if the same text was shown earlier.
		int shown = ShadowToast.shownToastCount();
		// Runs the page's own refresh listener directly, as a pull would. All results are already
		// shown, so only the no-more-data toast appears and the count stays at 2.
		a.new StoreListRefresh().onRefresh(list(a));
		until(() -> ShadowToast.shownToastCount() > shown);
		assertEquals("已无更多数据", toast());
		assertEquals(2, rows(list(a)).getCount());
	}

	@Test
	public void aSearchWithoutResultsKeepsTheListAndOfflineNothingLoads() throws Exception {
		StoreListPage a = Robolectric.setupActivity(StoreListPage.class);
		until(() -> rows(list(a)) != null);
		type(a, R.id.store_list_searchtext, "无此店");
		a.findViewById(R.id.store_list_search).performClick();
		// A search with no match changes nothing there to wait on, so the main looper is run for
		// about half a second (25 rounds of 20 ms) before the list is checked.
		for (int i = 0; i < 25; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(5, rows(list(a)).getCount());
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network info makes the screen see no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		StoreListPage off = Robolectric.setupActivity(StoreListPage.class);
		assertEquals(off.getString(R.string.network_error_msg), toast());
		// Offline, only the network error toast appears and no adapter is ever set.
		assertNull(list(off).getRefreshableView().getAdapter());
		off.findViewById(R.id.store_list_back).performClick();
		// The back button does not close the offline screen.
		assertFalse(off.isFinishing());
	}
}
