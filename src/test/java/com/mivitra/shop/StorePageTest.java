/*
 * Tests StorePage for store "1": its recommended and new goods grids, its category list, the store
 * info and dial button, and the follow button. When logged out, follow opens the login screen;
 * when logged in, it follows once and then reports the store is already followed. Offline, the
 * page only shows the network error toast.
 */
package com.mivitra.shop;

import static com.mivitra.view.StoreUi.rows;
import static com.mivitra.view.StoreUi.toast;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;
import com.mivitra.TestServer;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.view.StoreUi;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store page a home carousel poster opens. */
@RunWith(RobolectricTestRunner.class)
public class StorePageTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	/**
	 * Waits for the new-goods grid adapter, which shows the page has loaded its data.
	 */
	static StorePage open() {
		StorePage p = Robolectric.buildActivity(StorePage.class, new Intent().putExtra("store_id", "1")).setup().get();
		until(() -> rows(p.findViewById(R.id.storepage_newgoodlist)) != null);
		return p;
	}

	static String text(StorePage p, int id) {
		return ((TextView) p.findViewById(id)).getText().toString();
	}

	@Test
	public void goodsGridsStoreInfoDialAndFollow() {
		// Logged out, so the first follow press opens the login screen.
		UserRelated.user_login = false;
		StorePage p = open();
		assertEquals("米维官方商城", text(p, R.id.storepage_storetitle));
		assertEquals(10, rows(p.findViewById(R.id.storepage_recommendgoodlist)).getCount());
		assertEquals(10, rows(p.findViewById(R.id.storepage_newgoodlist)).getCount());
		assertEquals(4, rows(p.findViewById(R.id.storepage_classexpandablelistview)).getCount());
		// The goods count is compared with the server's current value rather than a fixed number.
		assertEquals("商品数: " + new NetWorkUtils().getStoreDataInfo("1").getGoodscount(), text(p, R.id.storepage_info_storenum));
		p.findViewById(R.id.storepage_info_telimg).performClick();
		// The phone icon starts a dial intent with the store's number.
		assertEquals("tel:0755-88880001", shadowOf(p).getNextStartedActivity().getDataString());
		p.findViewById(R.id.storepage_collect).performClick();
		Intent login = shadowOf(p).getNextStartedActivity();
		assertEquals(UserLogin.class.getName(), login.getComponent().getClassName());
		StoreUi.freshMember();
		// After StoreUi.freshMember, the first press follows the store and the second reports it
		// is already followed.
		p.findViewById(R.id.storepage_collect).performClick();
		until(() -> toast("收藏成功"));
		p.findViewById(R.id.storepage_collect).performClick();
		until(() -> toast("您已关注过该店铺"));
	}

	@Test
	public void offlineItOnlySaysSo() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		StorePage p = Robolectric.buildActivity(StorePage.class, new Intent().putExtra("store_id", "1")).setup().get();
		assertTrue(toast(p.getString(R.string.network_error_msg)));
		// Offline, the grid never gets an adapter.
		assertNull(rows(p.findViewById(R.id.storepage_newgoodlist)));
	}
}
