/*
 * Robolectric tests of the category tab, run against TestServer. The first test goes from a
 * level-one category through a level-three cell to that category's goods list. The second destroys
 * the screen while the categories are still loading. The third checks the right-hand adapter for a
 * level-two category that has no level three. groups reads the group names shown in the right
 * pane, and the tests poll it with until because the data arrives from a worker thread.
 */
package com.mivitra.shop;

import static com.mivitra.view.GoodsListSortFilterTest.names;
import static com.mivitra.Wallet.idleFor;
import static com.mivitra.Wallet.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivitra.TestServer;
import com.mivitra.adapter.ClassificationRightListAdapter;
import com.mivitra.data.ClassificationThreeBean;
import com.mivitra.data.ClassificationTwoBean;
import com.mivitra.view.ShopGoodsListActivity;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	static String groups(MainActivity a) {
		ExpandableListView e = a.findViewById(R.id.expandableListView1);
		String s = "";
		// The null check covers the moment before the right fragment exists: groups then returns
		// "", so until keeps polling. The names are joined by spaces and trimmed, e.g. "休闲零食
		// 酒水饮料".
		for (int i = 0; e != null && i < e.getExpandableListAdapter().getGroupCount(); i++)
			s += ((ClassificationTwoBean) e.getExpandableListAdapter().getGroup(i)).getCate_name() + " ";
		return s.trim();
	}

	@Test
	public void levelOneChoosesLevelTwoAndThreeAndACategoryListsItsGoods() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// main_radio1 switches MainActivity to the category tab, which starts the fragment's
		// background load.
		a.findViewById(R.id.main_radio1).performClick();
		until(() -> groups(a).equals("休闲零食 酒水饮料"));
		ListView left = a.findViewById(R.id.classification_left_lv);
		assertEquals(4, left.getCount());
		// Position 2 goes through the left list's click listener to showRight(2), which replaces
		// the right fragment with one built from that row's level-two data.
		left.performItemClick(null, 2, 2);
		until(() -> groups(a).equals("手机通讯 生活电器"));

		ExpandableListView e = a.findViewById(R.id.expandableListView1);
		// Child 0 of group 1 ("生活电器") is a grid of its level-three categories. Cell 1 is the one
		// checked next.
		GridView g = e.getExpandableListAdapter().getChildView(1, 0, true, null, e).findViewById(R.id.classification_right_list_child_gridView);
		View cell = g.getAdapter().getView(1, null, g);
		assertEquals("电风扇", ((TextView) cell.findViewById(R.id.adapter_classification_right_child_item_tv)).getText().toString());
		cell.performClick();
		// The cell starts an activity for a result with request code 5. fromType "3" marks a
		// level-three category, and cate_id is that category's id.
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(5, r.requestCode);
		assertEquals("3", r.intent.getStringExtra("fromType"));
		assertEquals("322", r.intent.getStringExtra("cate_id"));

		// The started intent is replayed as a real ShopGoodsListActivity, so the list is loaded by
		// the same extras the cell sent.
		ShopGoodsListActivity l = Robolectric.buildActivity(ShopGoodsListActivity.class, r.intent).setup().get();
		ListView lv = ((PullToRefreshListView) l.findViewById(R.id.shopstore_goodslist_lv)).getRefreshableView();
		until(() -> names(lv).equals(Arrays.asList("静音电风扇", "积分兑换保温杯", "落地电风扇")));
	}

	@Test
	public void categoriesThatArriveAfterTheScreenIsGoneAreDropped() throws Exception {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		c.get().findViewById(R.id.main_radio1).performClick();
		// Running the pending transactions attaches the fragment and starts its load before the
		// activity is torn down.
		c.get().getSupportFragmentManager().executePendingTransactions();
		c.pause().stop().destroy();
		// The wait lets the worker's answer reach the handler after the fragment is gone. The test
		// passes when nothing throws, which relies on the handler returning when isAdded is false.
		idleFor(1000);
	}

	@Test
	public void levelTwoWithoutLevelThreeIsItsOwnCell() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ClassificationTwoBean two = new ClassificationTwoBean("42", "个人护理", new ArrayList<ClassificationThreeBean>());
		ClassificationRightListAdapter ad = new ClassificationRightListAdapter(a, Arrays.asList(two));
		ViewGroup parent = new ExpandableListView(a);
		GridView g = ad.getChildView(0, 0, true, null, parent).findViewById(R.id.classification_right_list_child_gridView);
		// With an empty level-three list, the grid shows a single cell for the level-two category
		// itself, and that cell's cate_id is the level-two id "42".
		assertEquals(1, g.getAdapter().getCount());
		View cell = g.getAdapter().getView(0, null, g);
		assertEquals("个人护理", ((TextView) cell.findViewById(R.id.adapter_classification_right_child_item_tv)).getText().toString());
		cell.performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals("42", i.getStringExtra("cate_id"));
	}
}
