/*
 * Robolectric tests of the store detail screen and the route screens it opens, against the test
 * server. Before each test a fixed position and city are written into MapActivity's static fields,
 * so no location lookup is needed. details opens MapStoreInfoActivity for a uid, either an own
 * store or a map place, and waits for the name or the error view. next waits for a started
 * activity, checks its class and builds it. The tests cover phones, the feedback link, load
 * failures, walking steps, bus routes gated on GPS, and a place out of route range.
 */
package com.mivitra.map;

import static com.mivitra.map.MapNearbyTest.text;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import com.baidu.mapapi.model.LatLng;
import com.mivitra.TestServer;
import com.mivitra.adapter.MapNearbylvAdapter;
import com.mivitra.data.UserRelated;
import com.mivitra.map.entity.StoreInfo;
import com.mivitra.shop.R;
import java.util.Arrays;
import java.util.Map;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapPlaceRouteTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Before
	public void located() {
		// These fields are static and shared by every screen in the JVM, so they are set again
		// before each test.
		MapActivity.latitude = 22.543;
		MapActivity.longitude = 114.058;
		MapActivity.city = "深圳";
	}

	static MapStoreInfoActivity details(String uid, boolean baidu) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MapStoreInfoActivity.class).putExtra("store_uid", uid).putExtra("isBaidu", baidu);
		MapStoreInfoActivity a = Robolectric.buildActivity(MapStoreInfoActivity.class, i).setup().get();
		// Waits for either outcome, so unknown ids return as soon as the error view shows instead
		// of timing out.
		until(() -> text(a, R.id.map_storeinfo_store_name).length() > 0 || a.findViewById(R.id.map_storeinfo_eeor).getVisibility() == View.VISIBLE);
		return a;
	}

	static <T extends Activity> T next(Activity from, Class<T> c) {
		// Route screens start after background route searches, so the helper waits first; peek
		// leaves the intent queued for the get below.
		until(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent i = shadowOf(from).getNextStartedActivity();
		// Comparing class names makes a wrong screen fail here, not later during setup.
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	@Test
	public void anOwnStoreShowsItsSourceBriefAndPhone() {
		MapStoreInfoActivity a = details("4", false);
		assertEquals("康宁药房", text(a, R.id.map_storeinfo_store_name));
		assertEquals("来自样例网", text(a, R.id.map_storeinfo_store_from));
		assertEquals("商家暂时没有提供", text(a, R.id.map_storeinfo_store_price));
		assertEquals("0755-88880004", text(a, R.id.map_storeinfo_store_phoneNum));
		// An own store with only a landline hides the mobile field.
		assertEquals(View.GONE, a.findViewById(R.id.map_storeinfo_store_phoneNum_mobile).getVisibility());
		a.findViewById(R.id.map_storeinfo_store_phoneNum).performClick();
		assertEquals("tel:0755-88880004", shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void aPlaceSplitsItsPhonesAndLinksToFeedbackAndAnUnknownOneFails() {
		// Map place sz01 has both a landline and a mobile, each shown and dialled on its own.
		MapStoreInfoActivity a = details("sz01", true);
		assertEquals("福中大药房", text(a, R.id.map_storeinfo_store_name));
		assertEquals("0755-82001001", text(a, R.id.map_storeinfo_store_phoneNum));
		assertEquals("13800138001", text(a, R.id.map_storeinfo_store_phoneNum_mobile));
		a.findViewById(R.id.map_storeinfo_store_phoneNum_mobile).performClick();
		assertEquals("tel:13800138001", shadowOf(a).getNextStartedActivity().getDataString());
		a.findViewById(R.id.map_storeinfo_store_infoerror).performClick();
		Intent f = shadowOf(a).getNextStartedActivity();
		assertEquals(SubmitMsgActivity.class.getName(), f.getComponent().getClassName());
		assertEquals("sz01", f.getStringExtra("storeID"));
		assertEquals("信息报错", f.getStringExtra("msg_title"));

		// Unknown ids of either kind, map place or own store, show the failure text.
		assertEquals("加载失败", text(details("sz99", true), R.id.map_storeinfo_eeor));
		assertEquals("加载失败", text(details("999", false), R.id.map_storeinfo_eeor));
	}

	@Test
	public void aWalkingRouteStepsThroughItsNodes() {
		MapStoreInfoActivity a = details("sz01", true);
		a.findViewById(R.id.map_storeinfo_store_walking).performClick();
		MapWalkingActivity w = next(a, MapWalkingActivity.class);
		assertEquals("从起点出发,向北步行244米", text(w, R.id.walking_tishi));
		// Three taps step through the two nodes and wrap back to the first; the button keeps its
		// next-segment label throughout.
		for (String step : new String[] { "向北步行244米", "向西步行174米,到达终点", "向北步行244米" }) {
			w.findViewById(R.id.walking_down).performClick();
			assertEquals(step, text(w, R.id.walking_tishi));
		}
		assertEquals("下一路段", text(w, R.id.walking_down));
	}

	@Test
	public void busRoutesListThenOneRouteSteppedThroughWithGps() {
		MapStoreInfoActivity a = details("sz13", true);
		a.findViewById(R.id.map_storeinfo_store_tran).performClick();
		MapSelectTransitActivity s = next(a, MapSelectTransitActivity.class);
		ListView lv = s.findViewById(R.id.select_transit_list);
		// The server offers two bus routes for sz13; the second is checked by its title and
		// summary format.
		assertEquals(2, lv.getCount());
		@SuppressWarnings("unchecked")
		Map<String, String> second = (Map<String, String>) lv.getItemAtPosition(1);
		assertEquals("11路", second.get("title"));
		// The summary holds whole numbers for total metres, stops ridden and approximate minutes.
		assertTrue(second.get("content"), second.get("content").matches("全程\\d+米,乘车\\d+站,全程耗时大约\\d+分钟"));
		lv.performItemClick(null, 1, 1);
		MapTransitActivity t = next(s, MapTransitActivity.class);
		assertEquals(second.get("content"), text(t, R.id.walking_tishi));
		LocationManager gps = (LocationManager) t.getSystemService(Context.LOCATION_SERVICE);
		// With GPS off, stepping is refused with a toast; once it is on, the same tap moves to the
		// first step of the chosen route.
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		t.findViewById(R.id.walking_down).performClick();
		assertEquals("请打开GPS", ShadowToast.getTextOfLatestToast());
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		t.findViewById(R.id.walking_down).performClick();
		assertEquals("下一路段", text(t, R.id.walking_down));
		// UserRelated.TRANSIT_LINES holds the routes the list showed, so index 1 is the row that
		// was tapped.
		assertEquals(UserRelated.TRANSIT_LINES.get(1).getAllStep().get(0).getInstructions(), text(t, R.id.walking_tishi));
	}

	@Test
	public void aPlaceTooFarHasNoWalkingOrBusRoute() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// A Guangzhou place roughly 100 km from the Shenzhen position that located sets.
		StoreInfo far = new StoreInfo("越秀区北京路328号", "广州市", true, new LatLng(23.126, 113.269), "北京路小吃店", "", "", "0", "gz03", "1", "0", true, "");
		MapNearbylvAdapter ad = new MapNearbylvAdapter(a, Arrays.asList(far), a);
		View row = ad.getView(0, null, new ListView(a));
		row.findViewById(R.id.map_nearby_lv_item_type_one).performClick();
		until(() -> "暂无路线".equals(ShadowToast.getTextOfLatestToast()));
		row.findViewById(R.id.map_nearby_lv_item_type_two).performClick();
		until(() -> "暂无公交路线".equals(ShadowToast.getTextOfLatestToast()));
		// Neither tap starts a screen; each only shows its toast.
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}
}
