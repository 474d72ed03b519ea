package com.mivitra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import com.mivitra.data.DataLogin;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.NetWorkUtils;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Steps the account tests share: a fresh member, a login as UserLogin does it, waiting for the app's threads. */
public final class AccountSteps {
	private AccountSteps() {
	}

	public static String fresh() {
		String name = "m" + System.nanoTime();
		new NetWorkUtils().getUserRegisterCode(name, "13700000000", name + "@example.com", "123456");
		return name;
	}

	public static void login(String name, String password) {
		DataLogin d = new NetWorkUtils().postDataLogin(name, password);
		UserRelated.user_login = true;
		UserRelated.id = d.getId();
		UserRelated.sid = d.getSid();
		UserRelated.name = d.getName();
		UserRelated.image = d.getPortrait();
		UserRelated.user_type = d.getMembertype();
		RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("username", name).putString("password", password).commit();
	}

	public static void until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	public static boolean toast(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}
}
