package com.mivitra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivitra.data.DataLogin;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.NetWorkUtils;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowToast;

/** For the wallet jobs' tests: a member logged in as the login screen does, amounts read through the app's login call, the screen, waiting for the app's threads. */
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

	public static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	// a tap that ends in a new toast
	public static void says(Activity a, int tap, String toast) {
		int shown = ShadowToast.shownToastCount();
		a.findViewById(tap).performClick();
		until(() -> ShadowToast.shownToastCount() > shown);
		assertEquals(toast, toast());
	}

	public static ListAdapter rows(PullToRefreshListView v) {
		ListAdapter l = v.getRefreshableView().getAdapter();
		return l instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) l).getWrappedAdapter() : l;
	}

	/** Runs the main looper until the condition holds (10 s at most); a condition that throws does not hold yet. */
	public static void until(BooleanSupplier c) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (holds(c))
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

	/** Runs the main looper for the given time, for answers that must change nothing. */
	public static void idleFor(long ms) throws InterruptedException {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20))
			shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean holds(BooleanSupplier c) {
		try {
			return c.getAsBoolean();
		} catch (RuntimeException e) { // the app's thread is still filling the screen
			return false;
		}
	}
}
