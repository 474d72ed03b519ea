package com.mivitra;


import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.mivitra.shop.R;
import com.mivitra.shop.UserLogin;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Steps the job tests share: waiting for the app's threads, typing, logging in on the login screen. */
public final class JobSteps {
	private JobSteps() {
	}

	public static void waitForToast(String text) throws InterruptedException {
		// Polls for up to 10 s through Wallet.until.
		Wallet.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Logs in on the login screen the intent opens; returns it finished. */
	public static UserLogin login(Intent intent, String name, String password) throws InterruptedException {
		// setup() runs create, start and resume.
		UserLogin l = Robolectric.buildActivity(UserLogin.class, intent).setup().get();
		type(l, R.id.login_name, name);
		type(l, R.id.login_password, password);
		l.findViewById(R.id.login_ok).performClick();
		// Only a successful login finishes the screen; a failed one times out.
		Wallet.until(l::isFinishing);
		return l;
	}
}
