/*
 * Tests the members page fragment for an owner account and a plain member, while offline, and for
 * the long-press version check with its download. show hosts the fragment in a bare
 * FragmentActivity and idles the main looper so its view exists before it is read; text reads a
 * TextView's text by id. Logins come from AccountSteps.login, and the version test drives the
 * server's reported version through the shop.version system property.
 */
package com.mivitra.shop;

import static com.mivitra.AccountSteps.login;
import static com.mivitra.AccountSteps.toast;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.mivitra.TestServer;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.Utils;
import java.io.File;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MineCentreTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	static View show(Fragment f) {
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commit is asynchronous; the idle that follows runs it, and without that idle getView
		// would still be null.
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		shadowOf(Looper.getMainLooper()).idle();
		return f.getView();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void centreShowsTheMemberMenuAndTheRoleLinksOfItsType() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		login("owner");
		View v = show(new MinePage());
		// The expected greeting has two spaces after the comma.
		assertEquals("Hi,  owner", text(v, R.id.minepage_username));
		// The base menu list has eight entries.
		assertEquals(8, ((ListView) v.findViewById(R.id.mine_base_list)).getCount());
		// The owner account gets the extra role section; the plain member test gets it hidden at
		// the end of the test.
		assertEquals(View.VISIBLE, v.findViewById(R.id.minepage_otherlayout).getVisibility());
		assertEquals("特约商家管理", text(v, R.id.minepage_other_name));
		ListView roles = (ListView) v.findViewById(R.id.minepage_other_list);
		assertEquals(6, roles.getCount());
		// Tapping row 2 opens TempActivity with storeUrls[2] as its url, so rows map to storeUrls
		// by index.
		roles.getAdapter().getView(2, null, roles).performClick();
		Intent web = shadowOf(app).getNextStartedActivity();
		assertEquals(TempActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(UserRelated.storeUrls[2], web.getStringExtra("url"));
		v.findViewById(R.id.minepage_circleimageview).performClick();
		assertEquals(UserInfo.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		login("test");
		assertEquals(View.GONE, show(new MinePage()).findViewById(R.id.minepage_otherlayout).getVisibility());
	}

	@Test
	public void offlineCentreSaysSoAndShowsNobody() throws Exception {
		login("test");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the page toast that there is no connection and leave the
		// username blank.
		shadowOf(cm).setActiveNetworkInfo(null);
		View v = show(new MinePage());
		assertTrue(toast("网络未连接"));
		assertEquals("", text(v, R.id.minepage_username));
	}

	@Test
	public void holdingTheTitleChecksTheVersionAndDownloadsTheNewOneWhereInstallLooks() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		login("test");
		// The stored local version is set to the installed versionCode and isDown to true, so the
		// first long press, made while the server reports its default, only says the app is up to
		// date.
		UserRelated.localversion = Utils.getVersionInfo(app).versionCode + "";
		UserRelated.isDown = true;
		View v = show(new MinePage());
		View title = v.findViewById(R.id.ware_list_item_name);
		title.performLongClick();
		until(() -> toast("已经是最新版本"));
		// With the property set, the server reports a newer version and the long press brings up
		// the dialog; the property is cleared in finally.
		System.setProperty("shop.version", "2");
		try {
			title.performLongClick();
			until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		} finally {
			System.clearProperty("shop.version");
		}
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		until(() -> shadowOf(app).peekNextStartedActivity() != null);
		// The install intent has to point at this file under external storage.
		File apk = new File(Environment.getExternalStorageDirectory() + "/MiviTra/Update/QunYaoShopApp.apk");
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		// The file must be 4096 bytes long, and exactly one install activity may have been
		// started.
		assertEquals(4096, apk.length());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
