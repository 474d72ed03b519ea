/*
 * Shows a pull-to-refresh list of shop goods, loaded page by page from one of three remote queries
 * picked in onCreate by the "fromType" extra. "1", "3" and "666" use getListData, "2" uses
 * getSearchResult and "4" uses getSearchStoreGoods. Each loader runs its request on a new thread
 * and posts a message to mHandler. On the main thread, mHandler then replaces the list, shows the
 * empty text, opens the error dialog, or appends a page. The search box, the sort buttons, the
 * price range and the pull gestures edit the shared query fields (searchText, page, order,
 * beginPrice, endPrice) and call the same loader again. A floating button added through the
 * WindowManager rebuilds the list adapter when touched.
 */
package com.mivitra.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivitra.adapter.ShopGoodsListAdapter;
import com.mivitra.data.ShopGoodsBean;
import com.mivitra.shop.MiviTraApplication;
import com.mivitra.shop.R;
import com.mivitra.utils.KeyBoardUtils;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;

import java.util.List;

/**
 * 商品列表
 */
public class ShopGoodsListActivity extends Activity implements View.OnClickListener {
	/**
	 * Created in onCreate and used by every loader thread; onDestroy sets it to null.
	 */
	private NetWorkUtils netWorkUtils = null;
	/**
	 * Read from the intent in onCreate. For any value other than the five it checks, onCreate
	 * calls neither initView nor a loader.
	 */
	private String fromType = "1";
	private String searchText = "";
	/**
	 * Zone code sent with list requests and handed to the adapter; for fromType "1" and "3",
	 * initView picks the search hint from the values "0" to "4".
	 */
	private String goods_prefecture = "0";
	private String cid = "";
	/**
	 * Page number for the next request. A new search, sort, price filter or pull-down resets it to
	 * 1, a pull-up adds 1, and a pull-up that returns nothing takes the 1 back.
	 */
	private int page = 1;
	/**
	 * Both price bounds stay "0" until the price button supplies two non-empty values.
	 */
	private String beginPrice = "0";
	private String endPrice = "0";
	/**
	 * Sort code sent to the server. The default button toggles "1"/"2", sales toggles "3"/"4" and
	 * price toggles "5"/"6". Example: with order "3", pressing sales again gives "4"; pressing
	 * price gives "5".
	 */
	private String order = "1";
	/**
	 * Used only by fromType "4", together with classID, in getSearchStoreGoods.
	 */
	private String storeID = "";
	private String classID = "";
	// 城市名
	private String cityName = "";
	// 控件
	// 返回
	private ImageView mGoodsListBack;
	// 搜索
	private EditText mGoodsSearchText;
	private ImageView mGoodsSearch;
	// 默认
	private RadioButton mGoodsDeafultButtion;
	// 销量
	private RadioButton mGoodsSalesButton;
	// 价格
	private RadioButton mGoodsPriceButton;
	// 最低价格
	private EditText mGoodsMinePrice;
	// 最高价格
	private EditText mGoodsMaxPrice;
	// 单元按钮
	private TextView mGoodsYuan;
	// fromType=666 时使用的列表地址
	private String listUrl = "";

	// ListView
	private PullToRefreshListView mListView;
	// 数据源
	private List<ShopGoodsBean> mResult = null;
	// ListView适配器
	private ShopGoodsListAdapter mAdapter = null;
	// 错误提示
	private TextView mError;
	/**
	 * Shown only for first loads; pull loads rely on the list's own indicator, and mHandler ends
	 * both.
	 */
	private ProgressDialog mLoading;
	/**
	 * Its only button dismisses it and finishes the activity, so a failed load closes the screen.
	 */
	private AlertDialog mErrorDialog;
	// 消息类型
	private static final int SHOW_DATA = 0;
	private static final int NO_DATA = 1;
	private static final int ERROR = 2;
	/**
	 * TOAST carries either the next page as a List in msg.obj, or a text with data "msg" = 1 when
	 * a pull-up page came back empty.
	 */
	private static final int TOAST = 3;
	/**
	 * Cleared on the first SHOW_DATA, so the size check for the floating button runs only once per
	 * activity instance.
	 */
	private boolean isFirst = true;
	// 加载方式
	private static final int FIRST_LOAD_DATA = 2;
	/**
	 * Load modes passed to the loaders. 1 (pull-down) replaces the list without the dialog, 11
	 * (pull-up) appends, and any other value, such as FIRST_LOAD_DATA (2), shows the dialog and
	 * replaces the list.
	 */
	private static final int NO_FIRST_LOAD_DATA_LOAD = 11;
	private static final int NO_FIRST_LOAD_DATA_FRESH = 1;

