/*
 * Tests TempActivity, a WebView screen opened with a "url" extra. The extra URL is loaded with app
 * parameters appended, and the session id is added only for the shop's own domain. A link to the
 * member-center page closes the screen with RESULT_OK and sets UserRelated.isEditInfo. Other links
 * load in place, and alipays: links are not loaded.
 */
package com.mivitra.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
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

/** A logged-in web page; reaching the member page closes it with a result. */
@RunWith(RobolectricTestRunner.class)
public class TopUpWebPageTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	static TempActivity open(String url) {
		return Robolectric.buildActivity(TempActivity.class, new Intent().putExtra("url", url)).setup().get();
	}

	static WebView web(TempActivity a) {
		return a.findViewById(R.id.temp_webview);
	}

	@Test
	public void theShopsPageCarriesTheSessionAndTheMemberPageEndsIt() throws Exception {
		Wallet.login("test");
		// Clearing the static flag first shows that reaching the member page is what sets it.
		UserRelated.isEditInfo = false;
		String url = Api.DOMAINNAME + "index.php?app=my_greens_money&act=topup";
		TempActivity a = open(url);
		// The shop's own domain gets the session id added, but no member id, unlike the scan
		// screen.
		assertEquals(url + "&appaction=yes&memberstate=no&sessionid=" + UserRelated.sid + "&WapState=Yes", shadowOf(web(a)).getLastLoadedUrl());
		Map<String, String> l = WebPage.links(web(a));
		WebPage.tap(web(a), l.get("首页"));
		// The home link loads in place and the screen stays open.
		assertEquals(l.get("首页"), shadowOf(web(a)).getLastLoadedUrl());
		assertFalse(a.isFinishing());
		WebPage.tap(web(a), l.get("会员中心"));
		assertTrue(a.isFinishing());
		// Reaching the member page finishes the screen with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(UserRelated.isEditInfo);
	}

	@Test
	public void anotherHostGetsNoSessionAndAlipayLinksAreNotLoaded() {
		Wallet.login("test");
		TempActivity a = open("http://www.other.example/pay.php?id=1");
		// Another host gets the same parameters without sessionid.
		assertEquals("http://www.other.example/pay.php?id=1&appaction=yes&memberstate=no&WapState=Yes", shadowOf(web(a)).getLastLoadedUrl());
		WebPage.tap(web(a), "alipays://platformapi/startapp?appId=1");
		// The alipays: link is not loaded; the last URL is unchanged and the screen stays open.
		assertEquals("http://www.other.example/pay.php?id=1&appaction=yes&memberstate=no&WapState=Yes", shadowOf(web(a)).getLastLoadedUrl());
		assertFalse(a.isFinishing());
	}
}
