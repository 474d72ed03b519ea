/*
 * Tests the statement screen MyConsume, opened with a fromType extra that chooses the statement
 * ("1" gives "余额明细", "5" gives "返佣明细"). open waits for either rows or the error view. reload runs
 * an action and waits for a new adapter, and signs checks every row's amount prefix. The first
 * test pages to the end, applies the in, out and all filters, repeats paging after pull-downs and
 * opens a row's detail. The second test checks that an empty filter shows the error text.
 */
package com.mivitra.view;

import static com.mivitra.Wallet.login;
import static com.mivitra.Wallet.num;
import static com.mivitra.Wallet.of;
import static com.mivitra.Wallet.text;
import static com.mivitra.Wallet.toast;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivitra.TestServer;
import com.mivitra.Wallet;
import com.mivitra.shop.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyConsumeTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	static MyConsume open(String fromType) {
		MyConsume a = Robolectric.buildActivity(MyConsume.class, new Intent().putExtra("fromType", fromType)).setup().get();
		// Loading ends in one of two ways: a list adapter appears or the error view is shown.
		until(() -> rows(a) != null || a.findViewById(R.id.myconsume_error).getVisibility() == View.VISIBLE);
		return a;
	}

	static PullToRefreshListView list(MyConsume a) {
		return a.findViewById(R.id.myconsume_listview);
	}

	static ListAdapter rows(MyConsume a) {
		return Wallet.rows(list(a));
	}

	static String cell(MyConsume a, int row, int id) {
		return ((TextView) rows(a).getView(row, null, list(a).getRefreshableView()).findViewById(id)).getText().toString();
	}

	// a filter or a pull down loads page one anew
	static void reload(MyConsume a, Runnable r) {
		ListAdapter old = rows(a);
		r.run();
		// The wait compares adapter references, so it ends only when the filter or pull-down
		// installs a new adapter object.
		until(() -> rows(a) != old);
	}

	static void signs(MyConsume a, String sign) {
		// A non-empty list is required first, so that an empty list cannot pass the sign check.
		assertTrue(rows(a).getCount() > 0);
		for (int i = 0; i < rows(a).getCount(); i++)
			assertTrue(cell(a, i, R.id.textView2).startsWith(sign));
	}

	@Test
	public void balanceStatementPagesFiltersAndShowsARowsDetail() {
		login("test");
		MyConsume a = open("1");
		assertEquals("余额明细", text(a, R.id.myconsume_title));
		// The shown balance and the server's price are compared as numbers through num.
		assertEquals(num(of("test").getPrice()), num(text(a, R.id.myconsume_monery)), 0.001);
		assertEquals(10, rows(a).getCount());
		while (true) {
			int n = rows(a).getCount(), shown = ShadowToast.shownToastCount();
			a.onPullUpToRefresh(list(a));
			// The toast count grows with every toast, even a repeated text, so the end of paging
			// is always noticed.
			until(() -> rows(a).getCount() > n || ShadowToast.shownToastCount() > shown);
			// A pull that adds no rows means the toast came instead, so paging has reached its
			// end.
			if (rows(a).getCount() == n)
				break;
		}
		assertTrue(rows(a).getCount() > 10);
		assertEquals("没有新记录了", toast());
		reload(a, () -> ((RadioButton) a.findViewById(R.id.myconsume_select_pay_in)).setChecked(true));
		signs(a, "+");
		reload(a, () -> ((RadioButton) a.findViewById(R.id.myconsume_select_pay_out)).setChecked(true));
		signs(a, "-");
		reload(a, () -> ((RadioButton) a.findViewById(R.id.myconsume_select_all)).setChecked(true));
		// Two rounds of page one (10 rows), a pull-up and a pull-down show that a pull-down resets
		// paging to page one.
		for (int i = 0; i < 2; i++) {
			assertEquals(10, rows(a).getCount());
			a.onPullUpToRefresh(list(a));
			until(() -> rows(a).getCount() > 10);
			reload(a, () -> a.onPullDownToRefresh(list(a)));
		}
		String detail = cell(a, 0, R.id.textView3);
		rows(a).getView(0, null, list(a).getRefreshableView()).performClick();
		// Clicking a row shows its textView3 text as the dialog message.
		assertEquals(detail, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aFilterWithNoRowsShowsTheErrorText() {
		login("test");
		MyConsume a = open("5");
		assertEquals("返佣明细", text(a, R.id.myconsume_title));
		((RadioButton) a.findViewById(R.id.myconsume_select_pay_out)).setChecked(true);
		until(() -> a.findViewById(R.id.myconsume_error).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list(a).getVisibility());
	}
}
