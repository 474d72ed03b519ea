/*
 * Tests the integral mall home page against the shared server. It waits for two banners and ten
 * goods, then pages the scroll view until the "无产品" toast. A banner and a list row must both open
 * goods 13. An empty search is refused, and a real search passes its extras to
 * ShopGoodsListActivity, whose results are checked.
 */
package com.mivitra.view;

import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mivitra.TestServer;
import com.mivitra.data.ShopGoodsBean;
import com.mivitra.shop.GoodsInfo;
import com.mivitra.shop.R;
import java.lang.reflect.Field;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntegralMallTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	static int rows(ListView lv) {
		// The raw adapter count is used, with no header unwrapping.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
	}

	// what a pull up does on release: the listener the screen set
	@SuppressWarnings({ "rawtypes", "unchecked" })
	static void pull(PullToRefreshBase v) throws Exception {
		// The listener sits in a private library field, so reflection reads it before it is
		// invoked.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener) f.get(v)).onRefresh(v);
	}

	@Test
	public void bannersGoodsPagingAndSearch() throws Exception {
		IntegralHomePageActivity a = Robolectric.buildActivity(IntegralHomePageActivity.class).setup().get();
		GridView banners = a.findViewById(R.id.integral_homepage_banners);
		ListView lv = a.findViewById(R.id.integral_homepage_listview);
		// Both asynchronous loads must finish: the banner adapter and the first ten goods.
		until(() -> banners.getAdapter() != null && rows(lv) == 10);
		assertEquals(2, banners.getAdapter().getCount());
		assertEquals("曲奇饼干礼盒", ((ShopGoodsBean) lv.getAdapter().getItem(0)).getGoods_name());

		PullToRefreshScrollView sv = a.findViewById(R.id.integral_scrollView);
		pull(sv);
		// The second page adds one item. A third pull adds nothing and toasts, so the count stays
		// at 11.
		until(() -> rows(lv) == 11);
		pull(sv);
		until(() -> "无产品".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(11, rows(lv));

		banners.getAdapter().getView(0, null, banners).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(GoodsInfo.class.getName(), i.getComponent().getClassName());
		// The banner's path ends with "GoodsID=13", and row 4 of the list carries the same goods
		// id, "13", in its own extra.
		assertTrue(i.getStringExtra("path").endsWith("GoodsID=13"));
		lv.getAdapter().getView(4, null, lv).performClick();
		assertEquals("13", shadowOf(a).getNextStartedActivity().getStringExtra("goods_id"));

		a.findViewById(R.id.integral_homepage_search).performClick();
		// An empty search only toasts and starts no activity.
		assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		((TextView) a.findViewById(R.id.integral_homepage_searchtext)).setText("积分兑换");
		a.findViewById(R.id.integral_homepage_search).performClick();
		i = shadowOf(a).getNextStartedActivity();
		assertEquals("1", i.getStringExtra("fromType"));
		assertEquals("积分兑换", i.getStringExtra("search"));
		assertEquals("2", i.getStringExtra("goods_prefecture"));
		// The search intent is handed straight to the list screen, which must show seven goods,
		// each named with the query as a prefix.
		ShopGoodsListActivity l = Robolectric.buildActivity(ShopGoodsListActivity.class, i).setup().get();
		ListView found = GoodsListSortFilterTest.list(l);
		until(() -> GoodsListSortFilterTest.names(found).size() == 7);
		assertTrue(GoodsListSortFilterTest.names(found).stream().allMatch(n -> n.startsWith("积分兑换")));
	}
}
