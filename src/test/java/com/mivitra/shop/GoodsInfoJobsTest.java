/*
 * Builds GoodsInfo for goods served by TestServer and checks what it shows and what its buttons
 * do. The cases are spec choices changing price and stock, add to cart, buy now, collect, share
 * text, store contact, login prompts, the quantity floor, a missing item and no network. open sets
 * UserRelated.type to "1", passes the goods_id and is_store extras, and returns once the goods
 * layout is shown. loggedOut clears the static login flag before each test, so only tests that
 * call member act as a logged-in user. Cart and favourites results are read back from the server
 * through NetWorkUtils.
 */
package com.mivitra.shop;

import static com.mivitra.JobSteps.login;
import static com.mivitra.Wallet.until;
import static com.mivitra.JobSteps.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import com.mivitra.TestServer;
import com.mivitra.data.CollectionData;
import com.mivitra.data.ShoppingListWareData;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.view.AffirmOrderActivity;
import java.util.List;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs on the goods details screen, and the checks they rest on. */
@RunWith(RobolectricTestRunner.class)
public class GoodsInfoJobsTest {
	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Before
	public void loggedOut() {
		UserRelated.user_login = false;
	}

	public static GoodsInfo open(String id, String isStore) throws Exception {
		// type is static, and other screens change it (a goods tap on the cart page sets "3"), so
		// it is set before each build.
		UserRelated.type = "1";
		GoodsInfo g = Robolectric.buildActivity(GoodsInfo.class, new Intent().putExtra("goods_id", id).putExtra("is_store", isStore)).setup().get();
		until(() -> g.findViewById(R.id.goodsinfo_layout).isShown());
		return g;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void pick(Activity a, int group, int i) {
		((RadioGroup) a.findViewById(group)).getChildAt(i).performClick();
	}

	static void member() throws Exception {
		// nanoTime gives each call a new user name, so repeated registrations don't clash.
		String name = "g" + System.nanoTime();
		new NetWorkUtils().getUserRegisterCode(name, "13900000000", name + "@example.com", "123456");
		login(new Intent(), name, "123456");
	}

	static List<ShoppingListWareData> cart() {
		// Reads the ware list of the first cart group; an empty cart list throws here.
		return new NetWorkUtils().getShoppingListData(UserRelated.sid, UserRelated.id).getShoppingList().get(0).getWareList();
	}

	@Test
	public void detailsShowImagesPriceSpecsReviewsStoreAndDescription() throws Exception {
		GoodsInfo g = open("1", "2");
		assertEquals("春季碎花连衣裙", text(g, R.id.goodsinfo_name));
		assertEquals("商城", text(g, R.id.goodsinfo_store_type));
		assertEquals(3, ((ViewPager) g.findViewById(R.id.goodsinfo_viewpager)).getAdapter().getCount());
		assertEquals("颜色", text(g, R.id.goodsinfo_spe1_title));
		// The expected stock is read from the server data for the first entry of the second spec
		// group rather than written in.
		String stock = new NetWorkUtils().getGoodInfoData("1", "2").getSpelist().get(1).getSpelist().get(0).getStock();
		// At first the price is 199.00, and the second spec group offers two choices.
		assertEquals("￥199.00|" + stock + "|2", text(g, R.id.goodsinfo_prices) + "|" + text(g, R.id.goodsinfo_inventory) + "|" + ((RadioGroup) g.findViewById(R.id.goodsinfo_spe2)).getChildCount());
		pick(g, R.id.goodsinfo_spe1, 1);
		// Choosing the second option in spe1 gives 209.00 with stock 5; then the second option in
		// spe2 shows stock 0.
		assertEquals("￥209.00|5", text(g, R.id.goodsinfo_prices) + "|" + text(g, R.id.goodsinfo_inventory));
		pick(g, R.id.goodsinfo_spe2, 1);
		assertEquals("0", text(g, R.id.goodsinfo_inventory));
		assertEquals("评论人数: 12", text(g, R.id.goodsinfo_evalnum));
		assertEquals("米维官方商城|正品保障 极速发货", text(g, R.id.goodsinfo_shopname) + "|" + text(g, R.id.goodsinfo_store_childtitle));
		ScrollView s = g.findViewById(R.id.goodsinfo_scrollview);
		// The view is scrolled to the bottom of its content, so the drags below can reveal the
		// description.
		s.scrollTo(0, s.getChildAt(0).getHeight());
		WebView w = g.findViewById(R.id.goodsinfo_webview);
		// The web view is still hidden after the first move. After the second, it is shown with
		// HTML holding the goods name, and the hint toast has appeared.
		for (int i = 0; i < 2; i++) {
			assertEquals(View.GONE, w.getVisibility());
			s.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 10, 10, 0));
		}
		assertEquals("继续拖动,显示商品详情", ShadowToast.getTextOfLatestToast());
		assertTrue(w.isShown() && shadowOf(w).getLastLoadDataWithBaseURL().data.contains("春季碎花连衣裙"));
	}

	@Test
	public void addToCartWithTheChosenSpecAndQuantity() throws Exception {
		member();
		GoodsInfo g = open("1", "2");
		pick(g, R.id.goodsinfo_spe1, 1);
		g.findViewById(R.id.goodsinfo_add).performClick();
		g.findViewById(R.id.goodsinfo_add).performClick();
		g.findViewById(R.id.goodsinfo_addcar).performClick();
		waitForToast("加入购物车成功");
		// Two taps on the plus button, starting from 1, give quantity 3 at the chosen spec's price
		// of 209.00.
		assertEquals("1|209.00|3|￥209.00", cart().get(0).getGoods_id() + "|" + cart().get(0).getPrice() + "|" + cart().get(0).getQuantity() + "|" + cart().get(0).getGoods_detail());
		pick(g, R.id.goodsinfo_spe2, 1);
		g.findViewById(R.id.goodsinfo_addcar_new).performClick();
		// The zero-stock spec is refused, and the cart keeps its single entry.
		waitForToast("库存不足");
		assertEquals(1, cart().size());
	}

	@Test
	public void buyNowGoesToTheCartTabAndOnToTheOrderConfirmation() throws Exception {
		member();
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent i = new Intent(m, GoodsInfo.class);
		// MainActivity starts GoodsInfo for request 2, so its own result handling can be driven
		// once GoodsInfo finishes.
		m.startActivityForResult(i, 2);
		GoodsInfo g = open("5", "2");
		pick(g, R.id.goodsinfo_spe1, 1);
		g.findViewById(R.id.goodsinfo_buy).performClick();
		until(g::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(g).getResultCode());
		// This drops the GoodsInfo start, so the next started activity is the one the result
		// causes.
		shadowOf(m).getNextStartedActivity();
		// Feeding back RESULT_OK for that intent makes MainActivity start AffirmOrderActivity,
		// with the new cart entry's rec_id as its result extra.
		shadowOf(m).receiveResult(i, Activity.RESULT_OK, null);
		until(() -> shadowOf(m).peekNextStartedActivity() != null);
		Intent o = shadowOf(m).getNextStartedActivity();
		assertEquals(AffirmOrderActivity.class.getName(), o.getComponent().getClassName());
		assertEquals(cart().get(0).getRec_id(), o.getStringExtra("result"));
		assertEquals("2299.00|￥2299.00", cart().get(0).getPrice() + "|" + cart().get(0).getGoods_detail());
	}

	@Test
	public void collectAGoodsItemOnceAndFindItInTheFavourites() throws Exception {
		member();
		GoodsInfo g = open("12", "2");
		g.findViewById(R.id.goodsinfo_collect).performClick();
		waitForToast("收藏成功");
		List<CollectionData> f = new NetWorkUtils().postCollectionDatas(UserRelated.sid, UserRelated.id, "1");
		assertEquals("12|保湿面霜", f.get(0).getItem_id() + "|" + f.get(0).getGoods_name());
		g.findViewById(R.id.goodsinfo_collect).performClick();
		waitForToast("您已收藏过该商品");
	}

	@Test
	public void shareShowsTheTextByKindAndTheLinkWithTheSharer() throws Exception {
		GoodsInfo g = open("9", "2");
		g.findViewById(R.id.goodsinfo_share).performClick();
		// Logged out, the share text holds the goods link with no sharer id.
		String t = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
		assertTrue(t, t.contains("曲奇饼干礼盒,购买即赠68积分,先到先得") && t.contains("app=goods&id=9"));
		member();
		g = open("13", "2");
		g.findViewById(R.id.goodsinfo_share).performClick();
		t = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
		// Logged in, ShareMemberID carries the member id and comes before the goods id.
		assertTrue(t, t.contains("积分兑换保温杯,仅需300积分券") && t.contains("app=goods&ShareMemberID=" + UserRelated.id + "&id=13"));
	}

	@Test
	public void contactTheStoreByQqAndTheMessagesWhenItOffersNone() throws Exception {
		GoodsInfo g = open("1", "2");
		g.findViewById(R.id.goodsinfo_store_qq_new).performClick();
		// Goods 1's store has a QQ number, so a mqqwpa link is started; it has no WeChat, so the
		// WeChat button gives a toast.
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000001", shadowOf(g).getNextStartedActivity().getDataString());
		g.findViewById(R.id.goodsinfo_store_weixin).performClick();
		assertEquals("商家没有提供微信客服", ShadowToast.getTextOfLatestToast());
		g = open("22", "2");
		g.findViewById(R.id.goodsinfo_store_qq_new).performClick();
		assertEquals("商家没有提供QQ客服", ShadowToast.getTextOfLatestToast());
		g = open("9", "1");
		g.findViewById(R.id.goodsinfo_store_phone).performClick();
		assertEquals("该商家没有提供联系电话", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void memberActionsAskForLoginAndReloadAfterIt() throws Exception {
		GoodsInfo g = open("2", "2");
		// Each of these actions, while logged out, starts UserLogin with request code 0.
		for (int id : new int[] { R.id.goodsinfo_collect, R.id.goodsinfo_addcar, R.id.goodsinfo_buy_new }) {
			g.findViewById(id).performClick();
			IntentForResult r = shadowOf(g).getNextStartedActivityForResult();
			assertEquals(UserLogin.class.getName() + "|0", r.intent.getComponent().getClassName() + "|" + r.requestCode);
		}
		// A successful login result shows the loading view and reloads the details until the
		// layout is back.
		shadowOf(g).receiveResult(new Intent(g, UserLogin.class), Activity.RESULT_OK, null);
		assertTrue(g.findViewById(R.id.goodsinfo_loading).isShown());
		until(() -> g.findViewById(R.id.goodsinfo_layout).isShown());
		assertEquals(2, ((RadioGroup) g.findViewById(R.id.goodsinfo_spe1)).getChildCount());
	}

	@Test
	public void quantityStaysAtLeastOne() throws Exception {
		GoodsInfo g = open("2", "2");
		EditText n = g.findViewById(R.id.goodsinfo_num);
		// Minus at 1 keeps the quantity at 1.
		g.findViewById(R.id.goodsinfo_sub).performClick();
		assertEquals("1", n.getText().toString());
		// Emptying the field or setting it to 0 and then leaving it resets it to 1.
		for (String s : new String[] { "", "0" }) {
			n.requestFocus();
			n.setText(s);
			n.clearFocus();
			assertEquals("1", n.getText().toString());
		}
	}

	@Test
	public void noDetailsShowADialogThatCloses() throws Exception {
		UserRelated.type = "1";
		GoodsInfo g = Robolectric.buildActivity(GoodsInfo.class, new Intent().putExtra("goods_id", "999")).setup().get();
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		// For goods 999 the dialog's first item says there are no details, and its negative button
		// closes the screen.
		assertEquals("暂无商品详情", shadowOf(d).getItems()[0].toString());
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		until(g::isFinishing);
	}

	@Test
	public void offlineShowsTheNetworkMessageAndNoScreen() {
		ConnectivityManager c = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(c).setActiveNetworkInfo(null);
		UserRelated.type = "1";
		GoodsInfo g = Robolectric.buildActivity(GoodsInfo.class, new Intent().putExtra("goods_id", "1")).setup().get();
		assertEquals(g.getString(R.string.network_error_msg), ShadowToast.getTextOfLatestToast());
		// Offline, only the network toast appears and the goods layout is not found at all.
		assertNull(g.findViewById(R.id.goodsinfo_layout));
	}
}
