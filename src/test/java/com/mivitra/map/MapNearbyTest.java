/*
 * Robolectric tests of the nearby-map screens against the test server. MapActivity locates a city,
 * and a category cell or a keyword opens MapSearchResultActivity. There the list mixes the shop's
 * own stores, which names marks with an asterisk, with map places, twenty rows per page. The
 * helpers wait on the main looper through Wallet.until, because the app fills the screens from its
 * own threads. One test picks another city through SelectCityActivity and feeds its result back;
 * another blanks the location.city property to see the failure toast.
 */
package com.mivitra.map;

import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.mivitra.TestServer;
import com.mivitra.map.entity.StoreInfo;
import com.mivitra.shop.R;
import com.mivitra.utils.Utils;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapNearbyTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	/**
	 * MapActivity.city is a static field that the location result fills in; waiting on it makes
	 * later taps run with a known city.
	 */
	static MapActivity located() {
		MapActivity a = Robolectric.buildActivity(MapActivity.class).setup().get();
		until(() -> MapActivity.city != null && !MapActivity.city.isEmpty());
		return a;
	}

	// taps a category cell (0 the row's own icon, 1..9 its sub-items) of a map row and answers the screen it opens
	static Intent category(MapActivity a, int row, int cell) {
		ListView lv = a.findViewById(R.id.map_main_list);
		// cell indexes this three-entry array, so 0 to 2 are the values it accepts.
		int[] ids = { R.id.map_main_list_item_tv, R.id.map_main_list_item_one, R.id.map_main_list_item_two };
		lv.getAdapter().getView(row, null, lv).findViewById(ids[cell]).performClick();
		// Returns null when the tap started no activity, which the no-location test relies on.
		return shadowOf(a).getNextStartedActivity();
	}

	static MapSearchResultActivity results(Intent i) {
		MapSearchResultActivity r = Robolectric.buildActivity(MapSearchResultActivity.class, i).setup().get();
		// Ready once rows appear or the error text is set; an empty list with no error keeps
		// waiting until the ten-second timeout.
		until(() -> names(r).size() > 0 || text(r, R.id.map_search_error).length() > 0);
		return r;
	}

	static List<StoreInfo> rows(Activity r) {
		List<StoreInfo> l = new ArrayList<>();
		ListAdapter ad = ((ListView) r.findViewById(R.id.map_search_list)).getAdapter();
		// A null adapter, before results arrive, gives an empty list instead of throwing.
		for (int i = 0; ad != null && i < ad.getCount(); i++)
			l.add((StoreInfo) ad.getItem(i));
		return l;
	}

	static List<String> names(Activity r) {
		List<String> l = new ArrayList<>();
		// Own stores (getIsBaidu false) get a trailing asterisk so assertions can tell them from
		// map places.
		for (StoreInfo s : rows(r))
			l.add(s.getName() + (s.getIsBaidu() ? "" : "*"));
		return l;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void aCategoryListsOwnStoresFirstThenPlacesByPageAndAnotherCityCanBeChosen() {
		MapActivity a = located();
		assertEquals("深圳", text(a, R.id.map_main_city));
		Intent i = category(a, 0, 0);
		assertEquals("1", i.getStringExtra("cid"));
		MapSearchResultActivity r = results(i);
		// The first page is full at 20 rows, with the own store ahead of the places, out of two
		// pages.
		assertEquals(20, rows(r).size());
		assertEquals("鲜味中餐馆*", names(r).get(0));
		assertEquals("市民中心粤菜馆", names(r).get(1));
		assertEquals("第1/2页", text(r, R.id.map_search_pages));
		r.findViewById(R.id.map_search_next).performClick();
		// Paging reloads in the background, so the test waits for both the new label and the
		// shorter last page.
		until(() -> text(r, R.id.map_search_pages).equals("第2/2页") && rows(r).size() < 20);
		assertFalse(names(r).contains("鲜味中餐馆*"));
		r.findViewById(R.id.map_search_topPage).performClick();
		until(() -> text(r, R.id.map_search_pages).equals("第1/2页") && rows(r).size() == 20);

		// Storage is marked mounted before hasDb runs for ecm_region.db, ahead of opening the city
		// picker.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new Utils().hasDb(RuntimeEnvironment.getApplication(), "ecm_region.db");
		a.findViewById(R.id.map_main_city).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		SelectCityActivity s = Robolectric.buildActivity(SelectCityActivity.class, pick).setup().get();
		ListView lv = s.findViewById(R.id.select_city_list);
		// Taps province, city, then the whole-city entry by matching adapter items; each tap
		// replaces the list, so the search for the next name restarts at row 0.
		for (String name : new String[] { "广东省", "广州市", "全城" })
			for (int k = 0; k < lv.getCount(); k++)
				if (lv.getAdapter().getItem(k).equals(name)) {
					lv.performItemClick(null, k, k);
					break;
				}
		assertTrue(s.isFinishing());
		// Choosing the whole city returns an empty district.
		assertEquals("", shadowOf(s).getResultIntent().getStringExtra("district"));
		// Robolectric does not route the picker's result back by itself, so it is delivered to
		// MapActivity by hand.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(s).getResultIntent());
		assertEquals("广州 ", text(a, R.id.map_main_city));
		MapSearchResultActivity g = results(category(a, 3, 2));
		assertEquals("天河城大药房", names(g).get(0));
	}

	@Test
	public void aCategoryWithoutOwnStoresListsOnlyPlacesAndNothingFoundIsTold() {
		MapActivity a = located();
		MapSearchResultActivity r = results(category(a, 0, 2));
		assertEquals("[莲花山火锅城, 梅林火锅店, 南城火锅店]", names(r).toString());

		// A keyword and category id the server has no stores or places for must show the error
		// text, not an empty list.
		Intent i = new Intent(a, MapSearchResultActivity.class).putExtra("searchType", "list").putExtra("searchTV", "书店")
				.putExtra("cid", "1005").putExtra("city", "深圳");
		assertEquals("抱歉,未找到结果", text(results(i), R.id.map_search_error));
		// a chosen city that the map can't place
		for (String type : new String[] { "city", "list" })
			assertEquals("抱歉,未找到结果", text(results(new Intent(a, MapSearchResultActivity.class).putExtra("searchType", type)
					.putExtra("searchTV", "药房").putExtra("cid", "4").putExtra("city", "北京")), R.id.map_search_error));
	}

	@Test
	public void aKeywordSearchesOwnStoresThenPlacesAndAnEmptyOneIsRefused() {
		MapActivity a = located();
		a.findViewById(R.id.map_main_search).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.map_main_search_tv)).setText("药房");
		a.findViewById(R.id.map_main_search).performClick();
		MapSearchResultActivity r = results(shadowOf(a).getNextStartedActivity());
		assertEquals("[康宁药房*, 福中大药房, 东城大药房, 天河城大药房]", names(r).toString());
		assertEquals("药房", text(r, R.id.map_search_title));
	}

	@Test
	public void noCityFromTheLocationIsTold() {
		// Blanks the location.city system property for this test only; finally clears it so later
		// tests in the same JVM locate normally.
		System.setProperty("location.city", "");
		try {
			MapActivity a = Robolectric.buildActivity(MapActivity.class).setup().get();
			until(() -> "不能定位到当前所在位置,可能是定位权限被禁止了".equals(ShadowToast.getTextOfLatestToast()));
			// Resetting toasts lets the later assertion prove that the category tap itself showed
			// the message again.
			ShadowToast.reset();
			// Without a city, the category tap starts no screen.
			assertEquals(null, category(a, 3, 2));
			assertEquals("不能定位到当前所在位置,可能是定位权限被禁止了", ShadowToast.getTextOfLatestToast());
		} finally {
			System.clearProperty("location.city");
		}
	}
}
