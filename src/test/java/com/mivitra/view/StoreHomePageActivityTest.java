/*
 * Tests the store home screen: the located city's store list with paging, categories and banner,
 * choosing another city or district, starting without a located city, and search. Each test gets a
 * freshly built home from open, which waits until the store list shows five rows, so every test
 * starts from the first loaded page. choose drives the city picker as a separate activity and
 * feeds its result back into the home screen.
 */
package com.mivitra.view;

import static com.mivitra.view.StoreUi.rows;
import static com.mivitra.view.StoreUi.toast;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.mivitra.TestServer;
import com.mivitra.map.SelectCityActivity;
import com.mivitra.shop.GoodsInfo;
import com.mivitra.shop.R;
import com.mivitra.utils.Utils;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** The merchants home. */
@RunWith(RobolectricTestRunner.class)
public class StoreHomePageActivityTest {
	StoreHomePageActivity home;
	ListView list;

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Before
	public void open() {
		home = Robolectric.buildActivity(StoreHomePageActivity.class).setup().get();
		list = home.findViewById(R.id.store_homepage_listview);
		// rows may be null before the list has an adapter, hence the check ahead of getCount.
		until(() -> rows(list) != null && rows(list).getCount() == 5);
	}

	@Test
	public void locatedCitysStoresNearestFirstPagedToTheEnd() throws Exception {
		assertEquals("深圳", ((TextView) home.findViewById(R.id.store_homepage_city)).getText().toString());
		// The category view, read through rows like the list, has four entries.
		assertEquals(4, rows(home.findViewById(R.id.store_homepage_class)).getCount());
		TextView first = rows(list).getView(0, null, list).findViewById(R.id.store_list_item_title);
		assertEquals("米维官方商城", first.getText().toString());
		// Pulling up asks for the next page; the server has none, so the count stays at five.
		StoreUi.pull(home.findViewById(R.id.store_scrollView), true);
		until(() -> toast("没有商品了"));
		assertEquals(5, rows(list).getCount());
		rows(list).getView(1, null, list).performClick();
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(StoreInfoActivity.class.getName(), store.getComponent().getClassName());
		assertEquals("2", store.getStringExtra("storeID"));
		home.findViewById(R.id.store_homepage_banner_1).performClick();
		Intent goods = shadowOf(home).getNextStartedActivity();
		assertEquals(GoodsInfo.class.getName(), goods.getComponent().getClassName());
		// The banner opens a goods page whose path ends in the goods id.
		assertTrue(goods.getStringExtra("path").endsWith("GoodsID=21"));
	}

	@Test
	public void aChosenCityOrDistrictReloadsAndOneWithoutStoresIsTold() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Storage is marked mounted and hasDb is run for the region database before choose opens
		// the picker.
		new Utils().hasDb(RuntimeEnvironment.getApplication(), "ecm_region.db");
		// Kept so the final wait needs a new adapter; the old one already has five rows and would
		// end the wait at once.
		ListAdapter before = rows(list);
		choose(0, 0, 0);
		// District 0 is the whole city, so nothing follows the slash.
		assertEquals("北京/", ((TextView) home.findViewById(R.id.store_homepage_city)).getText().toString());
		until(() -> toast("该区域没有商家!，请切换到别的城市,进行查看"));
		choose(1, 1, 1);
		assertEquals("深圳/福田区", ((TextView) home.findViewById(R.id.store_homepage_city)).getText().toString());
		until(() -> rows(list) != before && rows(list).getCount() == 5);
	}

	@Test
	public void withoutALocatedCityACityCanStillBeChosen() {
		// An empty location.city leads to the no-location toast; the finally block clears it so
		// later tests locate normally.
		System.setProperty("location.city", "");
		try {
			StoreHomePageActivity h = Robolectric.buildActivity(StoreHomePageActivity.class).setup().get();
			until(() -> toast("不能定位到当前所在位置,可能是定位权限被禁止了"));
			h.findViewById(R.id.store_homepage_city).performClick();
			// The city label still opens the picker, with the same request code 0 that choose
			// expects.
			assertEquals(0, shadowOf(h).getNextStartedActivityForResult().requestCode);
		} finally {
			System.clearProperty("location.city");
		}
	}

	// taps the city label, then in the picker a province, a city and a district (0 = 全城), and hands its answer back
	void choose(int... rows) {
		home.findViewById(R.id.store_homepage_city).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(0, asked.requestCode);
		SelectCityActivity pick = Robolectric.buildActivity(SelectCityActivity.class, asked.intent).setup().get();
		ListView l = pick.findViewById(R.id.select_city_list);
		// One item click per level, in order: province, city, then district.
		for (int r : rows)
			l.performItemClick(null, r, r);
		// The picker must have set RESULT_OK by the last click, or the home screen never gets the
		// choice.
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		// receiveResult hands the picker's result intent to the home screen's result callback, as
		// a return from the picker would.
		shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
	}

	@Test
	public void searchRefusesEmptyTextAndOpensTheStoreSearchInTheCity() {
		home.findViewById(R.id.store_homepage_search).performClick();
		assertTrue(toast("请输入搜索的内容"));
		TextView box = home.findViewById(R.id.store_homepage_searchtext);
		box.setText(" 咖啡 ");
		home.findViewById(R.id.store_homepage_search).performClick();
		Intent i = shadowOf(home).getNextStartedActivity();
		assertEquals(StoreHomePageClassListActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("0", i.getStringExtra("type"));
		// The spaces around the keyword are trimmed; the city is the located one.
		assertEquals("咖啡", i.getStringExtra("key"));
		assertEquals("深圳", i.getStringExtra("cityName"));
		// The box is emptied once the search has started.
		assertEquals("", box.getText().toString());
	}
}
