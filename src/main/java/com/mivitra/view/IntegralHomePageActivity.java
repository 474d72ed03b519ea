/*
 * Runs the points-mall home screen: a grid of offer banners on top and a paged list of recommended
 * goods below, inside a scroll view that loads more when pulled up. onCreate starts two background
 * threads, one per section. Each stores its result in a field and posts a code to mHandler, which
 * on the main thread fills or hides that section, shows the error dialog, or appends later pages.
 * recommendPage is the page counter shared by the first load and every pull-up. It moves forward
 * before each request and moves back when a page comes back empty.
 */
package com.mivitra.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.mivitra.adapter.IntegralHomePageBannerAdapter;
import com.mivitra.adapter.StoreHomePageGoodsListAdapter;
import com.mivitra.data.IntegralHomePageBannerBean;
import com.mivitra.data.ShopGoodsBean;
import com.mivitra.shop.R;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;

import java.util.List;

/**
 * 积分商城首页
 * 
 */
public class IntegralHomePageActivity extends Activity {

	/**
	 * 可能优惠集合
	 */
	private GridView mBanners;
	/**
	 * 推荐列表
	 */
	private ListView mListView;

	/**
	 * 当前为积分商城
	 */
	private String goods_prefecture = "6";

	/**
	 * Only pulling from the bottom end is enabled, and each pull asks for the next recommendation
	 * page.
	 */
	private PullToRefreshScrollView integral_scrollView;
	/**
	 * 推荐列表的页数
	 */
	private int recommendPage = 1;

	/**
	 * 等待对话框
	 */
	private ProgressDialog mLoading = null;
	/**
	 * 出错弹窗
	 */
	private AlertDialog mErrorDialog;

	/**
	 * 网络工具类
	 */
	private NetWorkUtils netWorkUtils = null;

	/**
	 * 返回
	 */
	private ImageView mBack;

	/**
	 * 搜索
	 */
	private ImageView mSearch;
	/**
	 * 搜索框
	 */
	private EditText mSearchText;

	/**
	 * 可能优惠的接口返回
	 */
	private List<IntegralHomePageBannerBean> mBannerResult = null;
	/**
	 * Created only when the banner request returns at least one item.
	 */
	private IntegralHomePageBannerAdapter mBannerAdapter = null;

	/**
	 * 推荐接口返回
	 */
	private List<ShopGoodsBean> mRecommendResult = null;
	/**
	 * Stays null until a non-empty list has been shown; loadRecommendMoreData checks it to choose
	 * between building the adapter and appending.
	 */
	private StoreHomePageGoodsListAdapter mRecommendAdapter = null;

	/**
	 * initView must run before the two loaders, because both call mLoading.isShowing and the
	 * handler uses the views it looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_integral_homepage);

		netWorkUtils = new NetWorkUtils();

		initView();

		getTopViewData();

		getGoodsListData();
	}

	/**
	 * Runs on the main thread for each non-empty later page. Example: the first page gave 10 items
	 * and page 2 gives 10 more; the shared list grows to 20 and the list view is re-measured so
	 * every row can be shown.
	 */
	protected void loadRecommendMoreData(List<ShopGoodsBean> result) {

		// If the first page came back empty, the list and adapter are set up from this page.
		if (mRecommendAdapter == null) {
			mRecommendResult = result;
			setGoodsViewData();
			return;
		}
		mRecommendResult.addAll(result);

		mRecommendAdapter.notifyDataSetChanged();

		if (mListView != null) {
			Utils.setListViewHeightBasedOnChildren(mListView);
		}
	}

