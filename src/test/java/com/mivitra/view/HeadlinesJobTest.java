/*
 * Pages the headline list through NoticeListActivity's own refresh listener. The first page has 10
 * rows and a pull-up adds 2 more, reaching 12. The next pull-up toasts that nothing is left, and a
 * pull-down resets to 10 before paging to 12 again. Clicking the last row opens a detail whose
 * index extra, once passed to WebViewActivity, shows the matching title.
 */
package com.mivitra.view;

import static com.mivitra.Wallet.until;
import static com.mivitra.JobSteps.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivitra.TestServer;
import com.mivitra.shop.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeadlinesJobTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Test
	public void headlinesPageToTheEndAndARowOpensItsDetail() throws Exception {
		NoticeListActivity a = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
		PullToRefreshListView p = (PullToRefreshListView) a.findViewById(R.id.notice_list);
		ListView l = p.getRefreshableView();
		// The header count is read once and used below to turn a data index into an adapter
		// position.
		int header = l.getHeaderViewsCount();
		until(() -> rows(l) == 10);
		// The inner listener class is created on the activity directly, and its callbacks are
		// called as the list would call them.
		NoticeListActivity.ListRefreshListener pull = a.new ListRefreshListener();
		pull.onPullUpToRefresh(p);
		until(() -> rows(l) == 12);
		pull.onPullUpToRefresh(p);
		waitForToast("已无更多商品了");
		pull.onPullDownToRefresh(p);
		until(() -> rows(l) == 10);
		pull.onPullUpToRefresh(p);
		until(() -> rows(l) == 12);
		// Adapter positions include header rows, so position 11 + header is data row 11 (the
		// twelfth row), the index the intent must carry.
		l.performItemClick(null, 11 + header, 0);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(11, i.getIntExtra("index", -1));
		WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
		assertEquals("客服时间调整", ((TextView) w.findViewById(R.id.webview_title)).getText().toString());
	}

	private static int rows(ListView l) {
		// Header and footer rows are subtracted so only data rows count, and the count is 0 before
		// any adapter is set.
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}
}
