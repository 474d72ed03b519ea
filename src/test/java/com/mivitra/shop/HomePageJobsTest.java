/*
 * Tests of MainActivity's home page against TestServer. home() logs the user out, builds the
 * activity, and waits until the quick-entry grid has 8 cells and the recommended grid has 10.
 * entry renders one quick-entry cell so a test can click it, and dragToBottom scrolls to the end
 * and sends an upward drag that asks for the next page. The tests then cover the banners and
 * paging, where each quick entry leads, the daily sign-in, the double-press back, and leaving the
 * page before the slow-network timer fires.
 */
package com.mivitra.shop;

import static com.mivitra.JobSteps.login;
import static com.mivitra.Wallet.until;
import static com.mivitra.JobSteps.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import com.mivitra.TestServer;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.view.ShopGoodsListActivity;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomePageJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private MainActivity m;

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Before
	public void home() throws Exception {
		// UserRelated is static and shared across tests, so it is reset here; with no login,
		// entries 5 and 6 lead to UserLogin.
		UserRelated.user_login = false;
		m = Robolectric.buildActivity(MainActivity.class).setup().get();
		until(() -> grid(R.id.homepage_fast).getCount() == 8 && grid(R.id.homepage_gridview).getCount() == 10);
	}

	private GridView grid(int id) {
		return (GridView) m.findViewById(id);
	}

	private View entry(int position) {
		GridView g = grid(R.id.homepage_fast);
		return g.getAdapter().getView(position, null, g);
	}

	private void dragToBottom() {
		ScrollView s = (ScrollView) m.findViewById(R.id.homepage_scrollview);
		// Scrolling by the child's full height goes past the end, and the ScrollView clamps this
		// at the bottom.
		s.scrollTo(0, s.getChildAt(0).getHeight());
		long t = SystemClock.uptimeMillis();
		// The four events run down at y 900, move to 600, move to 300, then up at 300, 100 ms
		// apart (t, t+100, t+200, t+300). This makes a 600 px upward drag while the view sits at
		// its bottom.
		float[] y = { 900, 600, 300, 300 };
		int[] a = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < a.length; i++)
			s.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, a[i], 10, y[i], 0));
	}

	@Test
	public void homePageShowsItsPartsAndPagesRecommendedGoodsToTheEnd() throws Exception {
		until(() -> ((ViewPager) m.findViewById(R.id.homepage_viewpager)).getAdapter() != null);
		assertEquals(3, ((ViewPager) m.findViewById(R.id.homepage_viewpager)).getAdapter().getCount());
		assertEquals("春季新品上市，全场包邮", ((TextView) m.findViewById(R.id.homepage_news_top)).getText().toString());
		until(() -> m.findViewById(R.id.homepage_banner5).getVisibility() == View.VISIBLE);
		dragToBottom();
		// One drag loads the second page, which takes the grid from 10 to 17 cells. A second drag
		// gets the "没有商品了" toast and leaves the count at 17.
		until(() -> grid(R.id.homepage_gridview).getCount() == 17);
		dragToBottom();
		waitForToast("没有商品了");
		assertEquals(17, grid(R.id.homepage_gridview).getCount());
	}

	@Test
	public void quickEntriesLeadWhereTheirNamesSay() throws Exception {
		// Each row holds the entry position, the expected activity class and the expected
		// goods_prefecture extra. null means the extra is absent, as for the two entries that go
		// to login.
		String[][] want = { { "1", ShopGoodsListActivity.class.getName(), "0" }, { "3", ShopGoodsListActivity.class.getName(), "3" },
				{ "5", UserLogin.class.getName(), null }, { "6", UserLogin.class.getName(), null } };
		for (String[] w : want) {
			entry(Integer.parseInt(w[0])).performClick();
			Intent i = shadowOf(app).getNextStartedActivity();
			assertEquals(w[1], i.getComponent().getClassName());
			assertEquals(w[2], i.getStringExtra("goods_prefecture"));
		}
		entry(7).performClick();
		assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dailySignInShowsTheRewardAndTheServerRecordsIt() throws Exception {
		// Every media data source gets a 1000 ms duration and no preparation delay, so media
		// playback under Robolectric can complete.
		ShadowMediaPlayer.setMediaInfoProvider(d -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The nanoTime suffix gives each run a fresh account, so the server sees a first sign-in
		// every time.
		String name = "sign" + System.nanoTime();
		new NetWorkUtils().getUserRegisterCode(name, "13912345678", "s@example.com", "123456");
		// Entry 6 opens the login screen while logged out. JobSteps.login completes it, and then
		// the second tap signs in.
		entry(6).performClick();
		login(shadowOf(app).getNextStartedActivity(), name, "123456");
		entry(6).performClick();
		PopupWindow p = shadowOf(app).getLatestPopupWindow();
		assertEquals("已签到,赠送您20个红包", ((TextView) p.getContentView().findViewById(R.id.tv_tip)).getText().toString());
		// The server records the sign-in from the app's own thread, so the test polls a fresh
		// login until isSignIn reports it.
		until(() -> new NetWorkUtils().postDataLogin(name, "123456").isSignIn());
		assertEquals("20", new NetWorkUtils().postDataLogin(name, "123456").getRedpacket());
		p.getContentView().findViewById(R.id.btn_ikow).performClick();
		assertFalse(p.isShowing());
		assertTrue(UserRelated.user_isSignIn);
	}

	@Test
	public void backWarnsFirstAndWarnsAgainOnceTheTwoSecondWindowHasPassed() throws Exception {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		m.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		int shown = ShadowToast.shownToastCount();
		// Sleeping 2300 ms outlasts the two-second window. The second press is then treated as a
		// first press again: one more toast, and the activity keeps running.
		Thread.sleep(2300);
		m.dispatchKeyEvent(back);
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertFalse(m.isFinishing());
	}

	@Test
	public void leavingBeforeTheSlowNetworkNoteFailsNoThread() throws Exception {
		List<Throwable> died = new CopyOnWriteArrayList<>();
		Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
		// A process-wide handler collects uncaught exceptions from any thread. It is restored in
		// finally, so later tests keep the previous handler.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> died.add(e));
		try {
			Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
			// The 2500 ms wait outlasts the slow-network note's delay on the destroyed activity,
			// so any failure on that thread lands in died.
			Thread.sleep(2500);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(was);
		}
		assertEquals(Collections.emptyList(), died);
	}
}