	/**
	 * Runs after every handler message, so the same listeners are set again each time;
	 * setOnClickListener replaces rather than stacks them. Until the first message is handled,
	 * this code sets no listener on the back and search icons.
	 */
	protected void setListener() {
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is trimmed first, so input made only of spaces counts as empty and
				// shows the prompt instead of starting a search.
				String searchText = mSearchText.getText().toString().trim();
				if (searchText.equals("")) {
					MyToast.showMsg("请输入要搜索的内容");
				} else {
					searchResult(searchText);
					// The box is cleared only after a search has been started.
					mSearchText.setText("");
				}
			}
		});
	}

	/**
	 * 搜索结果
	 * 
	 * @param search
	 *            搜索内容
	 */
	protected void searchResult(String search) {
		// Opens the goods list screen in search mode, passing a goods_prefecture of "2" rather
		// than this screen's own field value.
		Intent intent = new Intent(this, ShopGoodsListActivity.class);
		intent.putExtra("fromType", "1");
		intent.putExtra("search", search);
		intent.putExtra("goods_prefecture", "2");
		startActivity(intent);
	}

	/**
	 * 设置顶部控件数据
	 */
	protected void setTopViewData() {

		// 可能优惠
		mBannerAdapter = new IntegralHomePageBannerAdapter(this, mBannerResult);
		mBanners.setAdapter(mBannerAdapter);

		Utils.setGridViewHeightBasedOnChildren(mBanners);
	}

	/**
	 * 设置下面推荐的数据
	 */
	protected void setGoodsViewData() {
		mRecommendAdapter = new StoreHomePageGoodsListAdapter(this,
				mRecommendResult, "2");
		mListView.setAdapter(mRecommendAdapter);
		Utils.setListViewHeightBasedOnChildren(mListView);
	}

	/**
	 * 隐藏顶部控件布局
	 */
	protected void HideTopViewLayout() {
		// GONE rather than INVISIBLE, so the grid takes no space, and HideGoodsViewLayout can tell
		// from it that the top section was empty.
		mBanners.setVisibility(View.GONE);
	}

	/**
	 * 隐藏下面商品布局
	 */
	protected void HideGoodsViewLayout() {
		// 顶部控件布局仍在显示时，直接关闭该页面
		if (mBanners.getVisibility() == View.VISIBLE) {
			// The outcome depends on arrival order. If the empty-banner message was handled first,
			// the grid is already GONE and the page stays open.
			finish();
		}
	}

	/**
	 * 获取商品列表
	 */
	private void getGoodsListData() {
		// Both loaders share this dialog. Whichever message the handler gets first dismisses it,
		// so it can close before the other section has loaded.
		if (!mLoading.isShowing()) {
			mLoading.show();
		}
		new Thread() {
			@Override
			public void run() {
				// The message is obtained before the request so that the catch block can reuse it
				// to report ERROR.
				Message msg = mHandler.obtainMessage();
				try {
					// 当前的所有推荐
					mRecommendResult = netWorkUtils.getGoodsListData("", "",
							String.valueOf(recommendPage), goods_prefecture,
							"0", "0", "1", "", "1");

					// The list is stored in the field on this worker thread and read by
					// setGoodsViewData once the handler receives SHOE_GOODS_VIEW_DATA. A null or
					// empty list sends NO_GOODS_VIEW_DATA instead.
					if (mRecommendResult != null && mRecommendResult.size() > 0) {
						msg.what = SHOE_GOODS_VIEW_DATA;
					} else {
						msg.what = NO_GOODS_VIEW_DATA;
					}

					mHandler.sendMessage(msg);
				} catch (Exception e) {
					msg.what = ERROR;
					mHandler.sendMessage(msg);
				}
			}
		}.start();
	}

	/**
	 * 获取顶部数据
	 */
	private void getTopViewData() {
		if (!mLoading.isShowing()) {
			mLoading.show();
		}
		new Thread() {
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				try {
					// 可能优惠
					mBannerResult = netWorkUtils
							.getIntegralHomePageTopViewData();

					// Same pattern for the banners: setTopViewData reads mBannerResult later, on
					// the main thread.
					if (mBannerResult != null && mBannerResult.size() > 0) {
						msg.what = SHOE_TOP_VIEW_DATA;
					} else {
						msg.what = NO_TOP_VIEW_DATA;
					}

					mHandler.sendMessage(msg);
				} catch (Exception e) {
					msg.what = ERROR;
					mHandler.sendMessage(msg);
				}
			}
		}.start();
	}

	/**
	 * 初始化
	 */
	private void initView() {

		// 初始化等待框
		mLoading = new ProgressDialog(this);
		mLoading.setCanceledOnTouchOutside(false);
		// 按返回键时关闭对话框并关闭该页面
		mLoading.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back pressed while the dialog is open closes both the dialog and the page.
				// Returning false leaves the key unconsumed, so the dialog still gets it.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (mLoading.isShowing()) {
						mLoading.dismiss();
					}
					finish();
				}
				return false;
			}
		});

		// 初始化出错弹窗
		mErrorDialog = new AlertDialog.Builder(this).setMessage("网络异常")
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Any network error ends the page once the user confirms.
						mErrorDialog.dismiss();
						finish();
					}
				}).create();

		mBack = (ImageView) findViewById(R.id.integral_homepage_back);
		mSearch = (ImageView) findViewById(R.id.integral_homepage_search);
		mSearchText = (EditText) findViewById(R.id.integral_homepage_searchtext);

		mBanners = (GridView) findViewById(R.id.integral_homepage_banners);
		mListView = (ListView) findViewById(R.id.integral_homepage_listview);

		integral_scrollView = (PullToRefreshScrollView) findViewById(R.id.integral_scrollView);
		integral_scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		integral_scrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// The counter is advanced before the request, and an empty page moves it
						// back in the handler. Example: with page 1 shown, a pull asks for page 2;
						// if page 2 is empty, recommendPage returns to 1 and the next pull asks
						// for page 2 again.
						getNextGoodsRecommend(++recommendPage);
					}
				});
	}

	/**
	 * 上拉加载 获取更多的推荐商品
	 * 
	 * @param page
	 *            当前请求到第几页的数据
	 */
	private void getNextGoodsRecommend(int page) {
		final String pageIndex = String.valueOf(page);
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<ShopGoodsBean> result = netWorkUtils.getGoodsListData("",
						"", pageIndex, goods_prefecture, "0", "0", "1", "", "1");
				try {
					Message message = mHandler.obtainMessage();
					// The page travels in message.obj rather than a field, so the handler appends
					// exactly this page.
					if (result != null && result.size() > 0) {
						message.what = SHOW_NEXT_RECOMMEND;
						message.obj = result;
					} else {
						message.what = NO_HAVE_NEXT;
					}
					mHandler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					Message message = mHandler.obtainMessage();
					message.what = ERROR;
					mHandler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * Codes for mHandler's switch; each value must differ from every other code in this class.
	 */
	private static final int SHOE_TOP_VIEW_DATA = 0; // 显示顶部数据
	private static final int SHOE_GOODS_VIEW_DATA = 1; // 显示下面商品数据
	private static final int NO_TOP_VIEW_DATA = 2; // 没有顶部数据
	private static final int NO_GOODS_VIEW_DATA = 3; // 没有下面商品数据

	protected static final int SHOW_NEXT_RECOMMEND = 0X0f; // 显示更多的推荐
	protected static final int NO_HAVE_NEXT = 0X10; // 没有更多的推荐

	private static final int ERROR = 0X1bc; // 出错

	/**
	 * Created as a field initializer while the activity is built on the main thread, so
	 * handleMessage runs there and may touch views. Every message first dismisses the loading
	 * dialog, whatever its code.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (mLoading.isShowing()) {
				mLoading.dismiss();
			}
			switch (msg.what) {
			case SHOE_TOP_VIEW_DATA:
				setTopViewData();
				break;
			case SHOE_GOODS_VIEW_DATA:
				setGoodsViewData();
				break;
			case NO_TOP_VIEW_DATA:
				HideTopViewLayout();
				break;
			case NO_GOODS_VIEW_DATA:
				HideGoodsViewLayout();
				break;
			case ERROR:
				if (!mErrorDialog.isShowing()) {
					mErrorDialog.show();
				}
				break;
			case SHOW_NEXT_RECOMMEND:
				@SuppressWarnings("unchecked")
				List<ShopGoodsBean> result = (List<ShopGoodsBean>) msg.obj;
				if (result != null && result.size() > 0) {
					loadRecommendMoreData(result);
				} else {
					// An empty page moves the counter back, and the check keeps it from going
					// below zero.
					if (recommendPage > 0) {
						recommendPage--;
					}
				}
				// Ends the pull indicator so that another pull can start.
				integral_scrollView.onRefreshComplete();
				break;
			case NO_HAVE_NEXT:
				// Undoes the increment made in the refresh listener before the request.
				--recommendPage;
				integral_scrollView.onRefreshComplete();
				MyToast.showMsg("无产品");
				break;
			}
			setListener(); // 给控件添加事件
		}
	};

	@Override
	protected void onDestroy() {
		netWorkUtils = null;
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 passes RESULT_OK on to this screen's caller and then closes this screen.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				setResult(RESULT_OK);
				finish();
				break;
			}
		}
	}

}
