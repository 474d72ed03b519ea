/*
 * Shows one product's detail screen. Product data is fetched on a worker thread, then the
 * main-thread handler fills in the image carousel, name, price block, spec selectors and store
 * info, and attaches the click listeners only after the data has arrived. Cart, buy-now and
 * favourite requests also run on worker threads. Each stores its result in a field and then posts
 * one of the message codes below to the same handler. When the intent's is_store extra is "1",
 * store-only sections are shown and location tracking plus the navigation engine are started, so
 * tapping the store address can launch navigation. Login-gated actions open the login screen and
 * reload the data when it returns successfully.
 */
package com.mivitra.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivitra.adapter.GoodsInfoViewPagerAdapter;
import com.mivitra.data.DataUpdatePassword;
import com.mivitra.data.GoodsInfoData;
import com.mivitra.data.GoodsInfoSpe;
import com.mivitra.data.GoodsInfoSpeInfo;
import com.mivitra.data.UserRelated;
import com.mivitra.map.BNavigatorActivity;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;
import com.mivitra.view.ShopGoodsListActivity;
import com.mivitra.view.StoreInfoActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 商品详情
 * 
 */
public class GoodsInfo extends Activity implements OnClickListener {
	/**
	 * Message what-codes shared by the worker threads and the handler. Each worker sets the
	 * matching field (goodInfoData, addCollectData, addCar) before posting, and the handler reads
	 * that field. Only ADDCAR also carries the cart type in obj.
	 */
	protected static final int GETGOODSINFODATA = 0;// 下载商品详情数据
	protected static final int ADDCOLLECT = 1;// 加收藏
	protected static final int ADDCAR = 2;// 加购物车
	protected static final int SAVE_SHARE_IMG = 3;// 保存分享图片
	protected static final int ERROR = 4;// 数据获取失败
	/**
	 * Root of external storage, filled by initDirs and passed to the navigation engine in
	 * initNavi, so initDirs must run first.
	 */
	private String mSDCardPath;// SD卡路径
	private String APP_FOLDER_NAME = "QYBaidu";
	/**
	 * Static, so shared by every instance; callStorePhone dials only when it holds non-blank text.
	 */
	private static String STOREPHONENUM;
	private ImageView back;// 返回上层
	private ImageView good_collect;// 收藏
	private TextView good_name;// 商品名称
	private ImageView good_share;// 分享
	private View good_loginshop;// 进入店铺Top页
	private View good_loginshop_new;// 进入店铺Top页
	private View good_evalayout;// 进入评论页
	private Button good_add, good_sub;// 加、减商品数量
	private Button good_buy, good_addcar;// 购买、添加至购物车
	private Button good_buy_new, good_addcar_new;// 购买、添加至购物车
	private TextView good_inventory;// 商品库存
	private EditText good_num;// 商品数量
	private ViewPager good_viewpager;// 商品详情图片轮播
	private RadioGroup good_group;// Radio组
	private RadioGroup spe1, spe2;// 属性组
	private TextView spe1_title, spe2_title;// 属性组标题
	private View spe_layout, spe_layout2;// 属性组布局
	private WebView good_des;// 商品介绍
	private TextView mGoodStoreName, mGoodStoreChildName;// 商家名称 、 商家描述
	private TextView mStoreName, mStoreAddress, mStoreDistance;// 商家名称、 商家地址、商家距离
	private TextView mGoodsPrice, mGoodsStoreType, mGoodsSendOther;// 商品价格、商品类型、赠送
	private ImageView mStorePhoneNum;// 电话
	private View mStoreLayout0, mStoreLayout1, mStoreLayout2;// 只有门店时显示

	private TextView good_evalnum;// 评论人数
	private ImageView storeImg;// Logo
	private TextView good_store_childtitle;// LOGO上的小字
	private ImageView good_store_weixin;// 联系微信
	private ImageView good_store_qq;// 联系QQ
	private View good_store_qq_new;// 联系QQ
	private View good_store_allgoods;// 进入店铺
	private TextView good_shopname;// 店铺名称
	private View viewlayout;// 图片父布局
	/**
	 * Carousel indicator buttons in page order; onPageSelected indexes into it by position, so it
	 * must be cleared together with good_group before setViewPager rebuilds them.
	 */
	private ArrayList<RadioButton> list_btn = new ArrayList<RadioButton>();// Radiobutton集合
	private String goods_id = "";// 商品ID
	/**
	 * Counter for the plus and minus buttons, kept at 1 or more by the minus handler. Cart and buy
	 * requests read good_num's text instead, so a typed quantity is what gets sent.
	 */
	private int num = 1;// 商品数量
	/**
	 * Spec id sent with cart and buy requests: it starts as the product's default spec and is
	 * overwritten by each spec button tap in setSpe.
	 */
	private String speid = "";// 商品属性ID
	private GoodsInfoData goodInfoData;// 商品数据集合类
	private NetWorkUtils netWorkUtils;// 网络请求类
	private DataUpdatePassword addCollectData, addCar;// 收藏、购物车数据类
	/**
	 * Mode flag from the intent. "1" enables store sections, location and navigation, and
	 * getGoodsInfoData replaces null with "2" before requesting data.
	 */
	private String is_store = "2";// 1:门店
	private View mBottomLayout;// 底部提成布局
	private ProgressBar mLoading;// 等待进度条
	private View mLayout;// 商品父布局
	private AlertDialog errorDialog;// 错误信息弹窗
	/**
	 * Absolute path of the saved share image, set by saveBitmap and handed to the share dialog; it
	 * stays null until an image has been saved.
	 */
	private String shareImgPath;
	private Uri uri;// 图片地址
	/**
	 * Public static, so the last fix from the location callback is shared across instances and
	 * used as the navigation start point.
	 */
	public static double mLon = 0;
	public static double mLat = 0;
	public static String mCity = "";
	public static String mAddress = "";
	private LocationClient locationClient = null;
	private ScrollView mScrollView;
	private boolean ishavestore = false;
	private boolean ishavegood = false;
	/**
	 * Set true only by the location callback once a city is known; tapping the store address
	 * starts navigation only after that.
	 */
	private boolean isOpenNavi = false;// 是否开启导航(定位),默认关闭

