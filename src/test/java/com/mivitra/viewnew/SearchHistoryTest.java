/*
 * Robolectric tests of SearchActivity's search box and its saved history. search types the text,
 * clicks the search button and returns the intent of the next activity Robolectric recorded, or
 * null when none started. history reads the "Record" string set of the "search_view" preferences,
 * or an empty set when it is absent. The first test follows a search into ShopGoodsListActivity,
 * then reuses and clears the history; the second checks that blank and offline searches start
 * nothing and store nothing.
 */
package com.mivitra.viewnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivitra.TestServer;
import com.mivitra.Wallet;
import com.mivitra.myview.TagListView;
import com.mivitra.shop.R;
import com.mivitra.view.GoodsListSortFilterTest;
import com.mivitra.view.ShopGoodsListActivity;
import java.util.Collections;
import java.util.Set;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	static SearchActivity open() {
		return Robolectric.buildActivity(SearchActivity.class).setup().get();
	}

	static Intent search(SearchActivity a, String text) {
		((TextView) a.findViewById(R.id.search_edittext)).setText(text);
		a.findViewById(R.id.search_searchbtn).performClick();
		// getNextStartedActivity also removes the intent it returns, so each call sees only what
		// was started since the last call.
		return shadowOf(a).getNextStartedActivity();
	}

	static Set<String> history() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("search_view", Context.MODE_PRIVATE)
				.getStringSet("Record", Collections.<String>emptySet());
	}

	@Test
	public void searchOpensTheListAndIsKeptReusedAndCleared() {
		SearchActivity a = open();
		assertEquals(View.VISIBLE, a.findViewById(R.id.search_error).getVisibility());
		// The surrounding spaces are trimmed before the query goes out, so the searchTV extra
		// holds the bare text.
		Intent i = search(a, " 手机 ");
		assertEquals(ShopGoodsListActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("2", i.getStringExtra("fromType"));
		assertEquals("手机", i.getStringExtra("searchTV"));
		assertTrue(a.isFinishing());
		ShopGoodsListActivity l = Robolectric.buildActivity(ShopGoodsListActivity.class, i).setup().get();
		ListView lv = ((PullToRefreshListView) l.findViewById(R.id.shopstore_goodslist_lv)).getRefreshableView();
		Wallet.until(() -> GoodsListSortFilterTest.names(lv).size() == 2);
		assertTrue(GoodsListSortFilterTest.names(lv).contains("智能手机 X1"));
		// A second search from a fresh activity adds a second, different entry, which gives the
		// size 2 checked next.
		search(open(), "积分");
		assertEquals(2, history().size());

		a = open();
		TagListView tags = a.findViewById(R.id.tagview1);
		assertEquals(2, tags.getChildCount());
		// The intent's searchTV is compared with the tapped tag's own text, so the check holds
		// whichever order the two entries come in.
		TextView tag = (TextView) tags.getChildAt(1);
		tag.performClick();
		assertEquals(tag.getText().toString(), shadowOf(a).getNextStartedActivity().getStringExtra("searchTV"));

		a.findViewById(R.id.search_clear).performClick();
		assertEquals(0, tags.getChildCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.search_error).getVisibility());
		assertTrue(history().isEmpty());
	}

	@Test
	public void emptyOrOfflineSearchIsRefusedAndNotKept() {
		SearchActivity a = open();
		// Text made only of spaces counts as empty, so nothing starts and the intent is null.
		assertNull(search(a, "   "));
		assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertNull(search(a, "手机"));
		assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
		assertTrue(history().isEmpty());
	}
}
