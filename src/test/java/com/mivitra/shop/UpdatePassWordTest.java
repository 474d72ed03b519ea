/*
 * Tests UpdatePassWord in its "login" and "pay" modes, in which it sends the old password and two
 * copies of the new one. The first test checks that a wrong old password is refused and that after
 * a change only the new login password works. The second sets a new pay password and proves it by
 * posting a transfer straight to the server with the old password and then the new one.
 */
package com.mivitra.shop;

import static com.mivitra.AccountSteps.fresh;
import static com.mivitra.AccountSteps.toast;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import com.mivitra.TestServer;
import com.mivitra.api.Api;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.HttpRequest;
import com.mivitra.utils.NetWorkUtils;
import java.util.Arrays;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdatePassWordTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	static UpdatePassWord change(String type, String old, String first, String second) {
		// intentType chooses the mode. The three fields are filled before submit is pressed, and
		// the activity is returned so the caller can wait on its toast or finish.
		UpdatePassWord a = Robolectric.buildActivity(UpdatePassWord.class, new Intent().putExtra("intentType", type)).setup().get();
		((EditText) a.findViewById(R.id.oldPassword)).setText(old);
		((EditText) a.findViewById(R.id.newPasswordEditText1)).setText(first);
		((EditText) a.findViewById(R.id.newPasswordEditText2)).setText(second);
		a.findViewById(R.id.updatePassWordButton).performClick();
		return a;
	}

	@Test
	public void newLoginPasswordLogsInAndTheOldOneNoLonger() throws Exception {
		String name = fresh();
		// A wrong old password shows a toast and leaves the screen open.
		UpdatePassWord wrong = change("login", "111111", "654321", "654321");
		until(() -> toast("原密码错误"));
		assertFalse(wrong.isFinishing());
		UpdatePassWord right = change("login", "123456", "654321", "654321");
		until(right::isFinishing);
		assertTrue(toast("密码修改成功"));
		// Logging in with the name fresh returned now works only with the new password.
		assertEquals(0, new NetWorkUtils().postDataLogin(name, "654321").getStatus());
		assertEquals("密码错误", new NetWorkUtils().postDataLogin(name, "123456").getMsg());
	}

	static JSONObject sendRedPackets(String to, String pwd) {
		// Posts straight to the transfer URL, bypassing NetWorkUtils, so the raw JSON status and
		// msg can be read. It sends 5 with paycate "3" from the current session.
		return HttpRequest.postOfHttpClient(Api.TRANSFER_SECOND_URL, Arrays.asList(new BasicNameValuePair("SID", UserRelated.sid),
				new BasicNameValuePair("MID", UserRelated.id), new BasicNameValuePair("tomember", to), new BasicNameValuePair("money", "5"),
				new BasicNameValuePair("detail", ""), new BasicNameValuePair("pwd", pwd), new BasicNameValuePair("paycate", "3")));
	}

	@Test
	public void newPayPasswordPays() throws Exception {
		// The first fresh member receives the transfer; the second call creates the member whose
		// pay password is changed and who pays.
		String friend = fresh();
		fresh();
		assertTrue(new NetWorkUtils().signIn());
		UpdatePassWord a = change("pay", "123456", "888888", "888888");
		until(a::isFinishing);
		assertTrue(toast("支付密码设置成功"));
		// The old pay password is refused with a pay-password error, and the new one succeeds with
		// status 0.
		assertEquals("支付密码错误", sendRedPackets(friend, "123456").getString("msg"));
		assertEquals(0, sendRedPackets(friend, "888888").getInt("status"));
	}
}
