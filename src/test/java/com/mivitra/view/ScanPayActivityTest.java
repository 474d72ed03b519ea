/*
 * Checks the scan-to-pay screen opened for a store id: the input prompts, a wrong and a right pay
 * password with the integral method, and a store id the server does not know. submit fills amount
 * and password, then expects the given toast from the submit button.
 */
package com.mivitra.view;

import static com.mivitra.Wallet.login;
import static com.mivitra.Wallet.num;
import static com.mivitra.Wallet.of;
import static com.mivitra.Wallet.says;
import static com.mivitra.Wallet.text;
import static com.mivitra.Wallet.type;
import static com.mivitra.Wallet.toast;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.RadioButton;
import com.mivitra.TestServer;
import com.mivitra.shop.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanPayActivityTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	static ScanPayActivity open(String store) {
		return Robolectric.buildActivity(ScanPayActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ScanPayActivity.class).putExtra("storeID", store)).setup().get();
	}

	static void submit(ScanPayActivity a, String money, String pwd, String toast) {
		type(a, R.id.scan_pay_monery, money);
		type(a, R.id.scan_pay_pass, pwd);
		says(a, R.id.scan_pay_submit, toast);
	}

	@Test
	public void amountAndPasswordAreAskedForAWrongPasswordFailsAndIntegralPaysWithIntegral() {
		// Read before paying so the end check can compare the balance after exactly one successful
		// payment of 30.
		double integral = num(login("test").getIntegeral());
		ScanPayActivity a = open("2");
		// Waits for the store name so the form is checked only after the store has loaded.
		until(() -> text(a, R.id.scan_pay_store_name).equals("鲜味中餐馆"));
		submit(a, "", "", "请输入要支付的金额");
		submit(a, "30", "", "请输入支付密码");
		((RadioButton) a.findViewById(R.id.scan_pay_method_integral)).setChecked(true);
		submit(a, "30", "654321", "支付失败,请查看余额是否充足");
		// A failed payment keeps the screen open for another try.
		assertFalse(a.isFinishing());
		submit(a, "30", "123456", "支付成功");
		// Integrals are doubles, so equality is within 0.001.
		assertEquals(integral - 30, num(of("test").getIntegeral()), 0.001);
	}

	@Test
	public void anUnknownStoreAsksForAnotherScan() {
		login("test");
		open("999");
		until(() -> "请重新扫描".equals(toast()));
	}
}
