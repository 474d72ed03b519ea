/*
 * Feeds push messages into the app through JPushInterface.deliver and checks how MainActivity
 * reacts while it is in front and after it is paused. A second test checks the alias and tag setup
 * for a logged-in member. Each delivery is followed by idling the main looper so posted work runs
 * before the toast and started-activity checks. TestServer is started once for the class, and the
 * goods link is built from the shop.domain system property.
 */
package com.mivitra.push;

import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import cn.jpush.android.api.JPushInterface;
import com.mivitra.TestServer;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.MainActivity;
import com.mivitra.shop.R;
import com.mivitra.view.PushMsgActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Test
	public void theMainScreenShowsAMessageAndAGoodsLinkOpensItsPage() {
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		// Clearing the queue drops activities started during setup, so the later null check only
		// reflects the first message.
		shadowOf(app).clearNextStartedActivities();
		JPushInterface.deliver(app, "通知", "今晚八点秒杀开始", null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("message : 今晚八点秒杀开始\n", ShadowToast.getTextOfLatestToast());
		// A plain message with null extras only shows a toast; nothing is started.
		assertNull(shadowOf(app).getNextStartedActivity());

		String url = System.getProperty("shop.domain") + "index.php?app=goods&id=1";
		JPushInterface.deliver(app, "新品", url, "{\"id\":1}");
		shadowOf(Looper.getMainLooper()).idle();
		// The toast lists the message and the extras, each ending in a newline. With null extras
		// the extras line is absent, as the first check shows.
		assertEquals("message : " + url + "\nextras : {\"id\":1}\n", ShadowToast.getTextOfLatestToast());
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(url, i.getStringExtra("goodsUrl"));
		// The intent started by the push is replayed into PushMsgActivity to check that its web
		// view loads the goodsUrl extra.
		PushMsgActivity p = Robolectric.buildActivity(PushMsgActivity.class, i).setup().get();
		assertEquals(url, shadowOf((WebView) p.findViewById(R.id.temp_webview)).getLastLoadedUrl());

		c.pause();
		// Resetting the toast shadow makes the null check mean no toast at all after the pause,
		// not just an older one.
		ShadowToast.reset();
		JPushInterface.deliver(app, "通知", "主界面不在前台", null);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLoggedInMembersNameBecomesTheTag() {
		// The UserRelated login fields are static, so the finally block restores them for later
		// tests even when the wait fails.
		UserRelated.user_login = true;
		UserRelated.name = "test";
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			// The expected JPush log line ends with the member name as the only entry in brackets.
			until(() -> ShadowLog.getLogsForTag("JPush").stream().anyMatch(l -> l.msg.equals("setAliasAndTags: 0 [test]")));
		} finally {
			UserRelated.user_login = false;
			UserRelated.name = "";
		}
	}
}
