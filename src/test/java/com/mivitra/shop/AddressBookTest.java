/*
 * Exercises the shipping-address screens (AddAddress, the ShippingAddress list and UpdateAddress)
 * against the test server, plus choosing an address from AffirmOrderActivity. Before each test,
 * the china.db database is checked and fresh() runs. Every NetWorkUtils call here passes the sid
 * and id held in UserRelated. Helpers seed addresses straight through NetWorkUtils, fill EditText
 * and Spinner fields, and build list rows from the adapter, so each check sees what the adapter
 * renders. Spinner picks idle the main looper so spinners that depend on one another update before
 * they are read.
 */
package com.mivitra.shop;

import static com.mivitra.AccountSteps.fresh;
import static com.mivitra.AccountSteps.toast;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import com.mivitra.Buyer;
import com.mivitra.TestServer;
import com.mivitra.data.ShippingAddressData;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;
import com.mivitra.view.AffirmOrderActivity;
import java.util.List;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Before
	public void member() throws Exception {
		// hasDb is given the china.db name before any screen with region spinners is built.
		new Utils().hasDb(RuntimeEnvironment.getApplication(), "china.db");
		fresh();
	}

	static void add(String name, String district) {
		// The district argument is passed twice, in the fifth position and the last. The street,
		// zip, phone and the other two region values are fixed.
		new NetWorkUtils().getAddShippingAddressData(UserRelated.sid, UserRelated.id, name, district, "人民路1号", "100000", "13712345678", "", "2", "3", district);
	}

	static List<ShippingAddressData> list() {
		return new NetWorkUtils().getShippingAddressData(UserRelated.sid, UserRelated.id);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void pick(Activity a, int id, int position) {
		((Spinner) a.findViewById(id)).setSelection(position);
		// Selecting an item posts the selection listener to the main looper. Idling runs it, so
		// dependent spinners update before the next read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String selected(Activity a, int id) {
		// String.valueOf turns a null selection into "null" instead of throwing.
		return String.valueOf(((Spinner) a.findViewById(id)).getSelectedItem());
	}

	static ListView shown(Intent i) throws InterruptedException {
		Activity a = Robolectric.buildActivity(ShippingAddress.class, i).setup().get();
		ListView l = (ListView) a.findViewById(R.id.shipping_address_listView);
		// The list is returned only once it has an adapter, so callers can read rows right away.
		until(() -> l.getAdapter() != null);
		return l;
	}

	static View row(ListView l, int position) {
		// A fresh row view is built with no view to recycle, so clicks on it go through the
		// listeners the adapter attaches.
		return l.getAdapter().getView(position, null, l);
	}

	@Test
	public void addWithRegionsThenEditAndDelete() throws Exception {
		AddAddress add = Robolectric.buildActivity(AddAddress.class).setup().get();
		type(add, R.id.add_address_name, "王小明");
		type(add, R.id.add_address_tel, "13712345678");
		type(add, R.id.add_address_zip, "610000");
		type(add, R.id.add_address_pathinfo, "人民南路4段");
		pick(add, R.id.add_address_spinner1, 3);
		// Picking index 3 in the first spinner makes the second show 成都市; the edit screen later
		// shows this address's first spinner as 四川省.
		assertEquals("成都市", selected(add, R.id.add_address_spinner2));
		pick(add, R.id.add_address_spinner3, 1);
		add.findViewById(R.id.add_address_save).performClick();
		until(add::isFinishing);
		assertTrue(toast("添加成功"));
		// A second address is added directly so that the list has two rows.
		add("赵六", "4");

		ListView l = shown(new Intent());
		// Row 0 is the address saved through the screen, and it carries the default label.
		assertEquals(2, l.getCount());
		assertEquals("王小明", ((TextView) row(l, 0).findViewById(R.id.shipping_address_listview_item_name)).getText());
		assertEquals("已设为默认地址", ((RadioButton) row(l, 0).findViewById(R.id.shipping_address_listview_item_default)).getText());
		row(l, 0).findViewById(R.id.shipping_address_listview_item_edit).performClick();
		// The edit button starts UpdateAddress, and its intent is reused to build that screen.
		Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		UpdateAddress up = Robolectric.buildActivity(UpdateAddress.class, edit).setup().get();
		// The test waits for the third spinner to reach 武侯区, the district picked on the add
		// screen, before reading the first spinner.
		until(() -> "武侯区".equals(selected(up, R.id.update_address_spinner3)));
		assertEquals("四川省", selected(up, R.id.update_address_spinner1));
		type(up, R.id.update_address_name, "王大明");
		pick(up, R.id.update_address_spinner1, 1);
		up.findViewById(R.id.update_address_save).performClick();
		until(up::isFinishing);
		assertTrue(toast("修改成功"));
		// Index 0 of the server list is the edited address, now named 王大明.
		assertEquals("王大明", list().get(0).getConsignee());

		// Deleting row 1 removes the directly added address, leaving one entry both on screen and
		// on the server.
		row(l, 1).findViewById(R.id.shipping_address_listview_item_delete).performClick();
		until(() -> l.getCount() == 1);
		assertTrue(toast("删除成功"));
		assertEquals(1, list().size());
	}

	@Test
	public void updateAddressRefusesEachMissingOrWrongField() throws Exception {
		add("赵六", "4");
		UpdateAddress up = Robolectric.buildActivity(UpdateAddress.class,
				new Intent().putExtra("address_id", list().get(0).getAddr_id())).setup().get();
		until(() -> "东城区".equals(selected(up, R.id.update_address_spinner3)));
		// Each step fills one more field than the last, so save hits the next check in turn: empty
		// name, empty phone, a seven-digit phone, empty zip, then empty street. said[i] is the
		// toast step i must produce.
		String[][] steps = { { "", "", "", "" }, { "赵六", "", "", "" }, { "赵六", "1371234", "", "" },
				{ "赵六", "13712345678", "", "" }, { "赵六", "13712345678", "100000", "" } };
		String[] said = { "姓名不能为空!", "手机不能为空!", "请输入正确的手机号码!", "邮政编码不能为空!", "街道详细地址不能为空!" };
		for (int i = 0; i < steps.length; i++) {
			type(up, R.id.update_address_name, steps[i][0]);
			type(up, R.id.update_address_tel, steps[i][1]);
			type(up, R.id.update_address_zip, steps[i][2]);
			type(up, R.id.update_address_pathinfo, steps[i][3]);
			up.findViewById(R.id.update_address_save).performClick();
			assertTrue(said[i], toast(said[i]));
		}
		// None of the five saves passes, so the screen stays open.
		assertFalse(up.isFinishing());
	}

	@Test
	public void pickingAnAddressAtCheckoutMakesItTheDefaultAndTheOrderUsesIt() throws Exception {
		add("赵六", "4");
		add("钱七", "5");
		Buyer.add(4, 0, 1);
		// The cart's rec ids from Buyer are passed as the result extra that the order screen is
		// built with.
		String cart = Buyer.recIds();
		AffirmOrderActivity order = Robolectric.buildActivity(AffirmOrderActivity.class, new Intent().putExtra("result", cart)).setup().get();
		TextView consignee = (TextView) order.findViewById(R.id.affirm_order_address_name);
		// The order screen first shows 赵六, the first address added.
		until(() -> "赵六".contentEquals(consignee.getText()));
		order.findViewById(R.id.affirm_order_address).performClick();
		Intent choose = shadowOf(order).getNextStartedActivityForResult().intent;
		ShippingAddress s = Robolectric.buildActivity(ShippingAddress.class, choose).setup().get();
		ListView l = (ListView) s.findViewById(R.id.shipping_address_listView);
		until(() -> l.getAdapter() != null);
		// Tapping row 1 (钱七) closes the list with RESULT_OK.
		row(l, 1).performClick();
		until(s::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		// The result is fed back to the order screen through its shadow, since the two activities
		// were built separately. The screen then shows 钱七, and the server marks the second address
		// with isDefault "1".
		shadowOf(order).receiveResult(choose, Activity.RESULT_OK, null);
		until(() -> "钱七".contentEquals(consignee.getText()));
		assertEquals("1", list().get(1).getIsDefault());
	}

	@Test
	public void defaultMarkStaysWithItsRowAfterADeleteAndAFailedChoiceSaysTryLater() throws Exception {
		add("赵六", "4");
		add("钱七", "5");
		add("孙八", "6");
		// The middle address is made the default on the server before the list is shown.
		new NetWorkUtils().setUserAddressDefault(list().get(1).getAddr_id());
		ListView l = shown(new Intent());
		// Deleting row 0 moves the default address up to position 0. The labels show that the mark
		// followed its address rather than staying at index 1.
		row(l, 0).findViewById(R.id.shipping_address_listview_item_delete).performClick();
		until(() -> l.getCount() == 2);
		assertEquals("已设为默认地址", ((RadioButton) row(l, 0).findViewById(R.id.shipping_address_listview_item_default)).getText());
		assertEquals("设为默认地址", ((RadioButton) row(l, 1).findViewById(R.id.shipping_address_listview_item_default)).getText());

		// The address behind row 1 is deleted on the server without refreshing the list. Tapping
		// that row then fails with the try-later toast and leaves its label unchanged.
		new NetWorkUtils().getDeleteShippingAddressData(UserRelated.sid, UserRelated.id, list().get(1).getAddr_id());
		row(l, 1).performClick();
		until(() -> toast("请稍后重试"));
		assertEquals("设为默认地址", ((RadioButton) row(l, 1).findViewById(R.id.shipping_address_listview_item_default)).getText());
	}
}
