/*
 * Tests the member message list against the shared server. The login helper copies a login reply
 * into the static UserRelated session that the screen reads. msgs and count unwrap the
 * pull-to-refresh adapter, and pullUp fires the refresh listener the screen registered. The first
 * test totals every server page itself and checks that the screen pages through them until the "no
 * more" toast. The second test registers a fresh member, checks the empty view, has another member
 * send a transfer that creates a message, and then deletes that message.
 */
package com.mivitra.shop;

import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivitra.TestServer;
import com.mivitra.data.DataLogin;
import com.mivitra.data.UserMsgData;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.NetWorkUtils;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserMsgActivityTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@After
	public void logOut() {
		// The UserRelated fields are static and outlive each test, so the session is cleared to
		// keep one test's login from carrying into the next.
		UserRelated.user_login = false;
		UserRelated.sid = UserRelated.id = UserRelated.name = "";
	}

	static void login(String name) {
		// Every account used here has the password "123456". The reply's sid, id and name become
		// the session that the screen and later NetWorkUtils calls read.
		DataLogin d = new NetWorkUtils().postDataLogin(name, "123456");
		UserRelated.user_login = true;
		UserRelated.sid = d.getSid();
		UserRelated.id = d.getId();
		UserRelated.name = d.getName();
	}

	static ListAdapter msgs(UserMsgActivity a) {
		ListAdapter ad = ((PullToRefreshListView) a.findViewById(R.id.user_msg_list)).getRefreshableView().getAdapter();
		// Header and footer rows make the list wrap its adapter in a HeaderViewListAdapter.
		// Unwrapping it gives the message adapter, whose count is messages only.
		return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
	}

	static int count(UserMsgActivity a) {
		// A count of -1 means no adapter has been set yet, which is different from a loaded but
		// empty list (0).
		return msgs(a) == null ? -1 : msgs(a).getCount();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	static void pullUp(UserMsgActivity a) throws Exception {
		PullToRefreshBase v = a.findViewById(R.id.user_msg_list);
		// The screen's refresh listener sits in a private library field, so it is read by
		// reflection and invoked the way a released pull would invoke it.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener) f.get(v)).onRefresh(v);
	}

	@Test
	public void messagesComePageByPageUntilNoMoreAreTold() throws Exception {
		login("test");
		int all = 0;
		// Pages are numbered from 1. The loop stops at the first page that returns null, fetching
		// each page twice: once for the null check and once for its size.
		for (int p = 1; new NetWorkUtils().getUserMsgList(UserRelated.sid, UserRelated.id, "" + p) != null; p++)
			all += new NetWorkUtils().getUserMsgList(UserRelated.sid, UserRelated.id, "" + p).size();
		// The sum is copied into an effectively final local so the lambdas can use it.
		int total = all;
		UserMsgActivity a = Robolectric.buildActivity(UserMsgActivity.class).setup().get();
		// The first page holds at most ten rows. For example, a total of 23 waits for 10 rows and
		// a total of 4 waits for 4.
		until(() -> count(a) == Math.min(10, total));
		UserMsgData first = (UserMsgData) msgs(a).getItem(0);
		// Row 0 is built with a throwaway ListView as parent, so its text views can be compared
		// with the data item.
		View row = msgs(a).getView(0, null, new ListView(a));
		assertEquals(first.getStore_name(), ((TextView) row.findViewById(R.id.msg_item_storeName)).getText().toString());
		assertEquals(first.getTitle(), ((TextView) row.findViewById(R.id.msg_item_title)).getText().toString());
		// The toast is cleared so that the loop ends only on a toast raised by this paging.
		ShadowToast.reset();
		while (ShadowToast.getTextOfLatestToast() == null) {
			int before = count(a);
			pullUp(a);
			// Each pull either adds rows or ends with a toast, and any toast ends the loop.
			until(() -> count(a) > before || ShadowToast.getTextOfLatestToast() != null);
		}
		assertEquals("没有更多消息了", ShadowToast.getTextOfLatestToast());
		assertEquals(total, count(a));
	}

	@Test
	public void aMemberWithoutMessagesSeesTheEmptyListAndDeletingTheLastMessageShowsItToo() throws Exception {
		// The suffix is System.nanoTime() modulo 1000000, giving a name such as "msg123456" for an
		// account that starts with no messages.
		String name = "msg" + System.nanoTime() % 1000000;
		new NetWorkUtils().getUserRegisterCode(name, "13900000001", name + "@example.com", "123456");
		login(name);
		UserMsgActivity empty = Robolectric.buildActivity(UserMsgActivity.class).setup().get();
		// A count of 0, rather than -1, shows that the empty result has been loaded.
		until(() -> count(empty) == 0);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.user_msg_empty).getVisibility());

		login("friend");
		// The transfer is sent while logged in as "friend", and the new member must then see
		// exactly one message, titled "积分券到账".
		new NetWorkUtils().getTransferSecondResult(name, "1", "", "123456", "2");
		login(name);
		UserMsgActivity a = Robolectric.buildActivity(UserMsgActivity.class).setup().get();
		until(() -> count(a) == 1);
		assertEquals(View.GONE, a.findViewById(R.id.user_msg_empty).getVisibility());
		View row = msgs(a).getView(0, null, new ListView(a));
		assertEquals("积分券到账", ((TextView) row.findViewById(R.id.msg_item_title)).getText().toString());
		// This deletes the only message, which should hide the list and show the empty view.
		row.findViewById(R.id.msg_item_delete).performClick();
		until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, count(a));
		assertEquals(View.GONE, a.findViewById(R.id.user_msg_list).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.user_msg_empty).getVisibility());
		// The server side is checked too: page one for this member now returns null.
		assertNull(new NetWorkUtils().getUserMsgList(UserRelated.sid, UserRelated.id, "1"));

		// The stale row's delete is clicked again for a message that is already gone, and the
		// screen must answer with the "网络繁忙,稍后重试" toast.
		row.findViewById(R.id.msg_item_delete).performClick();
		until(() -> "网络繁忙,稍后重试".equals(ShadowToast.getTextOfLatestToast()));
	}
}
