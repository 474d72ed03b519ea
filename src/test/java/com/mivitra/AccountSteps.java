package com.mivitra;

import android.content.Intent;
import com.mivitra.utils.NetWorkUtils;
import org.robolectric.shadows.ShadowToast;

/** For the account jobs' tests: a fresh member logged in on the login screen, the newest toast. */
public final class AccountSteps {
	private AccountSteps() {
	}

	public static String fresh() throws InterruptedException {
		// nanoTime keeps names unique, so registration does not hit an existing member.
		String name = "m" + System.nanoTime();
		// The password 123456 is the one login() uses.
		new NetWorkUtils().getUserRegisterCode(name, "13700000000", name + "@example.com", "123456");
		login(name);
		return name;
	}

	public static void login(String name) throws InterruptedException {
		JobSteps.login(new Intent(), name, "123456");
	}

	public static boolean toast(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}
}
