/*
 * Runs Robolectric tests of a goods item's review list against the test server, which is started
 * once for the class. reviews opens the goods screen through another test's helper, taps its
 * review area and builds the activity that the tap started. pullUp calls the list's refresh
 * listener directly in place of a drag gesture. One test pages through the reviews until the
 * all-loaded toast appears, and the other checks that goods without reviews show the empty text
 * instead of the list.
 */
package com.mivitra.shop;

import static com.mivitra.Wallet.until;
import static com.mivitra.JobSteps.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivitra.TestServer;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A goods item's reviews, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class GoodsReviewsTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	static WareAppraiseActivity reviews(String goods) throws Exception {
		GoodsInfo g = GoodsInfoJobsTest.open(goods, "2");
		g.findViewById(R.id.goodsinfo_evalayout).performClick();
		// The review screen is built from whatever intent the click recorded, so the
		// goodsinfo_evalayout click has to start an activity for this to work.
		return Robolectric.buildActivity(WareAppraiseActivity.class, shadowOf(g).getNextStartedActivity()).setup().get();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	static void pullUp(PullToRefreshListView v) throws Exception {
		// Reads the library's private mOnRefreshListener field by name, so renaming that field
		// throws NoSuchFieldException; the raw cast covers the listener's generic type.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener) f.get(v)).onRefresh(v);
	}

	@Test
	public void reviewsComePageByPageUntilAllAreShown() throws Exception {
		WareAppraiseActivity w = reviews("1");
		PullToRefreshListView v = w.findViewById(R.id.ware_appraise_listview);
		ListView l = v.getRefreshableView();
		until(() -> l.getAdapter() != null);
		// Headers and footers are subtracted so only data rows are counted; the first page holds
		// 10 of them.
		assertEquals(10, l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount());
		pullUp(v);
		waitForToast("加载完成");
		// One more page brings the data rows to 12, so the second page adds 2, and the last row
		// sits at the header count plus 11.
		assertEquals(12, l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount());
		Map<?, ?> last = (Map<?, ?>) l.getAdapter().getItem(l.getHeaderViewsCount() + 11);
		assertEquals("test|面料舒服，颜色好看。", last.get("buyer_name") + "|" + last.get("comment"));
		// A pull with nothing left to fetch must show the all-loaded toast instead of adding rows.
		pullUp(v);
		waitForToast("已加载全部评价");
	}

	@Test
	public void noReviewsShowTheEmptyText() throws Exception {
		WareAppraiseActivity w = reviews("2");
		// Waits for the empty text to become shown, then requires the list itself to be GONE, not
		// merely empty.
		until(() -> w.findViewById(R.id.ware_appraise_log).isShown());
		assertTrue(w.findViewById(R.id.ware_appraise_listview).getVisibility() == View.GONE);
	}
}