	/**
	 * Created during field initialization, so it is bound to the main thread's looper and every
	 * worker result updates views on the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Data loaded: swap the spinner for the content and bottom bar, then populate the
			// views.
			case GETGOODSINFODATA:// 下载商品信息
				mLoading.setVisibility(View.GONE);
				mLayout.setVisibility(View.VISIBLE);
				mBottomLayout.setVisibility(View.VISIBLE);
				setGoodsInfo();
				break;
			case ADDCOLLECT:
				MyToast.showMsg(addCollectData.getMsg());
				break;
			case SAVE_SHARE_IMG:
				shareGoods();
				break;
			case ERROR:
				// The guard prevents a second show when several failures arrive.
				if (errorDialog != null && !errorDialog.isShowing()) {
					errorDialog.show();
				}
				break;
			case ADDCAR:
				// obj is the type string passed to addCar. "0" only reports the server message.
				// "1" is buy-now: it records the goods id for the caller, returns RESULT_OK and
				// closes this screen.
				String tt = String.valueOf(msg.obj);
				if (tt != null && !tt.equals("")) {
					if (tt.equals("0")) {
						MyToast.showMsg(addCar.getMsg());
					} else if (tt.equals("1")) {// 加购选择立即购买找赋值
						MyToast.showMsg(addCar.getMsg());
						UserRelated.isBuy = true;
						UserRelated.goodsid = goodInfoData.getGoods_id();
						setResult(RESULT_OK);
						finish();
					}
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Two-step gesture state for revealing the description: true means the hint toast was just
	 * shown, and the next touch at the bottom opens the description.
	 */
	private boolean isShow = false;
	private Timer mTimer = null;
	private TimerTask mTimerTask = null;

