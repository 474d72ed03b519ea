/*
 * Fetches recommended goods from the shared server, passing the same SharedPreferences ("test") to
 * every call. Page one parses to ten items on the first call and to null on a second call where
 * nothing has changed. Page two still returns its seven items.
 */
package com.mivitra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import com.mivitra.TestServer;
import com.mivitra.data.GoodsRecommendData;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetWorkUtilsTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Test
	public void recommendedGoodsPageOneIsParsedOnlyWhenItChanged() {
		// The same preferences object is used for all three calls, and the null on the repeated
		// page-one call depends on that.
		SharedPreferences pre = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE);
		List<GoodsRecommendData> first = new NetWorkUtils().getGoodsRecommendData(pre, "1");
		assertEquals(10, first.size());
		assertNull(new NetWorkUtils().getGoodsRecommendData(pre, "1"));
		assertEquals(7, new NetWorkUtils().getGoodsRecommendData(pre, "2").size());
	}
}
