/*
 * Tests a demo list screen: its first tab opens an overlay list, and choosing a row there closes
 * the overlay and appends a fixed entry to the first list, while the overlay's other close control
 * hides it without adding anything.
 */
package com.mivitra.shop;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The test list screen: the first tab opens the second list, whose rows add an entry to the first. */
@RunWith(RobolectricTestRunner.class)
public class ShopWareListDemoTest {
	@Test
	public void aRowOfTheOverlayAddsAnEntryAndClosesIt() {
		ShopWareListActivity a = Robolectric.setupActivity(ShopWareListActivity.class);
		ListView lv1 = a.findViewById(R.id.shopware_list_lv1), lv2 = a.findViewById(R.id.shopware_list_lv2);
		View overlay = a.findViewById(R.id.shop_one_lay);
		// The first list starts with six rows.
		assertEquals(6, lv1.getCount());
		a.findViewById(R.id.shopware_list_one).performClick();
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// Clicking position 1 of the overlay list hides the overlay and appends "123456" as the
		// seventh row, index 6.
		lv2.performItemClick(null, 1, 1);
		assertEquals(View.GONE, overlay.getVisibility());
		assertEquals(7, lv1.getCount());
		assertEquals("123456", lv1.getAdapter().getItem(6));
		a.findViewById(R.id.shopware_list_one).performClick();
		// Closing the overlay this way leaves the count at 7.
		a.findViewById(R.id.shopware_one_lay_g).performClick();
		assertEquals(View.GONE, overlay.getVisibility());
		assertEquals(7, lv1.getCount());
	}
}
