/*
 * Exercises rows of the app settings list by position: feedback, sharing the app, the no-image
 * switch, cache clearing, the about page and the hotline. row builds a fresh settings activity
 * each time and asks its adapter directly for the row view, so clicks go to the row's own
 * listener. started then reads the next activity the application was asked to start.
 */
package com.mivitra.view;

import static com.mivitra.AccountSteps.login;
import static com.mivitra.AccountSteps.toast;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import com.mivitra.TestServer;
import com.mivitra.data.UserRelated;
import com.mivitra.map.SubmitMsgActivity;
import com.mivitra.shop.R;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsRowsTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	static View row(int position) {
		// A new activity per call means rows from separate calls share only the application,
		// static fields and preferences.
		AppSettingActivity a = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
		ListView l = (ListView) a.findViewById(R.id.setting_lv);
		// A null convertView makes the adapter build the row afresh.
		return l.getAdapter().getView(position, null, l);
	}

	static Intent started() {
		// Taken from the application's shadow, since row keeps no reference to the activity that
		// started it.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void feedbackIsRefusedEmptyAndSentWithText() throws Exception {
		login("test");
		row(3).performClick();
		Intent i = started();
		assertEquals("意见反馈", i.getStringExtra("msg_title"));
		SubmitMsgActivity a = Robolectric.buildActivity(SubmitMsgActivity.class, i).setup().get();
		assertEquals("意见反馈", ((TextView) a.findViewById(R.id.submit_msg_title)).getText());
		((TextView) a.findViewById(R.id.submit_msg_text)).setText("   ");
		a.findViewById(R.id.submit_msg_submit).performClick();
		assertTrue(toast("请输入内容"));
		((TextView) a.findViewById(R.id.submit_msg_text)).setText("希望增加夜间模式");
		a.findViewById(R.id.submit_msg_submit).performClick();
		// Real text is sent, and the screen finishes before the confirmation toast is checked.
		until(a::isFinishing);
		assertTrue(toast("已提交"));
	}

	@Test
	public void recommendSharesTheAppPageWithTheSavedIcon() {
		// Created first so the shared icon file has a directory to be saved in.
		Environment.getExternalStorageDirectory().mkdirs();
		row(4).performClick();
		String shared = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
		assertTrue(shared.contains("http://www.shop.example/app.htm"));
		// The message's last line, after the final newline, must be a path to an existing file;
		// the whole message is the failure text.
		assertTrue(shared, new File(shared.substring(shared.lastIndexOf('\n') + 1)).isFile());
	}

	@Test
	public void noImageModeFlipsTheFlagAndItsPreferenceBothWays() {
		Application app = RuntimeEnvironment.getApplication();
		// Forced true first so the clicks give a known order: off, then on again.
		UserRelated.isLoadImage = true;
		View r = row(5);
		r.performClick();
		assertFalse(UserRelated.isLoadImage);
		assertFalse(app.getSharedPreferences("isLodingImage", Context.MODE_PRIVATE).getBoolean("is", true));
		assertTrue(toast("下次打开“示例商城”时生效"));
		// The same row view is clicked a second time, so the flag and the preference flip back.
		r.performClick();
		assertTrue(UserRelated.isLoadImage);
		assertTrue(app.getSharedPreferences("isLodingImage", Context.MODE_PRIVATE).getBoolean("is", false));
	}

	@Test
	public void clearCacheEmptiesTheCacheAndShowsZero() throws Exception {
		File cache = RuntimeEnvironment.getApplication().getCacheDir();
		new File(cache, "d").mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(cache, "d/f"))) {
			// 3000 bytes in a subfolder make the size label end in KB rather than B.
			out.write(new byte[3000]);
		}
		View r = row(6);
		TextView size = (TextView) r.findViewById(R.id.setting_item_tv);
		assertTrue(size.getText().toString().endsWith("KB"));
		r.performClick();
		assertEquals("0B", size.getText());
		assertTrue(toast("已清除"));
		// The listing is empty, so the subfolder is removed too, not just the file.
		assertEquals(0, cache.list().length);
	}

	@Test
	public void aboutUsShowsTheServersText() throws Exception {
		row(2).performClick();
		AboutQunYaoActivity a = Robolectric.buildActivity(AboutQunYaoActivity.class, started()).setup().get();
		WebView w = (WebView) a.findViewById(R.id.about_content);
		// The page arrives asynchronously; the wait ends once any data has been handed to the web
		// view.
		until(() -> shadowOf(w).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(w).getLastLoadDataWithBaseURL().data.contains("米维"));
	}

	@Test
	public void hotlineCallsTheNumber() {
		row(8).performClick();
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// ACTION_CALL with a tel URI places the call directly rather than opening the dialer.
		assertEquals(Uri.parse("tel:4008000000"), call.getData());
	}
}
