/*
 * Runs the user-info screen against the shared server and checks the whole save round trip. The
 * test waits for the profile to load and then edits the real name, QQ and gender. It answers the
 * avatar pick intent with a PNG it has just written and saves. It then reads the profile back
 * through NetWorkUtils and opens the mine page to confirm that page takes up the new portrait. The
 * static UserRelated fields carry the session, the portrait and the edit flag between these steps,
 * so the steps must run in this order.
 */
package com.mivitra.shop;

import static com.mivitra.AccountSteps.fresh;
import static com.mivitra.AccountSteps.toast;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;
import com.mivitra.TestServer;
import com.mivitra.data.UserInfoData;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.NetWorkUtils;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
	@BeforeClass
	public static void server() {
		// The server is started once per class, before any activity makes network calls.
		TestServer.start();
	}

	@Test
	public void editedInfoAndNewAvatarAreSavedAndMyCentreShowsThem() throws Exception {
		String name = fresh();
		// The old portrait is kept so the test can later prove that the saved icon is a different
		// one.
		String oldPortrait = UserRelated.image;
		UserInfo a = Robolectric.buildActivity(UserInfo.class).setup().get();
		// The fields are edited only after the loaded profile has filled them, which is shown by
		// the name field holding the account name.
		until(() -> name.equals(((TextView) a.findViewById(R.id.userinfo_name)).getText().toString()));
		((EditText) a.findViewById(R.id.userinfo_real_name)).setText("王五");
		((EditText) a.findViewById(R.id.userinfo_qq)).setText("55555");
		// The server stores the second gender option as "2", which the test checks after saving.
		a.findViewById(R.id.userinfo_gender_2).performClick();
		a.findViewById(R.id.userinfo_icon).performClick();
		// Robolectric records the gallery intent instead of opening a gallery, so the test can
		// inspect it and then answer it.
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A blank 60x60 ARGB image is written as a PNG into the app cache directory, to act as the
		// picked photo.
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The file URI is handed back as the pick result, as a gallery would return it.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		a.findViewById(R.id.userinfo_save).performClick();
		// Saving finishes the activity once the server has replied, so the checks below run after
		// the save.
		until(a::isFinishing);
		assertTrue(toast("保存成功"));
		// Saving sets isEditInfo, and the mine page clears it when it reloads; the wait further
		// down relies on that.
		assertTrue(UserRelated.isEditInfo);

		UserInfoData saved = new NetWorkUtils().getUserInfoData(UserRelated.sid, UserRelated.id);
		assertEquals("王五", saved.getUser_real_name());
		assertEquals("55555", saved.getUser_qq());
		assertEquals("2", saved.getUser_gender());
		assertFalse(saved.getUser_icon().equals(oldPortrait));

		MineCentreTest.show(new MinePage());
		until(() -> !UserRelated.isEditInfo);
		assertEquals(saved.getUser_icon(), UserRelated.image);
	}
}
