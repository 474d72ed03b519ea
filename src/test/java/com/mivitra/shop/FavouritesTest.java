/*
 * Tests MainActivity's favourites tab (radio 2). It shows a store list and, after the switch
 * button, a goods list, both in a PullToRefreshListView whose inner ListView wraps the data
 * adapter with header and footer views. Favourites are seeded through OrderTabsTest's shared
 * NetWorkUtils N, and that class's pull drives paging. Helpers unwrap the HeaderViewListAdapter so
 * positions and counts match data rows, and names joins goods or store names by item type. Toast
 * text is the main signal for the end of paging, deletes and failures.
 */
package com.mivitra.shop;

import static com.mivitra.shop.OrderTabsTest.N;
import static com.mivitra.shop.OrderTabsTest.pull;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Checkable;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivitra.TestServer;
import com.mivitra.data.CollectionData;
import com.mivitra.data.ShopCollectionListData;
import com.mivitra.data.UserRelated;
import com.mivitra.view.StoreInfoActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Favourite stores and goods, with paging and delete; each row opens its store or goods. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	static MainActivity tab() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		a.findViewById(R.id.main_radio2).performClick();
		// The tab is ready when the empty view is shown, or when the list is shown with at least
		// one data row. && binds tighter than ||, so the row count only matters in the list case.
		until(() -> a.findViewById(R.id.huhuhu).isShown() || a.findViewById(R.id.user_shop_listview).isShown() && rows(a).getCount() > 0);
		return a;
	}

	static ListAdapter rows(MainActivity a) {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.user_shop_listview)).getRefreshableView();
		// Unwrapping leaves out header and footer rows. Null is returned while no adapter is set,
		// which the goods-list wait relies on.
		return lv.getAdapter() == null ? null : ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	static View row(MainActivity a, int i) {
		return rows(a).getView(i, null, ((PullToRefreshListView) a.findViewById(R.id.user_shop_listview)).getRefreshableView());
	}

	static String names(MainActivity a) {
		String s = "";
		for (int i = 0; i < rows(a).getCount(); i++) {
			Object o = rows(a).getItem(i);
			// CollectionData items give goods names; any other item is cast to
			// ShopCollectionListData for a store name, so an item of another type would throw.
			s += (i > 0 ? "," : "") + (o instanceof CollectionData ? ((CollectionData) o).getGoods_name() : ((ShopCollectionListData) o).getStore_name());
		}
		return s;
	}

	@Test
	public void favouriteStoresAndGoodsPageOpenAndDelete() throws Exception {
		OrderTabsTest.member(0);
		for (int g = 1; g <= 11; g++)
			N.getAddCollectData(UserRelated.sid, UserRelated.id, "" + g);
		N.getCollectStoreData(UserRelated.sid, UserRelated.id, "1");
		N.getCollectStoreData(UserRelated.sid, UserRelated.id, "3");
		MainActivity a = tab();
		PullToRefreshListView lv = a.findViewById(R.id.user_shop_listview);
		// The two stores give two rows, and the click on row 0 below shows that store 3 comes
		// first.
		assertEquals("悦享咖啡,米维官方商城", names(a));
		pull(lv);
		// With both stores shown, a pull only brings the no-more toast.
		until(() -> "已无更多收藏".equals(ShadowToast.getTextOfLatestToast()));
		row(a, 0).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(StoreInfoActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("3", i.getStringExtra("storeID"));
		row(a, 0).findViewById(R.id.user_shop_collection_item_delete).performClick();
		until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("米维官方商城", names(a));

		a.findViewById(R.id.user_shop_switch_r1).performClick();
		// Eleven goods were collected and the first page holds ten, in the order the server
		// returns them.
		until(() -> rows(a) != null && rows(a).getCount() == 10);
		assertTrue(names(a), names(a).endsWith("快充数据线,智能手机 X1,休闲夹克,商务长袖衬衫,纯棉圆领T恤"));
		pull(lv);
		// The raw ListView count includes headers and footers, so eleven data rows make 11 plus
		// those counts.
		until(() -> lv.getRefreshableView().getCount() == 11 + lv.getRefreshableView().getHeaderViewsCount() + lv.getRefreshableView().getFooterViewsCount());
		assertTrue(names(a).endsWith("纯棉圆领T恤,春季碎花连衣裙"));
		pull(lv);
		until(() -> "已无更多收藏".equals(ShadowToast.getTextOfLatestToast()));
		// Row 10, the eleventh, opens goods 1.
		row(a, 10).performClick();
		i = shadowOf(a).getNextStartedActivity();
		assertEquals(GoodsInfo.class.getName(), i.getComponent().getClassName());
		assertEquals("1", i.getStringExtra("goods_id"));
		row(a, 0).findViewById(R.id.collectonDelectImageView).performClick();
		until(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// After one goods delete, both the adapter and the server list drop to ten.
		assertEquals(10, rows(a).getCount());
		assertEquals(10, N.postCollectionDatas(UserRelated.sid, UserRelated.id, "").size());
	}

	@Test
	public void noFavouritesLeadHomeAndAFailedDeleteOrNoNetworkSaysSo() throws Exception {
		OrderTabsTest.member(0);
		MainActivity a = tab();
		// With no favourites, the empty view shows for stores and then, after the switch, for
		// goods. Tapping it checks the home tab.
		assertTrue(a.findViewById(R.id.huhuhu).isShown());
		a.findViewById(R.id.user_shop_switch_r1).performClick();
		until(() -> a.findViewById(R.id.huhuhu).isShown());
		a.findViewById(R.id.huhuhu).performClick();
		assertTrue(((Checkable) a.findViewById(R.id.main_radio0)).isChecked());

		N.getCollectStoreData(UserRelated.sid, UserRelated.id, "2");
		N.getAddCollectData(UserRelated.sid, UserRelated.id, "21");
		MainActivity b = tab();
		// The store favourite is removed on the server first, so the on-screen delete fails with
		// 删除失败 and the row stays.
		N.getShopCollectionDeleteResult(UserRelated.sid, UserRelated.id, "2");
		row(b, 0).findViewById(R.id.user_shop_collection_item_delete).performClick();
		until(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("鲜味中餐馆", names(b));
		b.findViewById(R.id.user_shop_switch_r1).performClick();
		until(() -> names(b).equals("双人粤式套餐"));
		// The same is done for goods, where the toast is 记录不存在 and the row stays.
		N.postGoodsSollectDelData(UserRelated.sid, UserRelated.id, "21");
		row(b, 0).findViewById(R.id.collectonDelectImageView).performClick();
		until(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("双人粤式套餐", names(b));

		// With no active network, leaving the tab and coming back gives the network-check toast.
		shadowOf((ConnectivityManager) b.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		b.findViewById(R.id.main_radio0).performClick();
		b.findViewById(R.id.main_radio2).performClick();
		until(() -> "请检查网络状态".equals(ShadowToast.getTextOfLatestToast()));
	}
}
