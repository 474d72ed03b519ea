package com.mivitra.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.mivitra.data.DataLogin;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.NetWorkUtils;
import java.lang.reflect.Field;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the store screens' tests: pull a list, log a fresh member in. */
public final class StoreUi {
	private StoreUi() {
	}

	public static boolean toast(String text) {
		// The comparison runs from the expected text, so a missing latest toast gives false
		// instead of throwing.
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/** The rows a list shows, without the pull-to-refresh header and footer. */
	public static ListAdapter rows(View v) {
		if (v instanceof PullToRefreshBase)
			v = ((PullToRefreshBase<?>) v).getRefreshableView();
		Object a = ((AdapterView<?>) v).getAdapter();
		// Without unwrapping, counts would include the pull-to-refresh header and footer. A list
		// with no adapter gives null.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : (ListAdapter) a;
	}

	/** As a finger pulling the list: the listener the screen set on the pull-to-refresh view. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void pull(View v, boolean up) throws Exception {
		// This reads the library's private field by name, so the step breaks if that field is
		// renamed. No listener set means a NullPointerException on the call.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2 l = (PullToRefreshBase.OnRefreshListener2) f.get(v);
		if (up)
			l.onPullUpToRefresh((PullToRefreshBase) v);
		else
			l.onPullDownToRefresh((PullToRefreshBase) v);
	}

	/** Registers a new member and logs it in as UserLogin does. */
	public static void freshMember() {
		// nanoTime makes each name unique, so repeated registrations do not clash.
		String name = "s" + System.nanoTime();
		NetWorkUtils n = new NetWorkUtils();
		n.getUserRegisterCode(name, "13900000000", name + "@example.com", "123456");
		DataLogin d = n.postDataLogin(name, "123456");
		// Later calls read these static fields as the logged-in member.
		UserRelated.user_login = true;
		UserRelated.id = d.getId();
		UserRelated.sid = d.getSid();
	}
}
