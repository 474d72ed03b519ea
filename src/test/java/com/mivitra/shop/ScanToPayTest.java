/*
 * Tests the scan-to-pay screen, which opens the CaptureActivity scanner on launch; each test feeds
 * a scan result back to see where the scanned text leads. A shop-host link with app=erweimapay and
 * a store_id opens ScanPayActivity, where a balance payment is checked against the balance and the
 * newest consume record. A different host is refused with a toast. Other shop links load in the
 * screen's WebView with session parameters added, and a cancelled scan closes the screen.
 */
package com.mivitra.shop;

import static com.mivitra.Wallet.login;
import static com.mivitra.Wallet.num;
import static com.mivitra.Wallet.of;
import static com.mivitra.Wallet.text;
import static com.mivitra.Wallet.type;
import static com.mivitra.Wallet.toast;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import com.mivitra.TestServer;
import com.mivitra.WebPage;
import com.mivitra.data.MyConsumeInfoItem;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.view.ScanPayActivity;
import com.zxing.activity.CaptureActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanToPayTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	/**
	 * Checks that the first activity started is the scanner, then delivers the given result code
	 * with the scanned text as the "result" extra.
	 */
	static MyScanPayActivity scan(int result, String text) {
		MyScanPayActivity a = Robolectric.setupActivity(MyScanPayActivity.class);
		Intent capture = shadowOf(a).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
		shadowOf(a).receiveResult(capture, result, new Intent().putExtra("result", text));
		return a;
	}

	@Test
	public void aStoreLinkLeadsToPayingTheStoreByBalance() {
		// num turns the balance text into a number for the arithmetic below.
		double before = num(login("test").getPrice());
		MyScanPayActivity scan = scan(Activity.RESULT_OK, "https://www.shop.example/index.php?app=erweimapay&store_id=3");
		Intent next = shadowOf(scan).getNextStartedActivity();
		assertEquals("3", next.getStringExtra("storeID"));
		// After handing the store id to the pay screen, the scan screen finishes.
		assertTrue(scan.isFinishing());
		ScanPayActivity pay = Robolectric.buildActivity(ScanPayActivity.class, next).setup().get();
		// Waits for the store name to load before entering the amount and password.
		until(() -> text(pay, R.id.scan_pay_store_name).equals("悦享咖啡"));
		type(pay, R.id.scan_pay_monery, "25.5");
		type(pay, R.id.scan_pay_pass, "123456");
		pay.findViewById(R.id.scan_pay_submit).performClick();
		until(pay::isFinishing);
		assertEquals("支付成功", toast());
		// A tolerance of 0.001 absorbs floating-point error in before - 25.5.
		assertEquals(before - 25.5, num(of("test").getPrice()), 0.001);
		// The first consume record returned is expected to be this payment, with the scan-payment
		// title and a negative amount.
		MyConsumeInfoItem row = new NetWorkUtils().getConsumeInfo(UserRelated.sid, UserRelated.id, "1", "1", "1").getItemData().get(0);
		assertEquals("扫码支付", row.getIntegral_Title());
		assertEquals("-25.5", row.getIntegral_Count());
	}

	@Test
	public void otherLinksAreRefusedOrOpenedInTheWebViewAndACancelledScanCloses() {
		login("test");
		// The same query on another host over http is refused and starts nothing.
		MyScanPayActivity a = scan(Activity.RESULT_OK, "http://www.other.example/index.php?app=erweimapay&store_id=3");
		assertEquals("无法识别,请重新扫描!", toast());
		assertNull(shadowOf(a).getNextStartedActivity());
		a = scan(Activity.RESULT_OK, "https://www.shop.example/index.php?app=store&id=2");
		// The session id and member id come from the login above and are appended after the
		// scanned URL's own query.
		assertEquals("https://www.shop.example/index.php?app=store&id=2&appaction=yes&memberstate=no&sessionid=" + UserRelated.sid + "&MID="
				+ UserRelated.id + "&WapState=Yes", shadowOf((WebView) a.findViewById(R.id.myscan_pay_web)).getLastLoadedUrl());
		WebView w = a.findViewById(R.id.myscan_pay_web);
		// Tapping the member-center link closes the screen and sets the static isPayOk flag.
		WebPage.tap(w, WebPage.links(w).get("会员中心"));
		assertTrue(a.isFinishing() && UserRelated.isPayOk);
		// Resets the static flag so it does not leak into later tests.
		UserRelated.isPayOk = false;
		// A cancelled scan with no text closes the screen.
		assertTrue(scan(Activity.RESULT_CANCELED, null).isFinishing());
	}
}
