/*
 * Tests the store list opened by category or by keyword in a city. open always sets the city, then
 * adds extras given as name-value pairs; name reads a store's title from a row, unwrapping the
 * pull-to-refresh list that rows is given. One test pages, refreshes and searches; the other
 * covers no match and a request that fails outright.
 */
package com.mivitra.view;

import static com.mivitra.view.StoreUi.rows;
import static com.mivitra.view.StoreUi.toast;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.mivitra.TestServer;
import com.mivitra.shop.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Stores by category or keyword. */
@RunWith(RobolectricTestRunner.class)
public class StoreHomePageClassListActivityTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	static StoreHomePageClassListActivity open(String... extras) {
		// cityName is put first, so a later "cityName" pair replaces it.
		Intent i = new Intent().putExtra("cityName", "深圳");
		// Pairs are read two at a time: ("type", "1", "url", "2") puts type=1 then url=2; an odd
		// count throws on the missing value.
		for (int k = 0; k < extras.length; k += 2)
			i.putExtra(extras[k], extras[k + 1]);
		return Robolectric.buildActivity(StoreHomePageClassListActivity.class, i).setup().get();
	}

	static String name(View list, int row) {
		// getView is given the inner ListView as parent, not the pull-to-refresh wrapper.
		ListView lv = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list).getRefreshableView();
		return ((TextView) rows(list).getView(row, null, lv).findViewById(R.id.store_list_item_title)).getText().toString();
	}

	@Test
	public void aCategorysStoresPagedToTheEndThenAKeywordSearch() throws Exception {
		StoreHomePageClassListActivity a = open("type", "1", "url", "2");
		View list = a.findViewById(R.id.store_page_list_lv);
		until(() -> rows(list) != null && rows(list).getCount() == 2);
		assertEquals("米维官方商城", name(list, 0));
		assertEquals("悦享咖啡", name(list, 1));
		StoreUi.pull(list, true);
		until(() -> toast("已无更多商品了"));
		// A one-element array lets the anonymous observer set a flag that the lambda below can
		// read.
		boolean[] refreshed = { false };
		// Added after paging, so only the pull-down refresh can set the flag.
		rows(list).registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				refreshed[0] = true;
			}
		});
		StoreUi.pull(list, false);
		// The count is already 2, so without the flag the wait would end before the refresh ran.
		until(() -> refreshed[0] && rows(list).getCount() == 2);
		a.findViewById(R.id.store_page_list_search).performClick();
		assertTrue(toast("请输入关键词"));
		((TextView) a.findViewById(R.id.store_page_list_searchtext)).setText("咖啡");
		a.findViewById(R.id.store_page_list_search).performClick();
		until(() -> rows(list).getCount() == 1);
		assertEquals("悦享咖啡", name(list, 0));
		ListView lv = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list).getRefreshableView();
		rows(list).getView(0, null, lv).performClick();
		// The single match opens its store, id "3".
		assertEquals("3", shadowOf(a).getNextStartedActivity().getStringExtra("storeID"));
	}

	@Test
	public void noMatchShowsTheEmptyNoteAndAFailedRequestClosesTheScreen() {
		StoreHomePageClassListActivity a = open("type", "0", "key", "无此店");
		until(() -> a.findViewById(R.id.store_page_list_error).getVisibility() == View.VISIBLE);
		// With no match the list is hidden and the error note shown instead.
		assertEquals(View.GONE, a.findViewById(R.id.store_page_list_lv).getVisibility());
		// A space inside the keyword still gives a normal empty result, unlike the city case
		// below.
		StoreHomePageClassListActivity c = open("type", "0", "key", "咖 啡");
		until(() -> c.findViewById(R.id.store_page_list_error).getVisibility() == View.VISIBLE);
		// a city the request line cannot carry fails the request itself
		StoreHomePageClassListActivity b = open("type", "0", "key", "咖啡", "cityName", "深 圳");
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络异常", shadowOf(d).getMessage().toString());
		// The negative button closes the screen.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		until(b::isFinishing);
	}
}
