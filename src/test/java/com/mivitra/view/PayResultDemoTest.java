/*
 * The first test opens PayResultOkActivity, waits for its grid, fetches the recommended goods
 * straight from the server, and compares the grid's count and its second cell with that list. It
 * then checks the order-info and back buttons. The second test hands HTML to WeiXinPayOfWeb in the
 * "url" extra, checks that the page loads that HTML as data, and checks that a tapped link is
 * loaded as a URL.
 */
package com.mivitra.view;

import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import com.mivitra.TestServer;
import com.mivitra.WebPage;
import com.mivitra.data.GoodsRecommendData;
import com.mivitra.shop.GoodsInfo;
import com.mivitra.shop.R;
import com.mivitra.shop.UserOrderInfo;
import com.mivitra.utils.NetWorkUtils;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The demo result screens: recommended goods after a payment, and a WeChat pay page handed in as HTML. */
@RunWith(RobolectricTestRunner.class)
public class PayResultDemoTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Test
	public void theResultScreenRecommendsGoodsThatOpenTheirDetails() {
		PayResultOkActivity a = Robolectric.setupActivity(PayResultOkActivity.class);
		GridView g = a.findViewById(R.id.pay_result_ok_lv);
		until(() -> g.getAdapter() != null);
		List<GoodsRecommendData> r = new NetWorkUtils().getRecommendedGoods();
		// At least two goods are needed so that position 1 exists in the grid.
		assertTrue(r.size() > 1);
		assertEquals(r.size(), g.getAdapter().getCount());
		// The cell's click must carry the goods_id of the matching entry in the server's list.
		g.getAdapter().getView(1, null, g).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(GoodsInfo.class.getName(), i.getComponent().getClassName());
		assertEquals(r.get(1).getGoods_id(), i.getStringExtra("goods_id"));
		a.findViewById(R.id.pay_result_ok_orderinfo).performClick();
		i = shadowOf(a).getNextStartedActivity();
		assertEquals(UserOrderInfo.class.getName(), i.getComponent().getClassName());
		// The order-info button opens UserOrderInfo with state "1".
		assertEquals("1", i.getStringExtra("state"));
		a.findViewById(R.id.pay_result_ok_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void theWeChatPageShowsTheHtmlItIsHandedAndFollowsItsLinks() {
		String html = "<p>微信支付</p><a href=\"http://127.0.0.1/index.php?app=member\">返回</a>";
		WeiXinPayOfWeb a = Robolectric.buildActivity(WeiXinPayOfWeb.class, new Intent().putExtra("url", html)).setup().get();
		// The WebView is the only child placed in the activity's content view.
		WebView w = (WebView) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(html, shadowOf(w).getLastLoadDataWithBaseURL().data);
		// Tapping the link through WebPage.tap should make the WebView load that exact URL.
		WebPage.tap(w, "http://127.0.0.1/index.php?app=member");
		assertEquals("http://127.0.0.1/index.php?app=member", shadowOf(w).getLastLoadedUrl());
	}
}