	/**
	 * Created with no looper argument while the activity is constructed, so it binds to the main
	 * thread; loader threads send their results here.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 界面已关闭时不再显示
			if (isFinishing()) {
				return;
			}
			// 当显示数据或没有数据或网络错误的时候隐藏dialog
			if (mLoading.isShowing()) {
				mLoading.dismiss();
			}
			// Ends the pull indicator for every message type, including first loads where no pull
			// is active.
			mListView.onRefreshComplete();
			switch (msg.what) {
			case SHOW_DATA:
				// 清除数据源 重新加载
				if (mResult != null) {
					// Empties the list object the current adapter holds before the field is
					// pointed at the new one.
					mResult.clear();
				}
				mResult = (List<ShopGoodsBean>) msg.obj;
				// The floating button is only created on this screen's first SHOW_DATA with more
				// than 5 items, and after that only by onRestart.
				if (isFirst) {
					if (mResult.size() > 5) {
						// 显示
						createView();
					}
					isFirst = false;
				}
				mListView.setVisibility(View.VISIBLE);
				mError.setVisibility(View.GONE);
				// A new adapter is built over the new list on every SHOW_DATA.
				setListViewData();
				// 设置点击事件
				setViewListener();
				break;
			case NO_DATA:
				mListView.setVisibility(View.GONE);
				mError.setVisibility(View.VISIBLE);
				break;
			case ERROR:
				// 显示提示
				mErrorDialog.show();
				break;
			case TOAST:
				// 显示提示
				if(msg.getData().getInt("msg") ==1){
					MyToast.showMsg(String.valueOf(msg.obj));
				}
				// TOAST depends on mAdapter already existing, which means SHOW_DATA must have
				// arrived at least once before. A List in msg.obj is the next page.
				if (msg.obj instanceof List) {
					mResult.addAll((List<ShopGoodsBean>) msg.obj);
				}
				// Covers both cases: the appended page and the unchanged list after the empty-page
				// toast.
				mAdapter.notifyDataSetChanged();
				break;
			}
		};

	};

	/**
	 * Copies the extras for the chosen source into the query fields. It calls initView before the
	 * first loader, because the loaders show mLoading, which initView creates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除顶部 title
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shopstore_goodslist);
		netWorkUtils = new NetWorkUtils();
		// Compared with equals directly, so the caller must put a "fromType" extra.
		fromType = getIntent().getStringExtra("fromType");
		// 网络请求，获取商品列表
		if (fromType.equals("1")) {
			// 搜索内容
			String ss = getIntent().getStringExtra("search");
			if (ss != null) {
				searchText = ss;
			}
			// 分类ID
			String cid = getIntent().getStringExtra("CID");
			if (cid != null) {
				this.cid = cid;
			}
			// Replaces the "0" default; initView reads this value to choose the search hint.
			goods_prefecture = getIntent().getStringExtra("goods_prefecture");
			initView();
			getListData(FIRST_LOAD_DATA);
		} else if (fromType.equals("2")) {
			// 搜索内容
			searchText = getIntent().getStringExtra("searchTV");
			initView();
			getSearchResult(FIRST_LOAD_DATA);
		} else if (fromType.equals("3")) {
			this.cid = getIntent().getStringExtra("cate_id");
			// An empty zone matches none of the hint codes in initView, so the search box keeps
			// the hint from the layout.
			goods_prefecture = "";
			initView();
			getListData(FIRST_LOAD_DATA);
		} else if (fromType.equals("4")) {
			storeID = getIntent().getStringExtra("storeID");
			searchText = getIntent().getStringExtra("searchText");
			classID = getIntent().getStringExtra("classID");
			initView();
			getSearchStoreGoods(FIRST_LOAD_DATA);
		}else if(fromType.equals("666")){
			// Only "666" reads listUrl; getListData sends it with cityName through
			// getGoodsListDataOfUrl.
			listUrl = getIntent().getStringExtra("list_url");
			goods_prefecture = getIntent().getStringExtra("goods_prefecture");
			initView();
			getListData(FIRST_LOAD_DATA);
		}
	}

	/**
	 * Looks up the views and builds both dialogs. It must run before any loader, because the
	 * loaders show mLoading and mHandler uses mListView and mError.
	 */
	private void initView() {
		mGoodsListBack = (ImageView) findViewById(R.id.shopstore_goodslist_back);
		mGoodsSearchText = (EditText) findViewById(R.id.shopstore_goodslist_searchtext);
		mGoodsSearch = (ImageView) findViewById(R.id.shopstore_goodslist_search);
		mGoodsDeafultButtion = (RadioButton) findViewById(R.id.shopstore_goodslist_default_bt);
		mGoodsSalesButton = (RadioButton) findViewById(R.id.shopstore_goodslist_sales_bt);
		mGoodsPriceButton = (RadioButton) findViewById(R.id.shopstore_goodslist_price_bt);
		mGoodsMinePrice = (EditText) findViewById(R.id.shopstore_goodslist_price_mine);
		mGoodsMaxPrice = (EditText) findViewById(R.id.shopstore_goodslist_price_max);
		mGoodsYuan = (TextView) findViewById(R.id.shopstore_goodslist_yuan);
		mListView = (PullToRefreshListView) findViewById(R.id.shopstore_goodslist_lv);
		// BOTH enables pull-down (reload from page 1) and pull-up (next page); ListRefreshListener
		// handles both.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);

		// 错误信息
		mError = (TextView) findViewById(R.id.shopstore_goodslist_error);
		// 进度框
		mLoading = new ProgressDialog(this);
		mLoading.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back while the dialog is up closes it and the activity. Returning false leaves
				// the key unconsumed.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (mLoading.isShowing()) {
						mLoading.dismiss();
					}
					finish();
				}
				return false;
			}
		});
		// 提示
		mErrorDialog = new AlertDialog.Builder(this).setMessage("网络异常")
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						mErrorDialog.dismiss();
						finish();
					}
				}).create();
		// "0" and "1" give the same hint; other sources always get the generic hint.
		if (fromType.equals("1") || fromType.equals("3")) {
			// 按商品类型 goods_prefecture 设置搜索提示
			if (goods_prefecture.equals("0")) {
				mGoodsSearchText.setHint("搜索优选商城内的商品");
			} else if (goods_prefecture.equals("1")) {
				mGoodsSearchText.setHint("搜索优选商城内的商品");
			} else if (goods_prefecture.equals("2")) {
				mGoodsSearchText.setHint("搜索积分商城内的商品");
			} else if (goods_prefecture.equals("3")) {
				mGoodsSearchText.setHint("搜索红包商城内的商品");
			} else if (goods_prefecture.equals("4")) {
				mGoodsSearchText.setHint("搜索优选商家内的商品");
				cityName = "";
			}
		} else {
			mGoodsSearchText.setHint("搜索你想找的商品");
		}
	}

	// 网络请求
	private void getListData(final int loadType) {
		// Pull modes skip the dialog because the list already shows a pull indicator.
		if (loadType != NO_FIRST_LOAD_DATA_FRESH
				&& loadType != NO_FIRST_LOAD_DATA_LOAD) {
			mLoading.show();
		}
		// The thread reads page, searchText, order and the price fields when it runs, not when it
		// is started, so a change made on the main thread before then goes into this request.
		new Thread() {
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				try {
					List<ShopGoodsBean> list = null;
					if(fromType.equals("666")){
						list = netWorkUtils.getGoodsListDataOfUrl(
								listUrl, searchText,
							String.valueOf(page), goods_prefecture, beginPrice,
								endPrice, order,cityName, "");
					}else{
					list = netWorkUtils.getGoodsListData(
							searchText, cid, String.valueOf(page),
							goods_prefecture, beginPrice, endPrice, order, "",
								"");
					}
					// A null list and an empty list are handled alike.
					if (list != null && list.size() > 0) {
						if (loadType == NO_FIRST_LOAD_DATA_FRESH) {
							msg.obj = list;
							msg.what = SHOW_DATA;
						} else if (loadType == NO_FIRST_LOAD_DATA_LOAD) {
							// The page is appended in TOAST, which assumes an earlier load
							// already set mResult.
							msg.obj = list;
							msg.what = TOAST;
						} else {
							// 清除数据源 重新加载
							msg.obj = list;
							msg.what = SHOW_DATA;
						}
					} else {
						// For an empty first load or refresh, the empty text is shown.
						if (loadType == NO_FIRST_LOAD_DATA_FRESH) {
							msg.what = NO_DATA;
						} else if (loadType == NO_FIRST_LOAD_DATA_LOAD) {
							// 没有更多数据，恢复页码
							Bundle bundle = new Bundle();
							bundle.putInt("msg", 1);
							msg.setData(bundle);						
							msg.obj = "没有更多商品了";
							// Undoes the pull-up increment. Example: page 3 comes back empty, page
							// returns to 2, and the next pull-up asks for page 3 again.
							page--;
							msg.what = TOAST;
						} else {
							msg.what = NO_DATA;
						}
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
	 * Wraps mResult and goods_prefecture in a new adapter; goTop calls it as well.
	 */
	protected void setListViewData() {
		// 传送数据
		mAdapter = new ShopGoodsListAdapter(this, mResult, goods_prefecture);
		// 显示
		mListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	protected void setViewListener() {
		// 返回按钮事件
		mGoodsListBack.setOnClickListener(this);
		// 搜索按钮事件
		mGoodsSearch.setOnClickListener(this);
		// 默认按钮
		mGoodsDeafultButtion.setOnClickListener(this);
		// The three sort buttons are kept exclusive here: checking one unchecks the other two.
		mGoodsDeafultButtion
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							mGoodsSalesButton.setChecked(false);
							mGoodsPriceButton.setChecked(false);
						}
					}
				});
		// 销量按钮
		mGoodsSalesButton.setOnClickListener(this);
		mGoodsSalesButton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							mGoodsDeafultButtion.setChecked(false);
							mGoodsPriceButton.setChecked(false);
						}
					}
				});
		// 价格按钮
		mGoodsPriceButton.setOnClickListener(this);
		mGoodsPriceButton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							mGoodsSalesButton.setChecked(false);
							mGoodsDeafultButtion.setChecked(false);
						}
					}
				});
		// ListView下拉刷新
		mListView.setOnRefreshListener(new ListRefreshListener());
		// 价格单位查询按钮
		mGoodsYuan.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shopstore_goodslist_back:
			finish();
			break;
		case R.id.shopstore_goodslist_search:
			// Trimmed, so a query of only spaces counts as empty.
			searchText = mGoodsSearchText.getText().toString().trim();
			// An empty search is rejected before page or order change. A search starts again
			// from the first page.
			if (searchText.equals("")) {
				MyToast.showMsg("请输入搜索内容");
				return;
			}
			page = 1;
			KeyBoardUtils.closeKeybord(mGoodsSearchText, this);
			// 判断来源 reload
			if (fromType.equals("1") || fromType.equals("3")) {
				getListData(FIRST_LOAD_DATA);
			} else {
				if (fromType.equals("2")) {
					getSearchResult(FIRST_LOAD_DATA);
				} else if (fromType.equals("4")) {
					getSearchStoreGoods(FIRST_LOAD_DATA);
				}else if(fromType.equals("666")){
					getListData(FIRST_LOAD_DATA);
				}
			}
			// Clears the box after the request starts; searchText keeps the query for later pages
			// and sorts.
			mGoodsSearchText.setText("");
			break;
		case R.id.shopstore_goodslist_default_bt:
			page = 1;
			// Toggles within the default pair, or enters it at "1" from any other sort.
			if (order.equals("1")) {
				order = "2";
			} else {
				order = "1";
			}
			// 判断来源 reload
			if (fromType.equals("1") || fromType.equals("3")) {
				getListData(FIRST_LOAD_DATA);
			} else {
				if (fromType.equals("2")) {
					getSearchResult(FIRST_LOAD_DATA);
				} else if (fromType.equals("4")) {
					getSearchStoreGoods(FIRST_LOAD_DATA);
				}else if(fromType.equals("666")){
					getListData(FIRST_LOAD_DATA);
				}
			}
			// Sets the checked states after the request starts; the checked-change listeners
			// uncheck the other buttons as well.
			if (!mGoodsDeafultButtion.isChecked()) {
				mGoodsDeafultButtion.setChecked(true);
			}
			if (mGoodsSalesButton.isChecked()) {
				mGoodsSalesButton.setChecked(false);
			}
			if (mGoodsPriceButton.isChecked()) {
				mGoodsPriceButton.setChecked(false);
			}
			break;
		case R.id.shopstore_goodslist_sales_bt:
			page = 1;
			if (order.equals("3")) {
				order = "4";
			} else {
				order = "3";
			}
			// 判断来源 reload
			if (fromType.equals("1") || fromType.equals("3")) {
				getListData(FIRST_LOAD_DATA);
			} else {
				if (fromType.equals("2")) {
					getSearchResult(FIRST_LOAD_DATA);
				} else if (fromType.equals("4")) {
					getSearchStoreGoods(FIRST_LOAD_DATA);
				}else if(fromType.equals("666")){
					getListData(FIRST_LOAD_DATA);
				}
			}
			if (mGoodsDeafultButtion.isChecked()) {
				mGoodsDeafultButtion.setChecked(false);
			}
			if (!mGoodsSalesButton.isChecked()) {
				mGoodsSalesButton.setChecked(true);
			}
			if (mGoodsPriceButton.isChecked()) {
				mGoodsPriceButton.setChecked(false);
			}
			break;
		case R.id.shopstore_goodslist_price_bt:
			page = 1;
			if (order.equals("5")) {
				order = "6";
			} else {
				order = "5";
			}
			// 判断来源 reload
			if (fromType.equals("1") || fromType.equals("3")) {
				getListData(FIRST_LOAD_DATA);
			} else {
				if (fromType.equals("2")) {
					getSearchResult(FIRST_LOAD_DATA);
				} else if (fromType.equals("4")) {
					getSearchStoreGoods(FIRST_LOAD_DATA);
				}else if(fromType.equals("666")){
					getListData(FIRST_LOAD_DATA);
				}
			}
			if (mGoodsDeafultButtion.isChecked()) {
				mGoodsDeafultButtion.setChecked(false);
			}
			if (mGoodsSalesButton.isChecked()) {
				mGoodsSalesButton.setChecked(false);
			}
			if (!mGoodsPriceButton.isChecked()) {
				mGoodsPriceButton.setChecked(true);
			}
			break;
		case R.id.shopstore_goodslist_yuan:
			KeyBoardUtils.closeKeybord(mGoodsMinePrice, this);
			KeyBoardUtils.closeKeybord(mGoodsMaxPrice, this);
			// Both bounds are required; if either is blank, nothing changes and no request is
			// made. The text is sent as typed, without a numeric check.
			String minePrice = mGoodsMinePrice.getText().toString().trim();
			String maxPrice = mGoodsMaxPrice.getText().toString().trim();
			if (minePrice.equals("") || maxPrice.equals("")) {
				return;
			} else {
				beginPrice = minePrice;
				endPrice = maxPrice;
			}
			page = 1;
			// 判断来源 reload
			if (fromType.equals("1") || fromType.equals("3")) {
				getListData(FIRST_LOAD_DATA);
			} else {
				if (fromType.equals("2")) {
					getSearchResult(FIRST_LOAD_DATA);
				} else if (fromType.equals("4")) {
					getSearchStoreGoods(FIRST_LOAD_DATA);
				}else if(fromType.equals("666")){
					getListData(FIRST_LOAD_DATA);
				}
			}
			break;
		}
	}

	// 搜索
	private void getSearchResult(final int loadType) {
		// Same message flow as getListData, but the query uses only page, searchText, order and
		// the price bounds.
		if (loadType != NO_FIRST_LOAD_DATA_FRESH
				&& loadType != NO_FIRST_LOAD_DATA_LOAD) {
			mLoading.show();
		}
		new Thread() {
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				try {
					List<ShopGoodsBean> list = netWorkUtils.getSearchResult(
							String.valueOf(page), searchText, order,
							beginPrice, endPrice);
					if (list != null && list.size() > 0) {
						if (loadType == NO_FIRST_LOAD_DATA_FRESH) {
							msg.obj = list;
							msg.what = SHOW_DATA;
						} else if (loadType == NO_FIRST_LOAD_DATA_LOAD) {
							msg.obj = list;
							msg.what = TOAST;
						} else {
							msg.obj = list;
							msg.what = SHOW_DATA;
						}
					}else{
						if (loadType == NO_FIRST_LOAD_DATA_FRESH) {
							msg.what = NO_DATA;
						} else if (loadType == NO_FIRST_LOAD_DATA_LOAD) {
							// 没有更多数据，恢复页码
							Bundle bundle = new Bundle();
							bundle.putInt("msg", 1);
							msg.setData(bundle);						
							msg.obj = "没有更多商品了";
							page--;
							msg.what = TOAST;
						} else {
							msg.what = NO_DATA;
						}
					}
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					msg.what = ERROR;
					mHandler.sendMessage(msg);
				}
			}
		}.start();
	}

	// 搜索店内商品
	private void getSearchStoreGoods(final int loadType) {
		// Same flow again, scoped by storeID and classID.
		if (loadType != NO_FIRST_LOAD_DATA_FRESH
				&& loadType != NO_FIRST_LOAD_DATA_LOAD) {
			mLoading.show();
		}
		new Thread() {
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				try {
					List<ShopGoodsBean> list = netWorkUtils.getSearchStoreGoods(
							storeID, classID, String.valueOf(page), searchText,
							beginPrice, endPrice, order);
					if (list != null && list.size() > 0) {
						if (loadType == NO_FIRST_LOAD_DATA_FRESH) {
							msg.obj = list;
							msg.what = SHOW_DATA;
						} else if (loadType == NO_FIRST_LOAD_DATA_LOAD) {
							msg.obj = list;
							msg.what = TOAST;
						} else {
							msg.obj = list;
							msg.what = SHOW_DATA;
						}
					}else{
						if (loadType == NO_FIRST_LOAD_DATA_FRESH) {
							msg.what = NO_DATA;
						} else if (loadType == NO_FIRST_LOAD_DATA_LOAD) {
							// 没有更多数据，恢复页码
							Bundle bundle = new Bundle();
							bundle.putInt("msg", 1);
							msg.setData(bundle);						
							msg.obj = "没有更多商品了";
							page--;
							msg.what = TOAST;
						} else {
							msg.what = NO_DATA;
						}
					}
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					msg.what = ERROR;
					mHandler.sendMessage(msg);
				}
			}
		}.start();
	}

	@Override
	public void onDestroy() {
		// A non-null windowManager means the floating view is attached. Clearing it after
		// removeView keeps the other lifecycle methods from removing the view twice.
		if (windowManager != null) {
			windowManager.removeView(floatView);
			windowManager = null;
		}
		netWorkUtils = null;
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		// Re-adds the floating button whenever it is absent, without the size check used on first
		// data.
		if (windowManager == null) {
			createView();
		}
		super.onRestart();
	}

	@Override
	protected void onPause() {
		// Removes the floating view whenever the screen leaves the foreground; onRestart adds it
		// back.
		if (windowManager != null) {
			windowManager.removeView(floatView);
			windowManager = null;
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		if (windowManager != null) {
			windowManager.removeView(floatView);
			windowManager = null;
		}
		super.onStop();
	}

	// 置顶悬浮窗口
	private WindowManager windowManager = null;
	/**
	 * Taken from MiviTraApplication and changed in place on each createView.
	 */
	private WindowManager.LayoutParams windowManagerParams = null;
	private FloatView floatView = null;

	/**
	 * 创建置顶悬浮窗口
	 */
	private void createView() {
		// Builds a new FloatView on each call and sets windowManager, which the lifecycle methods
		// use as the attached flag.
		floatView = new FloatView(ShopGoodsListActivity.this);
		floatView.setImageResource(R.drawable.list_top);
		windowManager = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		windowManagerParams = ((MiviTraApplication) getApplication())
				.getWindowParams();
		// 设置LayoutParams(全局变量）相关参数
		windowManagerParams.type = 2002;// TYPE_PHONE, 设置window type
		windowManagerParams.format = 1;// PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
		// 设置Window flag
		windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// 固定在屏幕右下角
		windowManagerParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		// With right and bottom gravity, x and y are offsets from that corner, so 0, 0 places the
		// button in the corner.
		windowManagerParams.x = 0;
		windowManagerParams.y = 0;

		// 设置悬浮窗口长宽数据
		windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// 设置 LinearLayout.LayoutParams 显示相关参数
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, 10, 10);
		floatView.setLayoutParams(layoutParams);
		// 显示悬浮窗口
		windowManager.addView(floatView, windowManagerParams);

		floatView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goTop();
			}
		});
		// Returning true consumes each touch event, and goTop runs once per event, for example for
		// both the down and the up of a tap.
		floatView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				goTop();
				return true;
			}
		});
	}

	/**
	 * Resets the list by setting a new adapter over the current mResult; it does not scroll the
	 * existing one.
	 */
	private void goTop() {
		setListViewData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request code 0 with RESULT_OK, this screen passes RESULT_OK to its own caller and
		// closes; other results are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				setResult(Activity.RESULT_OK);
				finish();
				break;
			}
		}
	}

	/**
	 * 刷新商品
	 */
	public class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Starts from page 1 and uses the refresh mode, so the result replaces the list
			// without the dialog.
			page = 1;
			// 判断来源 reload
			if (fromType.equals("1") || fromType.equals("3")) {
				getListData(NO_FIRST_LOAD_DATA_FRESH);
			} else {
				if (fromType.equals("2")) {
					getSearchResult(NO_FIRST_LOAD_DATA_FRESH);
				} else if (fromType.equals("4")) {
					getSearchStoreGoods(NO_FIRST_LOAD_DATA_FRESH);
				}else if(fromType.equals("666")){
					getListData(NO_FIRST_LOAD_DATA_FRESH);
				}
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Increments before the request; the loader takes the step back if the page is empty.
			page++;
			// 判断来源 reload
			if (fromType.equals("1") || fromType.equals("3")) {
				getListData(NO_FIRST_LOAD_DATA_LOAD);
			} else {
				if (fromType.equals("2")) {
					getSearchResult(NO_FIRST_LOAD_DATA_LOAD);
				} else if (fromType.equals("4")) {
					getSearchStoreGoods(NO_FIRST_LOAD_DATA_LOAD);
				}else if(fromType.equals("666")){
					getListData(NO_FIRST_LOAD_DATA_LOAD);
				}
			}
		}

	}

}
