/*
 * Tests walk from goods item 9's store entry through a confirm dialog into BNavigatorActivity.
 * They then drive the guide screen by finding shown TextViews whose text starts with a label and
 * clicking them, idling the main looper after each tap. External storage is marked mounted before
 * each test; one test removes it, or points it at a missing folder, to see the refusal toasts.
 */
package com.mivitra.map;

import static com.mivitra.Wallet.until;
import static com.mivitra.JobSteps.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.nplatform.comapi.map.MapController;
import com.mivitra.TestServer;
import com.mivitra.shop.GoodsInfo;
import com.mivitra.shop.GoodsInfoJobsTest;
import java.io.File;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** From a store goods item to the route-guide screen, and on it day/night, space search and picked points. */
@RunWith(RobolectricTestRunner.class)
public class NavigateByCarTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Before
	public void sdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	static Activity navigator() throws Exception {
		GoodsInfo g = GoodsInfoJobsTest.open("9", "1");
		g.findViewById(com.mivitra.shop.R.id.goodsinfo_store_childtile).performClick();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("是否开始导航?", shadowOf(d).getMessage());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The navigator intent is not queued right after the confirm tap, so the helper polls
		// until it is.
		until(() -> shadowOf(g).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(BNavigatorActivity.class, shadowOf(g).getNextStartedActivity()).setup().get();
	}

	static View find(View v, String text) {
		// Matches by prefix and only shown views, so hidden panels with the same label are skipped
		// and labels with extra text still match.
		if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text) && v.isShown())
			return v;
		// Depth-first; the first match in child order wins.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null)
				return f;
		}
		return null;
	}

	static void tap(Activity a, String text) {
		// If nothing shown starts with the text, find returns null and the tap throws, failing the
		// test right there.
		find(a.getWindow().getDecorView(), text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean shows(Activity a, String text) {
		return find(a.getWindow().getDecorView(), text) != null;
	}

	static String route(Activity a) {
		// The route label is the text view starting with the start-point label, holding start, any
		// via point and end on separate lines.
		return ((TextView) find(a.getWindow().getDecorView(), "起点")).getText().toString();
	}

	static MapController map(Activity a) {
		// Depends on layout: the map controller is child 0 of the map label's parent.
		return (MapController) ((ViewGroup) find(a.getWindow().getDecorView(), "地图").getParent()).getChildAt(0);
	}

	@Test
	public void dayNightSwitchRestylesTheScreen() throws Exception {
		Activity a = navigator();
		assertEquals("起点: 广东省深圳市福田区福中三路市民中心\n终点: 米维官方商城", route(a));
		tap(a, "日夜切换");
		// Each switch toggles the map background between the dark night colour and the light day
		// colour.
		assertEquals(0xFF1E2A33, ((ColorDrawable) map(a).getBackground()).getColor());
		tap(a, "日夜切换");
		assertEquals(0xFFE6E2D6, ((ColorDrawable) map(a).getBackground()).getColor());
	}

	@Test
	public void spaceSearchFindsPlacesOrNoneAndLeaves() throws Exception {
		Activity a = navigator();
		tap(a, "沿途搜索");
		// The state name is read from the RouteGuideFSM singleton.
		assertEquals("SpaceSearch", RouteGuideFSM.getInstance().getCurrentState());
		tap(a, "加油站");
		until(() -> shows(a, "共找到1个结果"));
		assertTrue(shows(a, "莲花加油站"));
		tap(a, "餐饮");
		until(() -> shows(a, "附近没有找到结果"));
		ConnectivityManager c = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, a category tap gives the network-error toast instead of results.
		shadowOf(c).setActiveNetworkInfo(null);
		tap(a, "加油站");
		waitForToast("网络异常,请检查网络后重试");
		// Tapping the search entry again leaves space search for Car3D and hides its categories.
		tap(a, "沿途搜索");
		assertEquals("Car3D", RouteGuideFSM.getInstance().getCurrentState());
		assertTrue(!shows(a, "加油站"));
	}

	@Test
	public void pickAViaPointToConfirmThenANewEndOnTheMarker() throws Exception {
		Activity a = navigator();
		tap(a, "选途经点");
		assertTrue(shows(a, "点击地图选点"));
		// A click on the map picks a point, which appears in the route text as coordinates
		// starting with 114.
		map(a).performClick();
		assertTrue(shows(a, "设为途经点"));
		a.findViewById(R.id.btn_confirm_pickpoint).performClick();
		assertTrue(route(a), route(a).contains("途经点: (114.") && !shows(a, "点击地图选点"));
		tap(a, "改终点");
		map(a).performClick();
		tap(a, "设为终点");
		assertTrue(route(a), route(a).contains("终点: (114."));
		a.findViewById(R.id.btn_pickpoint_back).performClick();
		assertTrue(shows(a, "选途经点") && !shows(a, "点击地图选点"));
	}

	@Test
	public void noSdCardOrNoEngineFolderIsToldBeforeNavigating() throws Exception {
		// A missing SD card is reported as soon as the goods screen opens, before any navigation
		// tap.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		GoodsInfoJobsTest.open("9", "1");
		assertTrue(ShadowToast.showedToast("请检查SD卡是否已安装"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Mounted storage whose directory does not exist gives the init-failure toast instead.
		ShadowEnvironment.setExternalStorageDirectory(new File("/nonexistent/sd").toPath());
		GoodsInfoJobsTest.open("9", "1");
		assertTrue(ShadowToast.showedToast("导航初始化失败,请稍后重试!"));
	}
}
