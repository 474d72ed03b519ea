/*
 * Checks that opening the home activity shows an update dialog with a reminder check box when the
 * test server reports a newer version, which the shop.version system property drives. updateBox
 * scans every dialog Robolectric has recorded and returns the box of the first showing dialog that
 * holds one. The test ticks the box, checks the preference it writes and its new label, then
 * presses the negative button and expects the download service to start.
 */
package com.mivitra.shop;

import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.widget.CheckBox;
import com.mivitra.TestServer;
import com.mivitra.server.DownloadServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeVersionCheckTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	static CheckBox updateBox() {
		// Returns null until such a dialog is showing, which is the condition the test's until
		// loop polls for.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && d.findViewById(R.id.update_checkbox) != null)
				return (CheckBox) d.findViewById(R.id.update_checkbox);
		return null;
	}

	@Test
	public void homeOffersTheNewVersionAndTheBoxStopsTheReminders() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		System.setProperty("shop.version", "2");
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			until(() -> updateBox() != null);
		} finally {
			// The property is cleared in finally so that later tests get the default version even
			// if the wait fails; it is only needed while the check runs.
			System.clearProperty("shop.version");
		}
		CheckBox box = updateBox();
		assertEquals(Color.WHITE, box.getCurrentTextColor());
		box.performClick();
		// Ticking the box stores isWarnUpdate as false in the JLShop preferences, and the default
		// of true is what an absent key would read as.
		assertFalse(app.getSharedPreferences("JLShop", Context.MODE_PRIVATE).getBoolean("isWarnUpdate", true));
		assertEquals("检查更新,请到“设置”获取最新版本", box.getText());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the posted work, so the service start is recorded before it
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DownloadServer.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
