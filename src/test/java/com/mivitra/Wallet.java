package com.mivitra;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.mivitra.data.DataLogin;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.NetWorkUtils;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowToast;

/** For the wallet jobs' tests: a member logged in as the login screen does, a member's amounts read through the app's login call, waiting for the app's threads. */
public final class Wallet {
	private Wallet() {
	}

	public static DataLogin login(String name) {
		DataLogin d = of(name);
		UserRelated.user_login = true;
		UserRelated.id = d.getId();
		UserRelated.sid = d.getSid();
		UserRelated.name = d.getName();
		return d;
	}

	public static DataLogin of(String name) {
		return new NetWorkUtils().postDataLogin(name, "123456");
	}

	public static double num(String s) {
		return Double.parseDouble(s);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static void until(BooleanSupplier c) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (c.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
