/*
 * Drives the bank-card list and its add and edit form against the test server as a logged-in
 * member. The list screen starts the form for adding or editing; the test builds the form from
 * that intent, submits a number, then returns RESULT_OK so the list reloads. held asks the server
 * directly through NetWorkUtils, so the checks cover stored state as well as the screen. digits
 * makes fresh numbers from the clock so that runs do not collide with cards added earlier.
 */
package com.mivitra.shop;

import static com.mivitra.Wallet.login;
import static com.mivitra.Wallet.says;
import static com.mivitra.Wallet.text;
import static com.mivitra.Wallet.type;
import static com.mivitra.Wallet.toast;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivitra.TestServer;
import com.mivitra.Wallet;
import com.mivitra.data.BankNewBean;
import com.mivitra.utils.NetWorkUtils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyBankCardsTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	static String digits(int n) {
		// nanoTime % 10^12 is below 10^12, so adding 10^18 gives a 19-digit string whose last 12
		// digits are the remainder, zero-padded; substring(19 - n) keeps the last n digits. For
		// example, n=16 gives "0000" followed by the 12-digit remainder.
		return String.valueOf(System.nanoTime() % 1000000000000L + 1000000000000000000L).substring(19 - n);
	}

	static ListView lv(MyBankNewActivity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.mybank_new_list)).getRefreshableView();
	}

	static ListAdapter rows(MyBankNewActivity a) {
		return Wallet.rows((PullToRefreshListView) a.findViewById(R.id.mybank_new_list));
	}

	static View row(MyBankNewActivity a, int i) {
		return rows(a).getView(i, null, lv(a));
	}

	static MyBankAddActivity form(Intent i) {
		return Robolectric.buildActivity(MyBankAddActivity.class, i).setup().get();
	}

	static void submit(MyBankAddActivity b, String no, String toast) {
		type(b, R.id.mybank_add_num, no);
		says(b, R.id.mybank_add_submit, toast);
	}

	static boolean held(String no) {
		// Lists the cards NetWorkUtils returns for the argument "1" and looks for an exact number
		// match.
		for (BankNewBean b : new NetWorkUtils().getMyBankList("1"))
			if (b.getBank_accountnumber().equals(no))
				return true;
		return false;
	}

	@Test
	public void aCardIsAddedEditedAndDeleted() {
		login("test");
		// no has 16 digits (4 + 12) and changed has 19 (3 + 16).
		String no = "6230" + digits(12), changed = "621" + digits(16);
		MyBankNewActivity a = Robolectric.setupActivity(MyBankNewActivity.class);
		until(() -> rows(a) != null);
		int n = rows(a).getCount();
		a.findViewById(R.id.mybank_new_add).performClick();
		Intent add = shadowOf(a).getNextStartedActivity();
		MyBankAddActivity b = form(add);
		assertEquals("添加银行卡", text(b, R.id.mybank_add_title));
		submit(b, no, "操作成功");
		assertTrue(b.isFinishing());
		shadowOf(a).receiveResult(add, Activity.RESULT_OK, null);
		// Waits for the reload that the returned result triggers; the new card is expected at
		// index n, the old count.
		until(() -> rows(a).getCount() == n + 1);
		// For the 16-digit number the mask keeps the first 4 and last 4 digits, with 8 stars
		// between them.
		assertEquals(no.substring(0, 4) + " ******** " + no.substring(12), ((TextView) row(a, n).findViewById(R.id.bank_new_list_item_name)).getText());
		row(a, n).performClick();
		Intent edit = shadowOf(a).getNextStartedActivity();
		b = form(edit);
		assertEquals("修改银行卡", text(b, R.id.mybank_add_title));
		submit(b, changed, "操作成功");
		shadowOf(a).receiveResult(edit, Activity.RESULT_OK, null);
		// For the 19-digit number the expected mask keeps the first four digits and those from
		// index 16 on.
		String masked = changed.substring(0, 4) + " *********** " + changed.substring(16);
		until(() -> ((TextView) row(a, n).findViewById(R.id.bank_new_list_item_name)).getText().toString().equals(masked));
		// Checks server state: the edit replaced the old number rather than adding a second card.
		assertTrue(held(changed) && !held(no));
		row(a, n).findViewById(R.id.bank_new_list_item_delete).performClick();
		until(() -> "已删除".equals(toast()));
		// After the deletion toast the list is back to its original count, and the server no
		// longer holds the card.
		assertEquals(n, rows(a).getCount());
		assertTrue(!held(changed));
	}

	@Test
	public void cardNumbersAreChecked() {
		login("test");
		MyBankAddActivity b = form(new Intent().putExtra("intentType", "add"));
		// Empty and 11-digit numbers are refused locally, and a number already on file is refused
		// as already added.
		submit(b, "", "请输入正确的银行卡号");
		submit(b, "62220200000", "请输入正确的银行卡号");
		submit(b, "6222020000000000001", "该银行卡已添加");
		// In edit mode, submitting the same number as the bankNum extra is refused as unchanged.
		b = form(new Intent().putExtra("intentType", "edit").putExtra("bankNum", "6228480000000000").putExtra("bankID", "2"));
		submit(b, "6228480000000000", "与原卡号一致,无需修改");
	}

	@Test
	public void aMemberWithoutCardsIsTakenToAddOne() {
		// A new member, registered directly through NetWorkUtils, has no cards yet.
		String name = "card" + digits(8);
		new NetWorkUtils().getUserRegisterCode(name, "13900000000", name + "@example.com", "123456");
		login(name);
		MyBankNewActivity a = Robolectric.setupActivity(MyBankNewActivity.class);
		// With no cards, the list screen goes straight to the add form; cancelling it leaves the
		// no-cards view visible.
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent add = shadowOf(a).getNextStartedActivity();
		assertEquals("add", add.getStringExtra("intentType"));
		shadowOf(a).receiveResult(add, Activity.RESULT_CANCELED, null);
		until(() -> a.findViewById(R.id.mybank_new_no).getVisibility() == View.VISIBLE);
	}
}
