/*
 * Exercises login, logout and registration end to end against the test server. UserRelated's login
 * flags are static, so each test resets them first; the user preference file is also shared across
 * tests. tap clicks a view and returns the activity started for result, and the tests build that
 * activity themselves and feed its result back to the home activity through receiveResult, the way
 * a real return trip would. The registration tests drive the form through fill, which types the
 * five fields in a fixed order and submits.
 */
package com.mivitra.shop;

import static com.mivitra.JobSteps.login;
import static com.mivitra.JobSteps.type;
import static com.mivitra.Wallet.until;
import static com.mivitra.JobSteps.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.RadioButton;
import com.mivitra.TestServer;
import com.mivitra.data.UserRelated;
import com.mivitra.view.AppSettingActivity;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
	/**
	 * This is the user preference file that holds the saved name and password; mode 0 is
	 * MODE_PRIVATE.
	 */
	private final SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user", 0);

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Before
	public void loggedOut() {
		// Without this reset, a login left over from an earlier test would keep the tabs from
		// asking for a login.
		UserRelated.user_login = false;
		UserRelated.is_Logining = false;
	}

	private static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static boolean checked(Activity a, int id) {
		return ((RadioButton) a.findViewById(id)).isChecked();
	}

	private static IntentForResult tap(Activity a, int id) {
		a.findViewById(id).performClick();
		// Returns null when the click started nothing for result, and callers then fail on
		// r.intent.
		return shadowOf(a).getNextStartedActivityForResult();
	}

	@Test
	public void mineTabAsksForLoginThenOpensWithTheMembersPage() throws Exception {
		MainActivity m = main();
		// When logged out, the mine tab main_radio4 opens the login screen for result instead of
		// the members page.
		IntentForResult r = tap(m, R.id.main_radio4);
		assertEquals(UserLogin.class.getName(), r.intent.getComponent().getClassName());
		UserLogin l = login(r.intent, "test", "123456");
		assertEquals(Activity.RESULT_OK, shadowOf(l).getResultCode());
		assertEquals("123456", user.getString("password", ""));
		// Handing RESULT_OK back to the home activity is what switches it to the members page; the
		// test then waits for that page's username view.
		shadowOf(m).receiveResult(r.intent, Activity.RESULT_OK, null);
		until(() -> m.findViewById(R.id.minepage_username) != null);
		assertTrue(checked(m, R.id.main_radio4));
		assertTrue(UserRelated.user_login);
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndCancelReturnsToHome() throws Exception {
		MainActivity m = main();
		IntentForResult r = tap(m, R.id.main_radio2);
		// The main_radio2 tab asks for the login with request code 4.
		assertEquals(4, r.requestCode);
		UserLogin l = Robolectric.buildActivity(UserLogin.class, r.intent).setup().get();
		type(l, R.id.login_name, "test");
		type(l, R.id.login_password, "654321");
		l.findViewById(R.id.login_ok).performClick();
		waitForToast("密码错误");
		// After a refused login the screen stays open and the member is still logged out.
		assertFalse(l.isFinishing() || UserRelated.user_login);
		l.findViewById(R.id.login_back).performClick();
		// Whatever result login_back sets is passed on, and home falls back to its first tab,
		// main_radio0.
		shadowOf(m).receiveResult(r.intent, shadowOf(l).getResultCode(), null);
		assertTrue(checked(m, R.id.main_radio0));
	}

	@Test
	public void savedNameAndPasswordLogInWhenTheHomePageOpens() throws Exception {
		// commit writes synchronously, so the saved login is on disk before main() builds the home
		// activity that reads it.
		user.edit().putString("username", "friend").putString("password", "123456").commit();
		main();
		// Waits for the automatic login to finish: the member is logged in, the name is friend,
		// and no login is still running.
		until(() -> UserRelated.user_login && "friend".equals(UserRelated.name) && !UserRelated.is_Logining);
	}

	@Test
	public void logOutFromSettingsClearsTheSavedLoginAndShowsHome() throws Exception {
		MainActivity m = main();
		IntentForResult r = tap(m, R.id.main_radio4);
		login(r.intent, "test", "123456");
		shadowOf(m).receiveResult(r.intent, Activity.RESULT_OK, null);
		until(() -> m.findViewById(R.id.mine_page_setting) != null);
		IntentForResult s = tap(m, R.id.mine_page_setting);
		AppSettingActivity a = Robolectric.buildActivity(AppSettingActivity.class, s.intent).setup().get();
		a.findViewById(R.id.setting_exit).performClick();
		assertTrue(a.isFinishing());
		// Logging out must clear both the static flag and the saved username.
		assertFalse(UserRelated.user_login || user.contains("username"));
		shadowOf(m).receiveResult(s.intent, shadowOf(a).getResultCode(), null);
		assertTrue(checked(m, R.id.main_radio0));
	}

	@Test
	public void registeredMemberCanLogIn() throws Exception {
		UserLogin l = Robolectric.buildActivity(UserLogin.class).setup().get();
		l.findViewById(R.id.login_register).performClick();
		UserRegistered u = Robolectric.buildActivity(UserRegistered.class, shadowOf(l).getNextStartedActivity()).setup().get();
		// The nanoTime suffix makes the name new on each run, so the server does not refuse it as
		// taken.
		String name = "new" + System.nanoTime();
		fill(u, name, "13912345678", "new@example.com", "abcdef", "abcdef");
		until(u::isFinishing);
		waitForToast("注册成功");
		login(null, name, "abcdef");
		assertEquals(name, UserRelated.name);
	}

	private static void fill(UserRegistered u, String... v) {
		// The values map to name, mobile, email, password and repeat in that order; only five are
		// read, so the expected toast in each cases row is ignored, and fewer than five values
		// throws ArrayIndexOutOfBoundsException.
		int[] ids = { R.id.re_user_name, R.id.re_user_mobile, R.id.re_user_emails, R.id.re_user_pass1, R.id.re_user_pass2 };
		for (int i = 0; i < ids.length; i++)
			type(u, ids[i], v[i]);
		u.findViewById(R.id.re_ok).performClick();
	}

	@Test
	public void registerChecksEachFieldInTurnThenTheServerRefusesATakenName() throws Exception {
		UserRegistered u = Robolectric.buildActivity(UserRegistered.class).setup().get();
		// In each row every earlier field is valid and the next one is not, and the sixth entry is
		// the expected toast. For example, "12345678901" has 11 digits but is still refused as a
		// mobile number, and "12345" is rejected for having fewer than six characters.
		String[][] cases = { { "", "", "", "", "", "用户名不可为空" }, { "a", "", "", "", "", "手机号不可为空" },
				{ "a", "12345678901", "", "", "", "请输入正确的手机号码" }, { "a", "13912345678", "", "", "", "邮箱不可为空" },
				{ "a", "13912345678", "a@b", "", "", "请输入正确的邮箱" }, { "a", "13912345678", "a@b.cn", "", "", "密码不可为空" },
				{ "a", "13912345678", "a@b.cn", "12345", "12345", "请输入6位以上的密码" },
				{ "a", "13912345678", "a@b.cn", "123456", "123457", "密码不一致" } };
		for (String[] c : cases) {
			fill(u, c);
			waitForToast(c[5]);
		}
		// With every field valid, the refusal comes from the server, because the name test already
		// exists.
		fill(u, "test", "13912345678", "a@b.cn", "123456", "123456");
		waitForToast("该用户名已被注册");
		assertFalse(u.isFinishing());
	}
}