	/**
	 * The layout and everything else are set up only when the network is available; otherwise only
	 * a toast is shown and no views are bound.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A no-title window must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Utils utils = new Utils();
		if (utils.getNetState(this)) {
			setContentView(R.layout.goods_info);
			// The extra may be absent, so every later check tests is_store for null before
			// comparing it with "1".
			is_store = getIntent().getStringExtra("is_store");

			netWorkUtils = new NetWorkUtils();
			// Store mode: navigation is initialized only when the storage folder could be
			// prepared, but location starts either way.
			if (is_store != null && is_store.equals("1")) {
				if (initDirs()) {
					initNavi();

				} else {
					MyToast.showMsg("请检查SD卡是否已安装");
				}
				getLocation();
			}
			// Reached only when the network is available.
			goodShow();
		} else {
			MyToast.showMsg(getResources().getString(
					R.string.network_error_msg));
		}
	}

	/**
	 * Builds the error dialog, binds all views, configures the description WebView and, when the
	 * UserRelated.type check passes, starts the data load.
	 */
	private void goodShow() {
		errorDialog = new AlertDialog.Builder(this)
				.setTitle("提示")
				.setItems(
						new String[] { "暂无商品详情" },
						null)
				.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Dismissing the error dialog closes the screen, since there is no
								// product to show.
								finish();
							}
						}).create();
		mLoading = (ProgressBar) findViewById(R.id.goodsinfo_loading);
		mLayout = findViewById(R.id.goodsinfo_layout);
		mScrollView = (ScrollView) findViewById(R.id.goodsinfo_scrollview);
		// Touch handler for the pull-past-bottom reveal; returning false lets the ScrollView keep
		// its normal scrolling.
		mScrollView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch also normalizes an empty or zero quantity back to "1".
				if (good_num.getText().toString().trim().equals("")
						|| good_num.getText().toString().trim().equals("0")) {
					good_num.setText("1");
				}
				int scrollY = v.getScrollY(); // 当前的滚动条的位置
				int height = v.getHeight(); // 当前的高度
				int scrollViewMeasuredHeight = mScrollView.getChildAt(0)
						.getMeasuredHeight();// 所有内容的高度
				if (good_des.getVisibility() == View.GONE) {
					// The bottom is reached when scroll offset plus visible height equals the
					// content height, e.g. scrollY 1200 plus height 800 equals a measured height
					// of 2000.
					if (scrollY + height == scrollViewMeasuredHeight) {
						if (!isShow) {
							MyToast.showMsg("继续拖动,显示商品详情");
							isShow = true;
							if (mTimer == null) {
								mTimer = new Timer();
							}
							// The reset task is built only while mTimerTask is null. It clears
							// isShow 2000 ms after scheduling, giving a window in which the next
							// touch at the bottom reveals the description.
							if (mTimerTask == null) {
								mTimerTask = new TimerTask() {
									@Override
									public void run() {
										isShow = false;
									}
								};
								mTimer.schedule(mTimerTask, 2000);
							}
						} else {
							// Second touch at the bottom: show the WebView and load the HTML
							// description as data with no base URL; clearFocus keeps the WebView
							// from holding focus.
							good_des.setVisibility(View.VISIBLE);
							good_des.loadDataWithBaseURL(null,
									goodInfoData.getDescription(), "text/html",
									"utf-8", null);
							good_des.clearFocus();
						}
					}
				}
				return false;
			}
		});
		back = (ImageView) findViewById(R.id.goodsinfo_back);
		good_name = (TextView) findViewById(R.id.goodsinfo_name);
		good_share = (ImageView) findViewById(R.id.goodsinfo_share);
		good_collect = (ImageView) findViewById(R.id.goodsinfo_collect);
		good_des = (WebView) findViewById(R.id.goodsinfo_webview);
		mGoodStoreName = (TextView) findViewById(R.id.goods_store_name);
		mGoodStoreChildName = (TextView) findViewById(R.id.goods_store_childname);
		mStoreName = (TextView) findViewById(R.id.goodsinfo_storename);
		mStoreAddress = (TextView) findViewById(R.id.goodsinfo_store_childtile);
		mStoreDistance = (TextView) findViewById(R.id.goodsinfo_store_distance);
		mStorePhoneNum = (ImageView) findViewById(R.id.goodsinfo_store_phone);

		mGoodsPrice = (TextView) findViewById(R.id.goodsinfo_prices);
		mGoodsStoreType = (TextView) findViewById(R.id.goodsinfo_store_type);
		mGoodsSendOther = (TextView) findViewById(R.id.goodsinfo_other);

		mStoreLayout0 = findViewById(R.id.goodsinfo_storelayout0);
		mStoreLayout1 = findViewById(R.id.goodsinfo_storelayout1);
		mStoreLayout2 = findViewById(R.id.goodsinfo_storelayout2);
		// Store-only rows follow the is_store extra read in onCreate.
		if (is_store != null && is_store.equals("1")) {
			mStoreLayout0.setVisibility(View.VISIBLE);
			mStoreLayout1.setVisibility(View.VISIBLE);
			mStoreLayout2.setVisibility(View.VISIBLE);
		} else {
			mStoreLayout0.setVisibility(View.GONE);
			mStoreLayout1.setVisibility(View.GONE);
			mStoreLayout2.setVisibility(View.GONE);
		}

		good_evalnum = (TextView) findViewById(R.id.goodsinfo_evalnum);
		storeImg = (ImageView) findViewById(R.id.goodsinfo_store_img);
		good_store_childtitle = (TextView) findViewById(R.id.goodsinfo_store_childtitle);
		good_store_weixin = (ImageView) findViewById(R.id.goodsinfo_store_weixin);
		good_store_qq = (ImageView) findViewById(R.id.goodsinfo_store_qq);
		// Hidden from the start; nothing here makes these two buttons visible again.
		good_store_weixin.setVisibility(View.GONE);
		good_store_qq.setVisibility(View.GONE);
		good_store_qq_new = findViewById(R.id.goodsinfo_store_qq_new);
		good_store_allgoods = findViewById(R.id.goodsinfo_store_allgoods);
		good_shopname = (TextView) findViewById(R.id.goodsinfo_shopname);
		good_loginshop = findViewById(R.id.goodsinfo_loginshop);
		good_loginshop_new = findViewById(R.id.goodsinfo_loginshop_new);
		good_buy = (Button) findViewById(R.id.goodsinfo_buy);
		good_addcar = (Button) findViewById(R.id.goodsinfo_addcar);
		good_buy_new = (Button) findViewById(R.id.goodsinfo_buy_new);
		good_addcar_new = (Button) findViewById(R.id.goodsinfo_addcar_new);
		good_inventory = (TextView) findViewById(R.id.goodsinfo_inventory);
		good_evalayout = findViewById(R.id.goodsinfo_evalayout);
		good_add = (Button) findViewById(R.id.goodsinfo_add);
		good_sub = (Button) findViewById(R.id.goodsinfo_sub);
		good_num = (EditText) findViewById(R.id.goodsinfo_num);
		good_viewpager = (ViewPager) findViewById(R.id.goodsinfo_viewpager);
		good_group = (RadioGroup) findViewById(R.id.goodsinfo_radiogroup);
		spe1 = (RadioGroup) findViewById(R.id.goodsinfo_spe1);
		spe2 = (RadioGroup) findViewById(R.id.goodsinfo_spe2);
		spe1_title = (TextView) findViewById(R.id.goodsinfo_spe1_title);
		spe2_title = (TextView) findViewById(R.id.goodsinfo_spe2_title);
		spe_layout = findViewById(R.id.goodsinfo_spelayout);
		spe_layout2 = findViewById(R.id.goodsinfo_spelayout2);
		viewlayout = findViewById(R.id.goodsinfo_viewlayout);

		mBottomLayout = findViewById(R.id.goodsinfo_bottom);

		// The description renders with the largest text size, no cache, JavaScript on and
		// wide-viewport overview scaling, so wide HTML is fitted to the screen width.
		WebSettings webSettings = good_des.getSettings();
		webSettings.setTextSize(WebSettings.TextSize.LARGEST);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		good_des.setWebViewClient(new WebViewClient() {
			// Links tapped inside the description load in the same WebView instead of leaving the
			// app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// Data loads only when UserRelated.type is "0" to "3". The type is then cleared, so a
		// later instance started without setting it again does not load.
		if (UserRelated.type.equals("0") || UserRelated.type.equals("1")
				|| UserRelated.type.equals("2") || UserRelated.type.equals("3")) {
			goods_id = getIntent().getStringExtra("goods_id");
			getGoodsInfoData();
			UserRelated.type = "";
		}
	}

	/**
	 * One listener serves all the wired views, dispatched by view id. It is attached only in
	 * setGoodsInfo, after goodInfoData is set, so every branch can read it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goodsinfo_share:// 分享
			showShare();
			break;
		case R.id.goodsinfo_other:
			// The popup opens only when the product has a non-empty title for it.
			if (!goodInfoData.getGetTitle().equals("")) {
				showTicketMsg(v);
			}
			break;
		case R.id.goodsinfo_sub:// 减商品数量
			// Lower bound: the counter never drops below 1; the plus side has no upper bound.
			if (num > 1) {
				num--;
				good_num.setText(new StringBuilder().append(num).toString());
			}
			break;
		case R.id.goodsinfo_add:// 加商品数量
			num++;
			good_num.setText(new StringBuilder().append(num).toString());
			break;
		case R.id.goodsinfo_addcar:// 加入购物车
			addCar();
			break;
		case R.id.goodsinfo_buy:// 购买
			buy();
			break;
		case R.id.goodsinfo_store_childtile:// 定位
			// Store coordinates arrive as strings and an empty value means no location. x is
			// passed as the first (endLatitude) argument and y as the second.
			String x = goodInfoData.getGoods_storeInfo().getxPoint();
			String y = goodInfoData.getGoods_storeInfo().getyPoint();
			if (x.equals("") || y.equals("")) {
				MyToast.showMsg("该商家没有设置地理位置");
			} else {
				// Navigation needs the current position as its start point, so until the first
				// location fix only a progress toast is shown.
				if (isOpenNavi) {
					startCarNavi(Double.parseDouble(x), Double.parseDouble(y),
							goodInfoData.getGoods_storeInfo().getStore_name());
				} else {
					MyToast.showMsg("正在定位中...");
				}
			}
			break;
		case R.id.goodsinfo_store_phone:
			callStorePhone();
			break;
		case R.id.goodsinfo_evalayout:// 评论
			Intent intent = new Intent(GoodsInfo.this,
					WareAppraiseActivity.class);
			// The comment screen is keyed by the loaded product's id, not by goods_id.
			intent.putExtra("goods_id", goodInfoData.getGoods_id());
			startActivity(intent);
			break;
		case R.id.goodsinfo_store_weixin:// 微信
			openWeiXinServer();
			break;
		case R.id.goodsinfo_store_qq:// QQ
			openQQServer();
			break;
		case R.id.goodsinfo_store_allgoods:// 店铺所有商品
			openStoreAllGoods();
			break;
		case R.id.goodsinfo_loginshop:// 店铺TOP
			Intent storeIntent = new Intent(GoodsInfo.this,
					StoreInfoActivity.class);
			storeIntent.putExtra("storeID", goodInfoData.getStore_id());
			// Request code 1: when the store page returns RESULT_OK, onActivityResult closes this
			// screen too.
			startActivityForResult(storeIntent, 1);
			break;
		case R.id.goodsinfo_store_qq_new:// QQ
			openQQServer();
			break;
		case R.id.goodsinfo_loginshop_new:// 店铺TOP
			Intent storeIntent2 = new Intent(GoodsInfo.this,
					StoreInfoActivity.class);
			storeIntent2.putExtra("storeID", goodInfoData.getStore_id());
			startActivityForResult(storeIntent2, 1);
			break;
		case R.id.goodsinfo_addcar_new:// 加入购物车
			addCar();
			break;
		case R.id.goodsinfo_buy_new:// 购买
			buy();
			break;
		case R.id.goodsinfo_back:// 返回
			finish();
			break;
		case R.id.goodsinfo_collect:// 收藏商品
			// Favourites need a session; otherwise the login screen opens with request code 0,
			// which triggers a reload on success.
			if (UserRelated.user_login) {
				addCollect();
			} else {
				startActivityForResult(
						new Intent().setClass(this, UserLogin.class), 0);
			}
			break;
		}
	}

	/**
	 * Buy-now sends the same cart request as addCar but with type "1", which makes the handler
	 * finish the screen with RESULT_OK. Logged-out users are sent to login first.
	 */
	private void buy() {
		if (UserRelated.user_login) {
			addCar(UserRelated.sid, UserRelated.id, goodInfoData.getGoods_id(),
					speid, good_num.getText().toString().trim(), "1");
		} else {
			startActivityForResult(
					new Intent().setClass(this, UserLogin.class), 0);
		}
	}

	/**
	 * Add-to-cart uses type "0", so the handler only shows the server message.
	 */
	private void addCar() {
		if (UserRelated.user_login) {
			addCar(UserRelated.sid, UserRelated.id, goodInfoData.getGoods_id(),
					speid, good_num.getText().toString().trim(), "0");
		} else {
			startActivityForResult(
					new Intent().setClass(this, UserLogin.class), 0);
		}
	}

	/**
	 * Shows the product's HTML message in a WebView inside a popup anchored below the tapped view.
	 * The popup is focusable and outside-touchable, so tapping elsewhere dismisses it.
	 */
	private void showTicketMsg(View v) {
		String msg = goodInfoData.getGetMsg();
		// 实例化布局 View
		LinearLayout lay = new LinearLayout(this);
		lay.setBackgroundResource(R.drawable.dotted_line);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lay.setLayoutParams(p);
		lay.setPadding(5, 5, 5, 5);
		WebView contentView = new WebView(this);
		contentView.setBackgroundResource(R.drawable.dotted_line);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(params);
		contentView.loadDataWithBaseURL(null, msg, "text/html", "utf-8", null);
		lay.addView(contentView);

		// 实例化 PopupWindow
		PopupWindow popupWindow = new PopupWindow(lay,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		// 点击外部关闭
		popupWindow.setOutsideTouchable(true);
		// 获得焦点
		popupWindow.setFocusable(true);
		Resources resources = this.getResources();
		popupWindow.setBackgroundDrawable(resources
				.getDrawable(R.drawable.dotted_line));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		popupWindow.showAsDropDown(v, 0, 0);
	}

	/**
	 * Starts a chat through a custom URI scheme, with the store's account number as the uin
	 * parameter; without a number a toast is shown instead.
	 */
	private void openQQServer() {
		String qq = goodInfoData.getGoods_qq();
		if (qq != null && !qq.equals("")) {
			String url = "mqqwpa://im/chat?chat_type=wpa&uin="
					+ goodInfoData.getGoods_qq();// uin是发送过去的qq号码
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} else {
			MyToast.showMsg("商家没有提供QQ客服");
		}
	}

	/**
	 * Shows the same toast in every case.
	 */
	private void openWeiXinServer() {
		MyToast.showMsg("商家没有提供微信客服");
		goodInfoData.getGoods_weixin();
	}

	/**
	 * Opens the store's product list with fromType "4" and empty class and search filters.
	 */
	private void openStoreAllGoods() {
		Intent intent = new Intent(this, ShopGoodsListActivity.class);
		intent.putExtra("storeID", goodInfoData.getStore_id());
		intent.putExtra("fromType", "4");
		intent.putExtra("classID", "");
		intent.putExtra("searchText", "");
		startActivity(intent);
	}

	/**
	 * ACTION_CALL dials directly without a confirmation screen, which requires the call-phone
	 * permission.
	 */
	private void callStorePhone() {
		if (STOREPHONENUM != null && !STOREPHONENUM.trim().equals("")) {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ STOREPHONENUM.trim()));
			startActivity(intent);
		} else {
			MyToast.showMsg("该商家没有提供联系电话");
		}
	}

	/**
	 * Downloads the default image on a background thread and saves it through saveBitmap, which
	 * sets shareImgPath. uri is assigned from that thread once saving finishes, so it can still be
	 * null when a share starts. Any exception is only printed and leaves uri unchanged.
	 */
	private void getBitmap(String imgUrl) {
		new Thread() {
			public void run() {
				try {
					URL url = new URL(imgUrl);
					InputStream is = url.openStream();
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					uri = saveBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}

			};
		}.start();
	}

	/**
	 * Sends the share through the system chooser: as an image stream when uri is set, otherwise as
	 * plain text. Logged-in users get a link carrying their member id.
	 */
	private void shareGoods() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		if (uri == null) {
			shareIntent.setType("text/plain");
		} else {
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		}
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		String url = "\nhttp://www.shop.example/index.php?app=goods&id=";
		if (UserRelated.user_login) {
			url = "\nhttp://www.shop.example/index.php?app=goods&ShareMemberID="
					+ UserRelated.id + "&id=";
		}
		// The text ends with the link and goods_id; for example, member 7 sharing goods 42 gives a
		// link ending in ShareMemberID=7&id=42.
		shareIntent.putExtra(Intent.EXTRA_TEXT, "刚在优选上看到的 "
				+ goodInfoData.getGoods_name() + " 价格超便宜啊" + url + goods_id);
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(shareIntent, "请选择"));
	}

	/**
	 * Writes the bitmap to one fixed file, QY_share/temp.png on external storage, so each save
	 * overwrites the last. Returns a file Uri, or null when writing fails.
	 */
	private Uri saveBitmap(Bitmap bm) {
		Uri uri = null;
		File tmDir = new File(Environment.getExternalStorageDirectory()
				+ "/QY_share");
		if (!tmDir.exists()) {
			tmDir.mkdir();
		}

		File img = new File(tmDir.getAbsolutePath() + "/temp.png");
		shareImgPath = img.getAbsolutePath();
		try {
			FileOutputStream fos = new FileOutputStream(img);
			// PNG is lossless, so compress ignores the quality value 70.
			bm.compress(Bitmap.CompressFormat.PNG, 70, fos);
			fos.flush();
			fos.close();
			uri = Uri.fromFile(img);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return uri;
	}

	/**
	 * 加入购物车ADDCAR
	 */
	private void addCar(final String SID, final String MID,
			final String GoodsID, final String AttrID, final String Count,
			final String type) {
		// The network call runs on a worker thread and stores its result in the addCar field
		// before posting. type travels in obj so the handler can tell add-to-cart from buy-now.
		new Thread(new Runnable() {
			@Override
			public void run() {
				addCar = netWorkUtils.getAddCar(SID, MID, GoodsID, AttrID,
						Count);
				Message message = handler.obtainMessage();
				message.what = ADDCAR;
				message.obj = type;
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * 获取商品数据
	 */
	private void getGoodsInfoData() {
		// Shows the spinner and hides the content while loading; the handler reverses this on
		// success.
		mLoading.setVisibility(View.VISIBLE);
		mLayout.setVisibility(View.GONE);
		mBottomLayout.setVisibility(View.GONE);
		new Thread(new Runnable() {
			public void run() {
				// Without a goods id, the product is loaded through the intent's path extra from
				// the other endpoint.
				if (goods_id.equals("")) {
					String path = getIntent().getStringExtra("path");
					goodInfoData = netWorkUtils.getGoodInfoData2(path);
				} else {
					if (is_store == null) {
						is_store = "2";
					}
					goodInfoData = netWorkUtils.getGoodInfoData(goods_id,
							is_store);
				}
				Message message = handler.obtainMessage();
				// A null result becomes ERROR, which shows the dialog that closes the screen.
				if (goodInfoData != null) {
					message.what = GETGOODSINFODATA;
				} else {
					message.what = ERROR;
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * 设置商品数据
	 */
	private void setGoodsInfo() {
		// Starts the share image download, then fills the views. setPrice runs here and again on
		// every spec selection, and setSpe can replace the price with the first spec's values.
		getBitmap(goodInfoData.getDefault_image());
		speid = goodInfoData.getDefault_spec();
		setViewPager();// 设置轮播图
		String str = goodInfoData.getGoods_name();
		// The literal text "null" is treated the same as an empty name.
		if (!str.equals("") && !str.equals("null")) {
			good_name.setText(goodInfoData.getGoods_name());
		} else {
			good_name.setText("");
		}
		setPrice(goodInfoData.getPrice());
		// An empty or zero sales count falls back to the value from Utils.printInt.
		if (goodInfoData.getSales_count().equals("")
				|| goodInfoData.getSales_count().equals("0")) {
			int i = Utils.printInt(true, 0, 0);
			good_inventory.setText("" + i);
		} else {
			good_inventory.setText(goodInfoData.getSales_count());
		}
		setSpe();// 设置属性
		good_num.setText(new StringBuilder().append(num).toString());
		good_evalnum.setText("评论人数: " + goodInfoData.getComments_count());
		str = goodInfoData.getStore_name();
		if (!str.equals("") && !str.equals("null")) {
			good_shopname.setText(goodInfoData.getStore_name());
		} else {
			good_shopname.setText("");
		}

		// The description starts hidden; the scroll touch handler reveals it.
		good_des.setVisibility(View.GONE);

		mGoodsSendOther.setOnClickListener(this);
		back.setOnClickListener(this);
		good_share.setOnClickListener(this);
		good_collect.setOnClickListener(this);
		good_loginshop.setOnClickListener(this);
		good_loginshop_new.setOnClickListener(this);
		good_buy.setOnClickListener(this);
		good_addcar.setOnClickListener(this);
		good_buy_new.setOnClickListener(this);
		good_addcar_new.setOnClickListener(this);
		good_evalayout.setOnClickListener(this);
		good_add.setOnClickListener(this);
		good_sub.setOnClickListener(this);
		// Leaving the quantity field empty or at "0" resets it to "1" when it loses focus.
		good_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					String str = good_num.getText().toString().trim();
					if (TextUtils.isEmpty(str) || str.equals("0")) {
						good_num.setText("1");
					}
				}
			}
		});
		good_num.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				return false;
			}
		});
		good_num.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int mode = getWindow().getAttributes().softInputMode;
			}
		});
		mStoreAddress.setOnClickListener(this);
		mStorePhoneNum.setOnClickListener(this);
		good_store_allgoods.setOnClickListener(this);
		good_store_weixin.setOnClickListener(this);
		good_store_qq.setOnClickListener(this);
		good_store_qq_new.setOnClickListener(this);
	}

	/**
	 * 设置属性
	 */
	private void setSpe() {
		// Spec groups: index 0 is the first-level spec and index 1 the second. The second level is
		// used only when there are 2 or more groups; with no groups the whole spec section is
		// hidden.
		if (!goodInfoData.getSpelist().isEmpty()) {
			if (goodInfoData.getSpelist().size() >= 2) {// 有二级属性
				spe1_title.setText(goodInfoData.getSpelist().get(0)
						.getSpetitle());
				spe2_title.setText(goodInfoData.getSpelist().get(1)
						.getSpetitle());
				// One first-level button per value, with its index as view id so the RadioGroup
				// can track which one is checked.
				for (int i = 0; i < goodInfoData.getSpelist().get(0)
						.getSpelist().size(); i++) {// 一级属性循环
					final GoodsInfoSpeInfo data = goodInfoData.getSpelist()
							.get(0).getSpelist().get(i);
					RadioButton btn = (RadioButton) getLayoutInflater()
							.inflate(R.layout.goodinfo_spe_radiobutton, null);
					btn.setId(i);
					// The two trailing spaces add spacing between adjacent buttons.
					btn.setText(data.getName() + "  ");
					// Tapping a first-level value rebuilds the second-level group with only the
					// entries whose spec_1 equals this value's name.
					btn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							spe2.removeAllViews();
							for (int j = 0; j < goodInfoData.getSpelist()
									.get(1).getSpelist().size(); j++) {// 二级属性循环
								final GoodsInfoSpeInfo infodata = goodInfoData
										.getSpelist().get(1).getSpelist().get(j);
								if (data.getName().equals(
										infodata.getSpec_1())) {
									RadioButton btn = (RadioButton) getLayoutInflater()
											.inflate(
													R.layout.goodinfo_spe_radiobutton,
													null);
									btn.setId(j);
									btn.setText(infodata.getName() + "  ");
									btn.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											good_inventory.setText(infodata
													.getStock());
											setPrice(infodata.getPrice());
											speid = infodata.getSpec_id();
										}
									});
									// The first matching second-level button is checked
									// automatically and its stock, price and spec id take effect,
									// so a full combination is selected whenever at least one
									// match exists.
									if (spe2.getChildCount() == 0) {
										btn.setChecked(true);
										good_inventory.setText(infodata
												.getStock());
										setPrice(infodata.getPrice());
										speid = infodata.getSpec_id();
									}
									spe2.addView(btn);
								}
							}
						}
					});
					// Initial state: the first first-level value is checked and applied, then its
					// matching second-level buttons are built the same way, so the first match
					// replaces speid. Example: first level Red, Blue; second-level S and M with
					// spec_1 Red; result is Red and S checked, with speid set to S's spec id.
					if (i == 0) {
						btn.setChecked(true);
						good_inventory.setText(data.getStock());
						setPrice(data.getPrice());
						speid = data.getSpec_id();
						for (int j = 0; j < goodInfoData.getSpelist().get(1)
								.getSpelist().size(); j++) {// 二级属性循环
							final GoodsInfoSpeInfo infodata = goodInfoData
									.getSpelist().get(1).getSpelist().get(j);
							if (data.getName().equals(infodata.getSpec_1())) {
								RadioButton btn1 = (RadioButton) getLayoutInflater()
										.inflate(
												R.layout.goodinfo_spe_radiobutton,
												null);
								btn1.setId(j);
								btn1.setText(infodata.getName() + "  ");
								btn1.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										good_inventory.setText(infodata
												.getStock());
										setPrice(infodata.getPrice());
										speid = infodata.getSpec_id();
									}
								});
								if (spe2.getChildCount() == 0) {
									btn1.setChecked(true);
									good_inventory.setText(infodata.getStock());
									setPrice(infodata.getPrice());
									speid = infodata.getSpec_id();
								}
								spe2.addView(btn1);
							}
						}
					}
					spe1.addView(btn);
				}
			} else {// 无二级属性
				// Single level: the second row is hidden and each button sets stock, price and
				// spec id directly.
				spe_layout2.setVisibility(View.GONE);
				spe1_title.setText(goodInfoData.getSpelist().get(0)
						.getSpetitle());
				for (int i = 0; i < goodInfoData.getSpelist().get(0)
						.getSpelist().size(); i++) {
					final GoodsInfoSpeInfo data = goodInfoData.getSpelist()
							.get(0).getSpelist().get(i);
					RadioButton btn = (RadioButton) getLayoutInflater()
							.inflate(R.layout.goodinfo_spe_radiobutton, null);
					btn.setText(data.getName() + "  ");
					btn.setId(i);
					btn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							good_inventory.setText(data.getStock());
							setPrice(data.getPrice());
							speid = data.getSpec_id();
						}
					});
					// The first value is preselected so that speid matches a visible selection
					// from the start.
					if (i == 0) {
						btn.setChecked(true);
						good_inventory.setText(data.getStock());
						setPrice(data.getPrice());
						speid = data.getSpec_id();
					}
					spe1.addView(btn);
				}
			}
		} else {// 无属性
			spe_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置ViewPager
	 */
	@SuppressWarnings("deprecation")
	private void setViewPager() {
		// Makes the image area a square as wide as the screen, e.g. a 1080 px wide display gives
		// 1080 by 1080.
		Display currDisplay = getWindowManager().getDefaultDisplay();
		int displayWidth = currDisplay.getWidth();
		ViewGroup.LayoutParams params = viewlayout.getLayoutParams();
		params.height = displayWidth;
		params.width = displayWidth;
		viewlayout.setLayoutParams(params);
		GoodsInfoData goodInfoData = this.goodInfoData;
		Utils utils = new Utils();
		DisplayImageOptions options = utils.getOptions();
		GoodsInfoViewPagerAdapter adapter = new GoodsInfoViewPagerAdapter(
				goodInfoData, this, options);
		good_viewpager.setAdapter(adapter);
		// One non-clickable indicator per carousel image, with the first one checked; the
		// indicators only follow swipes.
		for (int i = 0; i < this.goodInfoData.getViewlist().size(); i++) {
			RadioButton btn = (RadioButton) getLayoutInflater().inflate(
					R.layout.goodinfo_radiobutton, null);
			btn.setId(i);
			btn.setClickable(false);
			if (i == 0) {
				btn.setChecked(true);
			}
			list_btn.add(btn);
			good_group.addView(btn);
		}
		good_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Position is used as an index into list_btn, so the adapter must have one page
				// per viewlist entry.
				list_btn.get(position).setChecked(true);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * 设置价格类型信息
	 * 
	 * @param price
	 */
	private void setPrice(String price) {
		if (goodInfoData.getGoods_prefecture().equals("0")
				|| goodInfoData.getGoods_prefecture().equals("1")
				|| goodInfoData.getGoods_prefecture().equals("2")
				|| goodInfoData.getGoods_prefecture().equals("3")) {
		}
		// The prefecture type picks the price text, the line below it and the badge color. "0"
		// shows ￥ plus the price, "1" shows ¥ plus the price with the detail text and icons
		// cleared, and "2", "3" and "4" show the detail text in place of a price. Any other value
		// leaves these texts as they were.
		String type = goodInfoData.getGoods_prefecture();
		mGoodsStoreType.setTextColor(getResources().getColor(R.color.white));
		mGoodsStoreType.setText(goodInfoData.getGoods_prefecture_name());
		if (type.equals("0")) {
			mGoodsPrice.setText("￥" + price);
			mGoodsSendOther.setText(goodInfoData.getGetTitle());
			mGoodsStoreType.setBackgroundResource(R.color.store);
		} else if (type.equals("1")) {
			mGoodsPrice.setText("¥ " + price);
			mGoodsSendOther.setText(goodInfoData.getGoods_detail());
			mGoodsSendOther.setCompoundDrawables(null, null, null, null);
			mGoodsStoreType.setBackgroundResource(R.color.shop);
		} else if (type.equals("2")) {
			mGoodsPrice.setText(goodInfoData.getGoods_detail());
			mGoodsSendOther.setText(goodInfoData.getGetTitle());
			mGoodsStoreType.setBackgroundResource(R.color.jifen_dui);
		} else if (type.equals("4")) {
			mGoodsPrice.setText(goodInfoData.getGoods_detail());
			mGoodsSendOther.setText(goodInfoData.getGetTitle());
			mGoodsStoreType.setBackgroundResource(R.color.jifen_xuan);
		} else if (type.equals("3")) {
			mGoodsPrice.setText(goodInfoData.getGoods_detail());
			mGoodsSendOther.setText(goodInfoData.getGetTitle());
			mGoodsStoreType.setBackgroundResource(R.color.redpacket);
		}
		// Store mode also refreshes the store name, subtitle, name and address rows, and clears
		// the distance.
		if (is_store != null && is_store.equals("1")) {
			String str = goodInfoData.getGoods_storeInfo().getStore_name();
			if (!str.equals("") && !str.equals("null")) {
				mGoodStoreName.setText(str);
			} else {
				mGoodStoreName.setText("");
			}
			String chileTtile = goodInfoData.getGoods_childTitle();
			if (chileTtile != null && !chileTtile.equals("")
					&& !chileTtile.equals("null")) {
				mGoodStoreChildName.setText(goodInfoData.getGoods_childTitle());
			} else {
				mGoodStoreChildName.setText("");
			}
			mStoreName.setText(goodInfoData.getStore_name());
			mStoreAddress.setText(goodInfoData.getGoods_storeInfo()
					.getAddress());
			mStoreDistance.setText("");
		}
		String ch = goodInfoData.getGoods_childTitle();
		if (ch != null && !ch.equals("") && !ch.equals("null")) {
			good_store_childtitle.setText(ch);
		} else {
			good_store_childtitle.setText("");
		}
		// 加载商店logo
		String logoUrl = goodInfoData.getGoods_storeInfo().getStore_logo();
		// The logo comes from the store info, falling back to the product's store image. An
		// exception from the image loader shows the bundled placeholder instead.
		if (logoUrl != null && !logoUrl.equals("") && !logoUrl.equals("null")) {
			try {
				ImageLoader.getInstance().displayImage(logoUrl, storeImg);
			} catch (Exception e) {
				storeImg.setImageResource(R.drawable.goodsinfo_store);
			}
		} else {
			String url = goodInfoData.getStoreImg();
			if (url != null && !url.equals("") && !url.equals("null")) {
				try {
					ImageLoader.getInstance().displayImage(url, storeImg);
				} catch (Exception e) {
					storeImg.setImageResource(R.drawable.goodsinfo_store);
				}
			}
		}
	}

	/**
	 * 收藏商品
	 */
	private void addCollect() {
		// Favourite request on a worker thread; the handler only shows the server message from
		// addCollectData.
		new Thread(new Runnable() {
			@Override
			public void run() {
				addCollectData = netWorkUtils.getAddCollectData(
						UserRelated.sid, UserRelated.id,
						goodInfoData.getGoods_id());
				Message message = handler.obtainMessage();
				message.what = ADDCOLLECT;
				handler.sendMessage(message);
			}
		}).start();

	}

	/**
	 * Request 0 is login: the added indicators and spec buttons are removed first, because
	 * reloading adds them again. Request 1 is the store page: its OK result is passed on and this
	 * screen closes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:// 登录后重新获取数据
				list_btn.clear();
				good_group.removeAllViews();
				spe1.removeAllViews();
				spe2.removeAllViews();
				getGoodsInfoData();
				break;
			case 1:// 点击返回按钮
				setResult(RESULT_OK);
				finish();
				break;
			}
		}
	}

	/**
	 * 设置分享
	 */
	private void showShare() {
		// Share link with the member id when logged in, built the same way as in shareGoods but
		// without the leading newline.
		String url = "http://www.shop.example/index.php?app=goods&id=";
		if (UserRelated.user_login) {
			url = "http://www.shop.example/index.php?app=goods&ShareMemberID="
					+ UserRelated.id + "&id=";
		}
		url += goods_id;
		// ShareSDK is initialized before the dialog is built; oks.show then opens the platform
		// picker.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		// 分享时Notification的图标和文字
		oks.setTitle(getString(R.string.share));
		oks.setTitleUrl(url);
		// text是分享文本，所有平台都需要这个字段
		String str = "";
		// The share text depends on the prefecture type, as in setPrice; for any other type it
		// stays empty.
		String type = goodInfoData.getGoods_prefecture();

		if (type.equals("0")) {
			str = goodInfoData.getGoods_name() + ",仅需"
					+ goodInfoData.getGoods_detail() + ",数量有限,赶快来兑换吧！" + url;
		} else if (type.equals("1")) {
			str = goodInfoData.getGoods_name() + ",购买即"
					+ goodInfoData.getGoods_detail() + ",先到先得，火热抢购中……" + url;
		} else if (type.equals("2")) {
			str = goodInfoData.getGoods_name() + ",仅需"
					+ goodInfoData.getUsableIntegral() + "积分券,数量有限,赶快来兑换吧！"
					+ url;
		} else if (type.equals("4")) {
			str = goodInfoData.getGoods_name() + ",仅需"
					+ goodInfoData.getUsableIntegral() + "积分券,数量有限,赶快来兑换吧！"
					+ url;
		} else if (type.equals("3")) {
			str = goodInfoData.getGoods_name() + ",可以用"
					+ goodInfoData.getUsableRedPacket() + "红包抵扣，红包抵扣后还有3%的返现哦！物超所值，速来抢购……"
					+ url;
		}
		oks.setText(str);
		// imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
		oks.setImagePath(shareImgPath);// 确保SDcard下面存在此张图片
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(url);
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment("超赞");
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl("www.shop.example");
		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * 获取当前定位
	 */
	private void getLocation() {
		// Requests high-accuracy fixes in bd09ll coordinates every 9000 ms, with addresses. Each
		// fix overwrites the static position fields, and onDestroy stops the client.
		locationClient = new LocationClient(this);

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度定位模式
		option.setCoorType("bd09ll");// 设置定位结果类型（返回经纬度坐标）
		option.setScanSpan(9000);// 设置发起定位请求的间隔时间(ms)
		option.setIsNeedAddress(true);// 设置定位结果包含地址信息
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation result) {
				mLon = result.getLongitude();
				mLat = result.getLatitude();
				mCity = result.getCity();
				if (mCity != null) {
					// Drops the last character whenever the city name contains that character
					// anywhere.
					if (mCity.contains("市")) {
						mCity = mCity.substring(0, mCity.length() - 1);
					}
					mAddress = result.getAddrStr();// 获得地址信息
					// Once set, isOpenNavi stays true even if later fixes lack a city.
					isOpenNavi = true;
				} else {
					MyToast.showMsg("不能定位到当前所在位置,可能是定位权限被禁止了");
				}
			}
		});
		locationClient.start();

	}

	/**
	 * 内部类，实现LBSAuthManagerListener接口，获取授权结果
	 * 
	 */
	private class MyLBSAuthManagerListener implements LBSAuthManagerListener {
		/**
		 * Status 0 means authorization succeeded and nothing is shown; any other status shows a
		 * failure toast.
		 */
		@Override
		public void onAuthResult(int status, String msg) {
			String str = null;
			if (0 == status) {
			} else {
				str = "初始化失败,请稍后重试!";
				MyToast.showMsg(str);
			}
		}
	}

	private class MyNaviEngineInitListener implements
			BNaviEngineManager.NaviEngineInitListener {
		public void engineInitStart() {
		}

		public void engineInitSuccess() {
		}

		/**
		 * Only failure is reported; start and success are silent.
		 */
		public void engineInitFail() {
			MyToast.showMsg("导航初始化失败,请稍后重试!");
		}
	}

	private class MyOnStartNavigationListener implements
			BaiduNaviManager.OnStartNavigationListener {

		/**
		 * The engine hands back its config bundle, which is forwarded to the navigator screen.
		 */
		public void onJumpToNavigator(Bundle configParams) {
			Log.i("goodsinfo", "navi=success");
			Intent intent = new Intent(GoodsInfo.this, BNavigatorActivity.class);
			intent.putExtras(configParams);
			startActivity(intent);
		}

		public void onJumpToDownloader() {
			Log.i("goodsinfo", "navi=fail");
		}

	}

	// 创建导航所需的目录
	private boolean initDirs() {
		// Returns true whenever external storage is mounted, even if mkdir returns false; only an
		// exception from mkdir returns false.
		boolean result = false;
		mSDCardPath = getSdcardDir();
		if (mSDCardPath != null) {
			File f = new File(mSDCardPath, APP_FOLDER_NAME);
			if (!f.exists()) {
				try {
					f.mkdir();
				} catch (Exception e) {
					return result;
				}
			}
			result = true;
		}
		return result;
	}

	private String getSdcardDir() {
		// Null when storage is not mounted, which makes initDirs return false.
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	/**
	 * Initializes the navigation engine with the storage root set by initDirs, and listeners that
	 * report failures by toast.
	 */
	private void initNavi() {
		BaiduNaviManager.getInstance().initEngine(this, mSDCardPath,
				new MyNaviEngineInitListener(), new MyLBSAuthManagerListener());
	}

	/**
	 * Asks for confirmation, then launches navigation from the last fix (mLon, mLat, mAddress) to
	 * the store; cancel does nothing.
	 */
	private void startCarNavi(final double endLatitude,
			final double endLongitude, final String endName) {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setIcon(R.drawable.ic_launcher)
				.setMessage("是否开始导航?")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setPositiveButton("开始", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						BNaviPoint sPoint = new BNaviPoint(mLon, mLat, mAddress);
						// The end point uses the same argument order as the start point, longitude
						// value first.
						BNaviPoint ePoint = new BNaviPoint(endLongitude,
								endLatitude, endName);
						BaiduNaviManager.getInstance().launchNavigator(
								GoodsInfo.this, sPoint, ePoint,
								1, // 算路方式
								true, // 真实导航
								1, // 在离线策略
								new MyOnStartNavigationListener() // 跳转监听
								);
					}
				}).create();
		dialog.show();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onRestart() {
		super.onRestart();
	}

	protected void onDestroy() {
		// Stops periodic location updates so callbacks end once the screen is gone.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
		}
		super.onDestroy();
	}
}
