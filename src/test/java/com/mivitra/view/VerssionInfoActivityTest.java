/*
 * Tests of VerssionInfoActivity and DownloadServer against TestServer. The first test checks the
 * version label, then the "已是最新版本" toast, and then, with the shop.version property set, the update
 * dialog, whose negative button starts DownloadServer. The second test leaves the screen before
 * the answer arrives and expects no dialog. The third runs the service directly and checks the
 * package file it writes and the install intent it starts.
 */
package com.mivitra.view;

import static com.mivitra.AccountSteps.toast;
import static com.mivitra.Wallet.idleFor;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;
import com.mivitra.TestServer;
import com.mivitra.server.DownloadServer;
import com.mivitra.shop.R;
import java.io.File;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VerssionInfoActivityTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Test
	public void versionPageSaysItIsLatestOrOffersTheDownload() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		VerssionInfoActivity a = Robolectric.buildActivity(VerssionInfoActivity.class).setup().get();
		assertEquals("V 1.0", ((TextView) a.findViewById(R.id.verssion_versionName)).getText());
		a.findViewById(R.id.verssion_checkVerssion).performClick();
		until(() -> toast("当前已是最新版本"));
		// With shop.version set to "2", the check offers a download instead of the toast. The
		// property is cleared in finally, so later tests get the default answer.
		System.setProperty("shop.version", "2");
		try {
			a.findViewById(R.id.verssion_checkVerssion).performClick();
			until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		} finally {
			System.clearProperty("shop.version");
		}
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the button's work before the started service is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DownloadServer.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void anAnswerAfterBackOffersNoDownload() throws Exception {
		VerssionInfoActivity a = Robolectric.buildActivity(VerssionInfoActivity.class).setup().get();
		System.setProperty("shop.version", "2");
		try {
			a.findViewById(R.id.verssion_checkVerssion).performClick();
			a.findViewById(R.id.verssion_back).performClick();
			// Back is pressed before the answer comes. The one-second wait lets that answer
			// arrive, and no dialog may show afterwards.
			idleFor(1000);
		} finally {
			System.clearProperty("shop.version");
		}
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void downloadServiceSavesThePackageWhereTheInstallLooks() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// startCommand passes flags 0 and start id 1, which runs the download as a started service
		// would.
		Robolectric.buildService(DownloadServer.class).create().startCommand(0, 1);
		until(() -> shadowOf(app).peekNextStartedActivity() != null);
		// The install intent's data must point at this file on external storage, and the file must
		// be non-empty.
		File apk = new File(Environment.getExternalStorageDirectory() + "/MiviTra/Update/QunYaoShopApp.apk");
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertTrue(apk.length() > 0);
	}
}
