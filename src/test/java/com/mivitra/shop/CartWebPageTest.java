/*
 * Hosts a ShoppingPage fragment inside MainActivity and checks that its web view loads the cart
 * URL for the current sid. It also checks how taps on the page's links are routed. Goods links
 * start GoodsInfo for a result, the home and member-centre links check main-screen tabs, and a
 * plain shop URL loads in place. The static main field is set by host and read by checked, so host
 * must run first in each test. A second test checks that with no active network nothing is loaded
 * and the network error toast appears.
 */
package com.mivitra.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.RadioButton;
import com.mivitra.Buyer;
import com.mivitra.TestServer;
import com.mivitra.Wallet;
import com.mivitra.WebPage;
import com.mivitra.api.Api;
import com.mivitra.data.UserRelated;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The cart as a web page, hosted on the main screen whose tabs its links switch. */
@RunWith(RobolectricTestRunner.class)
public class CartWebPageTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	static MainActivity main;

	static ShoppingPage host() {
		main = Robolectric.setupActivity(MainActivity.class);
		ShoppingPage p = new ShoppingPage();
		main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, p).commit();
		// Idling runs the committed transaction, so getView() is non-null when the caller reads
		// it.
		shadowOf(Looper.getMainLooper()).idle();
		return p;
	}

	static boolean checked(int id) {
		return ((RadioButton) main.findViewById(id)).isChecked();
	}

	@Test
	public void theCartPageListsTheCartAndItsLinksLeadToGoodsHomeAndMine() throws Exception {
		Buyer.join(0, 0, false);
		Buyer.add(2, 0, 1);
		Buyer.add(3, 0, 2);
		WebView w = host().getView().findViewById(R.id.webView1);
		assertEquals(Api.SHOPPING_URL + UserRelated.sid, shadowOf(w).getLastLoadedUrl());
		String goods = null;
		// The goods link is found by label prefix, so any text after the name is ignored; goods
		// stays null if nothing matches.
		for (Map.Entry<String, String> l : WebPage.links(w).entrySet())
			if (l.getKey().startsWith("商务长袖衬衫"))
				goods = l.getValue();
		assertTrue(WebPage.links(w).keySet().toString().contains("纯棉圆领T恤"));
		WebPage.tap(w, goods);
		ShadowActivity.IntentForResult g = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(GoodsInfo.class.getName(), g.intent.getComponent().getClassName());
		// Goods id 3 goes out as the goods_id extra with request code 0, and the tap also sets
		// UserRelated.type to "3".
		assertEquals("3", g.intent.getStringExtra("goods_id"));
		assertEquals(0, g.requestCode);
		assertEquals("3", UserRelated.type);
		// The web view stays on the cart URL after the goods tap.
		assertEquals(Api.SHOPPING_URL + UserRelated.sid, shadowOf(w).getLastLoadedUrl());
		((RadioButton) main.findViewById(R.id.main_radio1)).setChecked(true);
		WebPage.tap(w, WebPage.links(w).get("首页"));
		assertTrue(checked(R.id.main_radio0));
		WebPage.tap(w, WebPage.links(w).get("会员中心"));
		assertTrue(checked(R.id.main_radio4));
		// A shop URL with no special route loads in the web view itself.
		WebPage.tap(w, Api.DOMAINNAME + "index.php");
		assertEquals(Api.DOMAINNAME + "index.php", shadowOf(w).getLastLoadedUrl());
	}

	@Test
	public void offlineItOnlySaysSo() {
		Wallet.login("test");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		WebView w = host().getView().findViewById(R.id.webView1);
		assertNull(shadowOf(w).getLastLoadedUrl());
		assertEquals(main.getString(R.string.network_error_msg), Wallet.toast());
	}
}
