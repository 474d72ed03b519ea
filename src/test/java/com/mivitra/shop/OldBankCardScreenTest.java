/*
 * Tests the older bank-card screen, which shows either a single card row or an error view with an
 * add button. card requires the list to have exactly one row and returns that row's number text.
 * The first test creates a new member through Buyer, adds a card with the form, returns the form's
 * result to the screen, then logs in again so a newly built screen proves the card was stored. The
 * second test checks the sample member's existing card and the back button.
 */
package com.mivitra.shop;

import static com.mivitra.Wallet.type;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.mivitra.Buyer;
import com.mivitra.JobSteps;
import com.mivitra.TestServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The old bank-card screen shows the member's card, or offers to add one. */
@RunWith(RobolectricTestRunner.class)
public class OldBankCardScreenTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	static String card(MyBankActivity a) {
		ListView lv = a.findViewById(R.id.mybank_lv);
		assertEquals(1, lv.getAdapter().getCount());
		return ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.adapter_mybank_item_num)).getText().toString();
	}

	@Test
	public void aMemberWithoutACardAddsOneAndSeesIt() throws Exception {
		// Buyer.join creates the new member whose name the login below uses.
		Buyer.join(0, 0, false);
		JobSteps.login(new Intent(), Buyer.name, "123456");
		MyBankActivity a = Robolectric.setupActivity(MyBankActivity.class);
		// Without a card, the error view is shown and the list is hidden.
		assertEquals(View.VISIBLE, a.findViewById(R.id.mybank_error).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.mybank_lv).getVisibility());
		a.findViewById(R.id.mybank_add).performClick();
		ShadowActivity.IntentForResult add = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("add", add.intent.getStringExtra("intentType"));
		MyBankAddActivity b = Robolectric.buildActivity(MyBankAddActivity.class, add.intent).setup().get();
		type(b, R.id.mybank_add_num, "6222021234567890123");
		b.findViewById(R.id.mybank_add_submit).performClick();
		until(b::isFinishing);
		// Passing the form's own result code back makes the screen reload, showing the new card
		// and hiding the add button.
		shadowOf(a).receiveResult(add.intent, shadowOf(b).getResultCode(), null);
		assertEquals("银行卡号: 6222021234567890123", card(a));
		assertEquals(View.GONE, a.findViewById(R.id.mybank_add).getVisibility());
		// A fresh login and a newly built screen show the card came from the server and not only
		// from the earlier screen's state.
		JobSteps.login(new Intent(), Buyer.name, "123456");
		assertEquals("银行卡号: 6222021234567890123", card(Robolectric.setupActivity(MyBankActivity.class)));
	}

	@Test
	public void theSampleMembersPrimaryCardIsShown() throws Exception {
		JobSteps.login(new Intent(), "test", "123456");
		MyBankActivity a = Robolectric.setupActivity(MyBankActivity.class);
		assertEquals(View.GONE, a.findViewById(R.id.mybank_error).getVisibility());
		assertEquals("银行卡号: 6222020000000000001", card(a));
		a.findViewById(R.id.mybank_back).performClick();
		assertTrue(a.isFinishing());
	}
}
