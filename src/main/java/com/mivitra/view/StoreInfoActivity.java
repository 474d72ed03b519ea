/*
 * Shows one store's page. onCreate reads the store id from the launching intent, prepares Baidu
 * navigation and location updates, then fetches the store's base info and its goods categories on
 * background threads. Worker threads report back through mHandler, which hides the loading dialog
 * and, on success, fills the header views before wiring the click and tab listeners, so no control
 * reacts before the data exists. The top radio tabs swap lazily created fragments, and the bottom
 * buttons open popup menus for categories, customer contact, and map or introduction. Collecting
 * the store posts a request whose reply can trigger a removal instead.
 */
package com.mivitra.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivitra.data.DataUpdatePassword;
import com.mivitra.data.StoreBaseInfoBean;
import com.mivitra.data.StoreClassItemBean;
import com.mivitra.data.UserRelated;
import com.mivitra.map.BNavigatorActivity;
import com.mivitra.shop.R;
import com.mivitra.shop.UserLogin;
import com.mivitra.utils.LoadingDialog;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for header and bottom buttons and as the checked-change listener
 * for the top tab group; both are registered only in setViewListener, after store data has
 * arrived.
 */
public class StoreInfoActivity extends FragmentActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Scrollable content that stays invisible while mLoadingNews is showing, together with
	 * mLayoutBottom.
	 */
	private View mLayout;
	/**
	 * Created in initView, so initView must run before getStoreBaseInfo or mHandler touch it;
	 * cancelling it finishes the activity.
	 */
	private LoadingDialog mLoadingNews;
	/**
	 * Shown for both the NO_DATA and ERROR outcomes; its single button closes the activity.
	 */
	private AlertDialog mError;

	private ImageView mBack;
	private ImageView mSearch;
	private ImageView mShare;
	private View mCollect;

	private ImageView mStoreIcon;
	private TextView mStoreName;
	private TextView mStoreSubhead;
	private TextView mStoreOwner;
	private ImageView mStoreLevel;
	private TextView mStoreCollections;
	private RadioGroup group;
	private RadioButton mStoreHome;
	private RadioButton mStoreAllGoods;
	private RadioButton mStoreNewsGoods;
	private RadioButton mStoreSell;
	
	private View mStoreBanner;
	private EditText mSearchText;
	
	/**
	 * Filled from storeBaseInfo in setViewData and read by the banner download thread started
	 * right after.
	 */
	private String storeBannerUrl = "";

	/**
	 * Static, so every instance of this activity shares one value; onResume writes it back from
	 * this instance's intent.
	 */
	public static String storeID = "";
	/**
	 * Written by the worker thread in getStoreBaseInfo and read on the main thread only after
	 * SHOW_DATA arrives; stays null if the fetch failed.
	 */
	private StoreBaseInfoBean storeBaseInfo = null;
	/**
	 * Assigned in setViewListener; onCheckedChanged depends on it, so tab changes must not happen
	 * before that call.
	 */
	private FragmentManager manager;
	private StoreHomeFragment homeFragment;
	private StoreAllGoddsFragment allGoodsFragment;
	private StoreNesGoodsFragment newGoodsFragment;
	private StoreSellFragment sellFragment;

	private NetWorkUtils netWorkUtils = null;

	// 显示数据
	private static final int SHOW_DATA = 0;
	// 没有数据
	private static final int NO_DATA = 1;
	// 取消收藏成功
	private static final int SHOPCOLLECTION_DELETE_SUCCESS = 3;
	// 取消收藏失败
	private static final int SHOPCOLLECTION_DELETE_FAIL = 4;
	// 错误
	private static final int ERROR = 444;
	// 收藏
	private static final int TOAST = 666;

	/**
	 * Filled by the thread in getStoreClassData; openClassificationMenu reads it only when isExist
	 * is true.
	 */
	private List<StoreClassItemBean> mClassResult = null;
	private PopupWindow mBttomMenu;
	
	/**
	 * Set to true only when the category list came back non-empty; until that thread finishes, the
	 * category menu shows the placeholder entry.
	 */
	private boolean isExist = false;
	

	/**
	 * The no-argument Handler binds to the looper of the thread that builds it, which is the main
	 * thread here, so handleMessage may touch views even though all messages come from worker
	 * threads.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every reply, whatever its kind, first closes the loading dialog and reveals the
			// content hidden by getStoreBaseInfo.
			if (mLoadingNews.isShowing()) {
				mLoadingNews.dismiss();
				mLayout.setVisibility(View.VISIBLE);
				mLayoutBottom.setVisibility(View.VISIBLE);
			}
			switch (msg.what) {
			case SHOW_DATA:
				// Data must be bound before the listeners are set, because setViewListener checks
				// the home tab, which adds the first fragment.
				setViewData();
				setViewListener();
				break;
			case NO_DATA:
				mError.show();
				break;
			case TOAST:
				String str = String.valueOf(msg.obj);
				MyToast.showMsg(str);
				// The server reply text is the only signal here: any message without the substring
				// "成功" is treated as "already collected" and a removal request is sent for the
				// current storeID.
				if (!str.contains("成功")) {
					deleteShopCollectionInfo(storeID);
				} else {
					// On success the count shown in the header is bumped locally instead of
					// refetched, e.g. "12" becomes "13"; a non-numeric label is left as it is.
					try {
						int c = Integer.parseInt(mStoreCollections.getText()
								.toString());
						mStoreCollections.setText((c + "+ 1"));
						mStoreCollections.setText("" + (c + 1));
					} catch (NumberFormatException e) {

					}
				}
				break;
			case SHOPCOLLECTION_DELETE_SUCCESS:
				// Mirrors the collect case: a numeric label such as "13" becomes "12", anything
				// else is left untouched.
				try {
					int c = Integer.parseInt(mStoreCollections.getText()
							.toString());
					mStoreCollections.setText((c + "- 1"));
					mStoreCollections.setText("" + (c - 1));
				} catch (NumberFormatException e1) {

				}
				MyToast.showMsg("取消收藏成功");
				break;
			case SHOPCOLLECTION_DELETE_FAIL:
				MyToast.showMsg("取消收藏失败");
				break;
			case ERROR:
				mError.show();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Order matters: initView creates mLoadingNews and finds the layouts that getStoreBaseInfo
	 * immediately uses, and storeID must be read before either fetch thread starts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_store);
		storeID = getIntent().getStringExtra("storeID");
		netWorkUtils = new NetWorkUtils();
		// 初始化百度导航
		if (initDirs()) {
			initNavi();
		} else {
			MyToast.showMsg("请检查SD卡是否已安装");
		}
		// Starts periodic location updates; openStoreMap refuses to navigate until the first
		// usable fix arrives.
		getLocation();
		// 初始化
		initView();
		getStoreBaseInfo();
		getStoreClassData();
	}
	
	/**
	 * Runs on its own thread without a handler message; any exception is swallowed, leaving
	 * isExist false so the category menu falls back to the placeholder.
	 */
	private void getStoreClassData() {
		new Thread(){
			@Override
			public void run() {
				try {
					//获取商品分类信息
					mClassResult = netWorkUtils.getStoreClassData(storeID);
					if(mClassResult != null && mClassResult.size() > 0){	//如果存在店铺分类
						isExist = true;
					}
				} catch (Exception e) {
					
				}
			}
		}.start();
	}

	/**
	 * 获取店铺信息
	 */
	private void getStoreBaseInfo() {
		// Shows the loading dialog only if it is not already up; this method is also re-run after
		// a successful login from onActivityResult.
		if (!mLoadingNews.isShowing()) {
			mLoadingNews.show();
			mLayout.setVisibility(View.INVISIBLE);
			mLayoutBottom.setVisibility(View.INVISIBLE);
		}
		// Exactly one message is sent per call: SHOW_DATA for a non-null bean, NO_DATA for null,
		// ERROR when the network call throws.
		new Thread() {
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				try {
					storeBaseInfo = netWorkUtils.getStoreBaseInfo(storeID);
					if (storeBaseInfo != null) {
						msg.what = SHOW_DATA;
					} else {
						msg.what = NO_DATA;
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
	 * 初始化控件
	 */
	private void initView() {
		// Only looks up views and builds dialogs; no listeners are attached here, so buttons stay
		// inert until setViewListener.
		mLoadingNews = new LoadingDialog(this);
		mLoadingNews.setCanceledOnTouchOutside(false);
		// Backing out of the loading dialog abandons the page entirely rather than leaving an
		// empty screen.
		mLoadingNews.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (mLoadingNews.isShowing()) {
					mLoadingNews.dismiss();
				}
				finish();
			}
		});
		mError = new AlertDialog.Builder(this).setMessage("获取失败,请稍后重试")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mError.isShowing()) {
							mError.dismiss();
						}
						finish();
					}
				}).create();
		// mLayoutBottom is declared further down but assigned here, and it must be set before
		// getStoreBaseInfo hides it.
		mLayout = findViewById(R.id.store_scrollView);
		mLayoutBottom = findViewById(R.id.store_bottom_layout);
		mBack = (ImageView) findViewById(R.id.store_back);
		mSearchText = (EditText) findViewById(R.id.store_searchtext);
		mSearch = (ImageView) findViewById(R.id.store_search);
		mShare = (ImageView) findViewById(R.id.store_share);
		mCollect = findViewById(R.id.store_collect);
		mStoreIcon = (ImageView) findViewById(R.id.store_logo);
		mStoreBanner = findViewById(R.id.store_banner);
		mStoreName = (TextView) findViewById(R.id.store_storename);
		mStoreSubhead = (TextView) findViewById(R.id.store_subhead);
		mStoreOwner = (TextView) findViewById(R.id.store_owner);
		mStoreLevel = (ImageView) findViewById(R.id.store_level);
		mStoreCollections = (TextView) findViewById(R.id.store_collections);
		group = (RadioGroup) findViewById(R.id.store_rg);
		mStoreHome = (RadioButton) findViewById(R.id.store_rb_home);
		mStoreAllGoods = (RadioButton) findViewById(R.id.store_rb_allgoods);
		mStoreNewsGoods = (RadioButton) findViewById(R.id.store_rb_newgoods);
		mStoreSell = (RadioButton) findViewById(R.id.store_rb_sell);
		mStoreHomeBg = findViewById(R.id.store_rb_home_bg);
		mStoreAllGoodsBg = findViewById(R.id.store_rb_allgoods_bg);
		mStoreNewsGoodsBg = findViewById(R.id.store_rb_newgoods_bg);
		mStoreSellBg = findViewById(R.id.store_rb_sell_bg);
		
		//底部
		mStoreClassification = (RadioButton) findViewById(R.id.store_classification);
		mStoreCustomer = (RadioButton) findViewById(R.id.store_customer);
		mStoreAbstract = (RadioButton) findViewById(R.id.store_abstract);
	}

	/**
	 * 查询回来后设置点击等监听器
	 */
	private void setViewListener() {
		mBack.setOnClickListener(this);
		mSearch.setOnClickListener(this);
		mShare.setOnClickListener(this);
		mCollect.setOnClickListener(this);
		group.setOnCheckedChangeListener(this);
		// manager is fetched before mStoreHome is checked, because checking it fires
		// onCheckedChanged, which begins a transaction on manager.
		manager = getSupportFragmentManager();
		// Checking the home tab programmatically is what adds the home fragment for the first
		// time.
		mStoreHome.setChecked(true);
		mStoreClassification.setOnClickListener(this);
		mStoreCustomer.setOnClickListener(this);
		mStoreAbstract.setOnClickListener(this);
	}

	/**
	 * 获取数据回来后在主线程中设置显示数据
	 */
	@SuppressLint("NewApi")
	private void setViewData() {
		// Downloads the logo a second time in the background only to save a local copy for
		// sharing; the ImageLoader call below is what actually shows it.
		getBitmap(storeBaseInfo.getStoreLogo());
		mStoreSubhead.setText(storeBaseInfo.getStore_subhead());
		mStoreName.setText(storeBaseInfo.getStoreName());
		mStoreOwner.setText(storeBaseInfo.getOwnerName());
		mStoreCollections.setText(storeBaseInfo.getCollectionCount());
		ImageLoader.getInstance().displayImage(storeBaseInfo.getStoreLogo(),
				mStoreIcon, Utils.getOptionsNews());
		storeBannerUrl = storeBaseInfo.getStoreBanner();
		// The banner is sized to full screen width and a third of that as height; with integer
		// division a 1080 px wide display gives 360 px, and 1081 px also gives 360 px.
		Display currDisplay = getWindowManager().getDefaultDisplay();
		int displayWidth = currDisplay.getWidth();
		int digisplayHeight = (int) (displayWidth / 3 * 1);
		ViewGroup.LayoutParams params = mStoreBanner.getLayoutParams();
		params.height = digisplayHeight;
		params.width = displayWidth;
		mStoreBanner.setLayoutParams(params);
		
		// The banner is fetched on a worker thread and applied with post(), which runs on the UI
		// thread; a null drawable or any exception falls back to the bundled loading background.
		new Thread(){
			@Override
			public void run() {
				try {
					final Drawable drawable = Drawable.createFromStream(
							new URL(storeBannerUrl).openStream(), "image.jpg");
					mStoreBanner.post(new Runnable() {
						@Override
						public void run() {
							if(drawable != null){
								mStoreBanner.setBackground(drawable);
							}else {
								mStoreBanner.setBackgroundResource(R.drawable.loading_bg_new);
							}
						}
					});
				} catch (Exception e) {
					mStoreBanner.post(new Runnable() {
						@Override
						public void run() {
							mStoreBanner.setBackgroundResource(R.drawable.loading_bg_new);
						}
					});
				}
			}
		}.start();
		
		// Each tab label is the count on the first line and a caption on the second, e.g. a goods
		// count of 25 gives "25\n全部商品".
		mStoreAllGoods.setText(new StringBuilder(String.valueOf(storeBaseInfo.getGoodsCount())).append("\n全部商品").toString());
		mStoreNewsGoods.setText(new StringBuilder(String.valueOf(storeBaseInfo.getNewGoodsCount())).append("\n新品上市").toString());
		mStoreSell.setText(new StringBuilder(String.valueOf(storeBaseInfo.getSellCount())).append("\n促销活动").toString());
		
	}

	/**
	 * Only reachable after setViewListener, so every branch may assume storeBaseInfo is set.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.store_back:
			finish();
			break;
		case R.id.store_search:
			// Input is trimmed, so whitespace-only text counts as empty and just shows a prompt; a
			// real search clears the box after launching.
			String searchText = mSearchText.getText().toString().trim();
			if (searchText.equals("")) {
				MyToast.showMsg("请输入要搜索的商品");
			} else {
				searchStoreGoods(searchText);
				mSearchText.setText("");
			}

			break;
		case R.id.store_share:
			showShare();
			break;
		case R.id.store_collect:
			collectionStore();
			break;
		case R.id.store_classification:
			openClassificationMenu();
			break;
		case R.id.store_customer:
			openCustomerMenu();
			break;
		case R.id.store_abstract:
			openAbstractMenu();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Set by saveBitmap on the logo download thread; it stays null until that save has run, and
	 * showShare hands whatever value it holds to the share sheet.
	 */
	private String shareImgPath;
	private Uri uri;
	/**
	 * 通过url获取bitmap并保存
	 * 
	 * @param imgUrl
	 */
	private void getBitmap(final String imgUrl) {
		// Runs off the main thread because it opens a network stream; failures are only printed,
		// leaving shareImgPath unchanged.
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					URL url = new URL(imgUrl);
					InputStream is = url.openStream();
					bitmap = BitmapFactory.decodeStream(is);
					uri = saveBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 将图片存进 临时目录
	 * 
	 * @param bm
	 * @return
	 */
	private Uri saveBitmap(Bitmap bm) {
		// Every call writes the same file, QY_share/temp.png on external storage, so the newest
		// logo replaces the previous one.
		Uri uri = null;
		File tmDir = new File(Environment.getExternalStorageDirectory()
				+ "/QY_share");
		if (!tmDir.exists()) {
			tmDir.mkdir();
		}
		// The path is recorded before the write is attempted, so it is set even if writing fails.
		File img = new File(tmDir.getAbsolutePath() + "/temp.png");
		shareImgPath = img.getAbsolutePath();
		try {
			FileOutputStream fos = new FileOutputStream(img);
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
	 * 分享店铺
	 */
	private void showShare() {
		// The share link is the fixed store page address with storeID appended, and the same link
		// is used as title link, body text suffix and URL.
		String url = "http://shop.example/index.php?app=store&id=";
		url += storeID;
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		// 标题
		oks.setTitle(getString(R.string.share));
		// 标题的网络链接
		oks.setTitleUrl(url);
		// 分享文本
		String str = storeBaseInfo.getStoreName() + "欢迎您，了解更多店铺和产品信息，详情点击" + url;
		oks.setText(str);
		// 图片的本地路径
		oks.setImagePath(shareImgPath);
		// 链接
		oks.setUrl(url);
		// 评论
		oks.setComment("超赞");
		// 网站名称
		oks.setSite(getString(R.string.app_name));
		// 网站地址
		oks.setSiteUrl("www.shop.example");
		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * 搜索店铺中的商品
	 * @param searchText 要搜索的商品内容
	 */
	private void searchStoreGoods(String searchText) {
		// fromType "4" with an empty classID and a search text is the same extra set the category
		// menu sends with a class id and an empty search text.
		Intent intent = new Intent(this, ShopGoodsListActivity.class);
		intent.putExtra("storeID", storeID);
		intent.putExtra("fromType", "4");
		intent.putExtra("classID", "");
		intent.putExtra("searchText",searchText);
		startActivity(intent);
	}

	
	/**
	 * 收藏店铺
	 */
	private void collectionStore() {
		// Without a login, the login screen is opened with request code 0; onActivityResult then
		// reloads the store info but does not retry the collect.
		if (UserRelated.user_login) {
			collection();
		} else {
			startActivityForResult(
					new Intent().setClass(this, UserLogin.class), 0);
		}
	}

	//底部三个tab
	//底部商家分类
	private RadioButton mStoreClassification;
	//底部客服服务
	private RadioButton mStoreCustomer;
	//底部店铺简要信息
	private RadioButton mStoreAbstract;
	
	/**
	 * Hidden together with mLayout while loading and revealed in mHandler.
	 */
	private View mLayoutBottom;
	
	//选中的Tab背景框
	private View mStoreHomeBg,mStoreAllGoodsBg,mStoreNewsGoodsBg,mStoreSellBg;
	

	/**
	 * 收藏店铺
	 */
	private void collection() {
		// The reply text, not a status code, goes to the handler as a TOAST message, where it
		// decides between counting up and requesting removal; a thrown exception is turned into a
		// "slow network" text that then also takes the removal path.
		new Thread() {
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				try {
					DataUpdatePassword result = netWorkUtils
							.getCollectStoreData(UserRelated.sid,
									UserRelated.id, storeID);
					if (result != null) {
						msg.what = TOAST;
						msg.obj = result.getMsg();
					}
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					msg.what = TOAST;
					msg.obj = "网络缓慢,请稍后重试";
					mHandler.sendMessage(msg);
				}
			}
		}.start();
	}

	/**
	 * 打开分类菜单
	 */
	private void openClassificationMenu() {
		// Each menu inflates a fresh view and builds a new PopupWindow, replacing mBttomMenu, so
		// the item listeners always close the latest popup.
		View contentView = LayoutInflater.from(this).inflate(R.layout.store_bottom_menu, null);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// Each row map carries both the name shown and the category id used on click; the
		// placeholder row has only a name.
		if(isExist){
			for (int i = 0; i < mClassResult.size(); i++) {
				StoreClassItemBean item = mClassResult.get(i);
				String name = item.getCate_name();
				String id = item.getCate_id();
				Map<String, String> maps = new HashMap<String, String>();
				maps.put("name", name);
				maps.put("id", id);
				list.add(maps);
			}
		}else {
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("name","暂无分类");
			list.add(maps);
		}
		
		// SimpleAdapter binds the "name" key of each map to textView1, so only names are visible
		// and ids stay hidden in the data.
		SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.adapter_one_textview, new String[]{"name"}, new int[]{R.id.textView1});
		ListView lv = (ListView) contentView.findViewById(R.id.store_bottom_menu_lv);
		lv.setAdapter(adapter);
		final List<Map<String, String>> m = list;
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The isExist check keeps the placeholder row from starting a search with a
				// missing id.
				if(isExist){
					
					String nId = m.get(position).get("id");
					Intent intent = new Intent(StoreInfoActivity.this, ShopGoodsListActivity.class);
					intent.putExtra("storeID", storeID);
					intent.putExtra("fromType", "4");
					intent.putExtra("classID", nId);
					intent.putExtra("searchText","");
					StoreInfoActivity.this.startActivity(intent);
				}
				if (mBttomMenu.isShowing()) {
					mBttomMenu.dismiss();
				}
			}
		});
		
		// Each of the three popups is a third of the screen wide, e.g. 360 px on a 1080 px
		// display.
		Display currDisplay = getWindowManager().getDefaultDisplay();
		int displayWidth = currDisplay.getWidth()/3;
		ViewGroup.LayoutParams params = lv.getLayoutParams();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width = displayWidth;
		lv.setLayoutParams(params);
		// Type -1 shifts the popup left by its own width, so it sits over the left bottom button.
		showPopupWindowMenu(contentView,mStoreClassification,displayWidth,-1);
	}

	
	/**
	 * 打开导航菜单
	 */
	private void openAbstractMenu() {
		// Builds two fixed rows, and the click handler dispatches on the row text rather than the
		// position.
		View contentView = LayoutInflater.from(this).inflate(R.layout.store_bottom_menu, null);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", "商家导航");
		list.add(map);
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("name", "店铺介绍");
		list.add(map1);
		SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.adapter_one_textview, new String[]{"name"}, new int[]{R.id.textView1});
		ListView lv = (ListView) contentView.findViewById(R.id.store_bottom_menu_lv);
		lv.setAdapter(adapter);
		final List<Map<String, String>> m = list;
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name = m.get(position).get("name");
				if (name.equals("商家导航")) {
					openStoreMap();
				} else if(name.equals("店铺介绍")){
					openStoreAbstract();
				}
				if (mBttomMenu.isShowing()) {
					mBttomMenu.dismiss();
				}
			}
		});
		
		Display currDisplay = getWindowManager().getDefaultDisplay();
		int displayWidth = currDisplay.getWidth()/3;
		ViewGroup.LayoutParams params = lv.getLayoutParams();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width = displayWidth;
		lv.setLayoutParams(params);
		// Type 1 shifts the popup right by its width, lining it up with the right bottom button.
		showPopupWindowMenu(contentView,mStoreAbstract,displayWidth,1);
	}
	
	
	/**
	 * 点击店铺介绍
	 */
	protected void openStoreAbstract() {
		// Only the store id is passed; the introduction screen loads its own content.
		Intent intent = new Intent(this, StoreAbstarctActivity.class);
		intent.putExtra("storeID", storeID);
		startActivity(intent);
	}

	/**
	 * 点击店铺导航
	 */
	protected void openStoreMap() {
		// The store's coordinates arrive as strings and are parsed only after both are checked to
		// be non-empty.
		String x = storeBaseInfo.getxPoint();
		String y = storeBaseInfo.getyPoint();
		// isOpenNavi becomes true only after a location fix with a city name, so before that the
		// user is told location is still in progress.
		if(isOpenNavi){
			if(!x.equals("") && !y.equals("")){
				startCarNavi(Double.parseDouble(x),Double.parseDouble(y),storeBaseInfo.getStoreName());
			}else {
				MyToast.showMsg("该商家没有提供地址信息");
			}
		}else {
			MyToast.showMsg("正在定位中...");
		}
	}

	/**
	 * 打开客服菜单
	 */
	private void openCustomerMenu() {
		// Lists only a QQ row; the click handler compares names, so each row needs a matching
		// branch there.
		View contentView = LayoutInflater.from(this).inflate(R.layout.store_bottom_menu, null);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", "QQ");
		list.add(map);
		SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.adapter_one_textview, new String[]{"name"}, new int[]{R.id.textView1});
		ListView lv = (ListView) contentView.findViewById(R.id.store_bottom_menu_lv);
		lv.setAdapter(adapter);
		final List<Map<String, String>> m = list;
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Contact details are read from storeBaseInfo at click time, so a reload from
				// onActivityResult is picked up.
				String name = m.get(position).get("name");
				if (name.equals("QQ")) {
					String qq = storeBaseInfo.getStoreQQ();
					openQQServer(qq);
				} else if(name.equals("微信")){
					String weixin = storeBaseInfo.getStoreWeiXin();
					openWeiXinServer(weixin);
				}
				if (mBttomMenu.isShowing()) {
					mBttomMenu.dismiss();
				}
			}
		});
		
		Display currDisplay = getWindowManager().getDefaultDisplay();
		int displayWidth = currDisplay.getWidth()/3;
		ViewGroup.LayoutParams params = lv.getLayoutParams();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width = displayWidth;
		lv.setLayoutParams(params);
		// Width 0 with type 0 gives an x offset of 0, the middle position for the middle button.
		showPopupWindowMenu(contentView,mStoreCustomer,0,0);
	}

	/**
	 * 显示弹出菜单
	 * 
	 * @param contentView
	 *            内容布局
	 * @param parent
	 *            被依赖的控件
	 * @param width
	 *            水平偏移量
	 * @param type
	 *            大于0右移,等于0居中,小于0左移
	 */
	private void showPopupWindowMenu(View contentView, View parent,int width,int type) {
		// Focusable popup with content-sized width and height; a new instance is created on every
		// call.
		mBttomMenu = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);

		mBttomMenu.setTouchable(true);
		// Returning false lets every touch reach the popup's normal handling, so outside taps can
		// still dismiss it.
		mBttomMenu.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// A background drawable is set so the popup has a visible background and can react to
		// outside touches.
		mBttomMenu.setBackgroundDrawable(getResources().getDrawable(R.color.gray));
		
		// Offset rule: type > 0 gives +width, type == 0 gives 0, type < 0 gives -width; with width
		// 360, types 1, 0 and -1 give 360, 0 and -360.
		int x = 0;
		if(type > 0){
			x += width;
		}else if (type == 0) {
			x += 0;
		}else if(type < 0){
			x -= width;
		}
		// The popup is anchored to the bottom of the window and lifted 120 px so it sits above the
		// bottom button row.
		mBttomMenu.showAtLocation(parent, Gravity.BOTTOM, x, 120);
	}
	
	

	/**
	 * 打开QQ客服
	 */
	private void openQQServer(String qq) {
		// A null or empty QQ number shows a notice instead of building a link.
		if (qq == null || qq.equals("")) {
			MyToast.showMsg("商家没有提供QQ客服");
		} else {
			// The QQ number is appended to a QQ chat scheme URL and opened with a plain VIEW
			// intent.
			String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}

	}

	/**
	 * 打开微信客服
	 */
	private void openWeiXinServer(String weixin) {
		MyToast.showMsg("暂无服务");
	}

	
	
	/**
	 * Hides every fragment created so far, so after the chosen one is added or shown, only it is
	 * visible; fragments never created are skipped because they are null.
	 */
	private void HideAllFragment(FragmentTransaction transaction) {
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}
		if (allGoodsFragment != null) {
			transaction.hide(allGoodsFragment);
		}
		if (newGoodsFragment != null) {
			transaction.hide(newGoodsFragment);
		}
		if (sellFragment != null) {
			transaction.hide(sellFragment);
		}
	}
	

	/**
	 * Runs once per change of the checked tab, including the programmatic check in
	 * setViewListener.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// One transaction per change: hide all, then add or show the selected fragment and commit.
		FragmentTransaction transaction = manager.beginTransaction();
		HideAllFragment(transaction);
		switch (checkedId) {
		case R.id.store_rb_home:
			// The selected tab's frame turns red and the other three turn white.
			if(mStoreHome.isChecked()){
				mStoreHomeBg.setBackgroundResource(R.color.red);
				mStoreAllGoodsBg.setBackgroundResource(R.color.white);
				mStoreNewsGoodsBg.setBackgroundResource(R.color.white);
				mStoreSellBg.setBackgroundResource(R.color.white);
			}
			// Fragments are built lazily on first selection and then kept, so later switches only
			// show them again and keep their state.
			if (homeFragment == null) {
				homeFragment = new StoreHomeFragment();
				transaction.add(R.id.store_layout,homeFragment);
			} else {
				transaction.show(homeFragment);
			}
			transaction.commit();
			break;

		case R.id.store_rb_allgoods:
			if(mStoreAllGoods.isChecked()){
				mStoreHomeBg.setBackgroundResource(R.color.white);
				mStoreAllGoodsBg.setBackgroundResource(R.color.red);
				mStoreNewsGoodsBg.setBackgroundResource(R.color.white);
				mStoreSellBg.setBackgroundResource(R.color.white);
			}
			if (allGoodsFragment == null) {
				allGoodsFragment = new StoreAllGoddsFragment();
				transaction.add(R.id.store_layout,allGoodsFragment);
			} else {
				transaction.show(allGoodsFragment);
			}
			transaction.commit();
			break;
		case R.id.store_rb_newgoods:
			if(mStoreNewsGoods.isChecked()){
				mStoreHomeBg.setBackgroundResource(R.color.white);
				mStoreAllGoodsBg.setBackgroundResource(R.color.white);
				mStoreNewsGoodsBg.setBackgroundResource(R.color.red);
				mStoreSellBg.setBackgroundResource(R.color.white);
			}
			if (newGoodsFragment == null) {
				newGoodsFragment = new StoreNesGoodsFragment();
				transaction.add(R.id.store_layout,newGoodsFragment);
			} else {
				transaction.show(newGoodsFragment);
			}
			transaction.commit();
			break;
		case R.id.store_rb_sell:
			if(mStoreSell.isChecked()){
				mStoreHomeBg.setBackgroundResource(R.color.white);
				mStoreAllGoodsBg.setBackgroundResource(R.color.white);
				mStoreNewsGoodsBg.setBackgroundResource(R.color.white);
				mStoreSellBg.setBackgroundResource(R.color.red);
			}
			if (sellFragment == null) {
				sellFragment = new StoreSellFragment();
				transaction.add(R.id.store_layout,sellFragment);
			} else {
				transaction.show(sellFragment);
			}
			transaction.commit();
			break;
		default:
			break;
		}

	}

	
	/**
	 * 移除收藏
	 * @param shop_id
	 */
	private void deleteShopCollectionInfo(final String shop_id) {
		// Uses a fresh NetWorkUtils instead of the netWorkUtils field, so it keeps working after
		// onDestroy clears that field.
		new Thread() {
			@Override
			public void run() {
				// Called from the TOAST branch on the main thread, but the network call itself
				// runs here on the worker thread; the boolean result picks the success or failure
				// message.
				boolean isDeleteSuccess = new NetWorkUtils().getShopCollectionDeleteResult(UserRelated.sid,UserRelated.id, shop_id);
				Message msg = mHandler.obtainMessage();
				if(isDeleteSuccess){
					msg.what = SHOPCOLLECTION_DELETE_SUCCESS;
				}else{
					msg.what = SHOPCOLLECTION_DELETE_FAIL;
				}
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the login started by collectionStore; only a successful login reloads
		// the store data.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				getStoreBaseInfo();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Started in getLocation and stopped in onDestroy; it keeps delivering fixes every 9 s until
	 * then.
	 */
	private LocationClient locationClient;
	/**
	 * Static location fields are shared by all instances and keep their last value after this
	 * screen closes; they stay 0 and empty until a fix arrives.
	 */
	public static double mLon = 0;
	public static double mLat = 0;
	public static String mCity = "";
	public static String mAddress = "";
	/**
	 * Results are requested as Baidu longitude and latitude with an address; the listener fills
	 * the static fields and enables navigation.
	 */
	private void getLocation(){
		locationClient = new LocationClient(this);
		// 设置定位条件
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
		option.setScanSpan(9000); // 设置发起定位请求的间隔时间为9000ms
		option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
		// 设置定位参数
		locationClient.setLocOption(option);
		// 注册位置监听器
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation result) {
				// Coordinates are stored even when the city is null; only a named city marks
				// navigation as ready.
				mLon = result.getLongitude();
				mLat = result.getLatitude();
				mCity = result.getCity();
				if(mCity != null){
					// If the city contains "市", its last character is dropped, e.g. "北京市" becomes
					// "北京".
					if(mCity.contains("市")){
						mCity = mCity.substring(0, mCity.length() - 1);
					}
					mAddress = result.getAddrStr();
					isOpenNavi = true;
				}else {
					MyToast.showMsg("不能定位到当前所在位置,可能是定位权限被禁止了");
				}
			}
		});
		locationClient.start();
	}
	
	
	/**
	 * The external storage root found by initDirs, also passed to the navigation engine as its
	 * working path.
	 */
	private String mSDCardPath;
	/**
	 * Read by openStoreMap and set only by the location listener.
	 */
	private boolean isOpenNavi = false;
	private String APP_FOLDER_NAME = "QYBaidu";
	/**
	 * Returns the external storage root only when it is mounted, and null otherwise, which
	 * initDirs treats as failure.
	 */
	private String getSdcardDir() {
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	/**
	 * Succeeds when storage is mounted and the QYBaidu folder either exists or mkdir does not
	 * throw.
	 */
	private boolean initDirs() {
		mSDCardPath = getSdcardDir();
		if (mSDCardPath == null) {
			return false;
		}
		File f = new File(mSDCardPath, APP_FOLDER_NAME);
		if (!f.exists()) {
			try {
				f.mkdir();
			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Requires mSDCardPath from initDirs; results come back through the two listener classes
	 * below.
	 */
	private void initNavi() {
		BaiduNaviManager.getInstance().initEngine(this, mSDCardPath, new MyNaviEngineInitListener(), new MyLBSAuthManagerListener());
	}
	
	/**
	 * Both points are built with longitude first and latitude second, the same order the start
	 * point uses with mLon and mLat.
	 */
	private void startCarNavi(double endLatitude,double endLongitude,String endName) {
		// The start point is whatever the location listener last stored.
		BNaviPoint sPoint = new BNaviPoint(mLon, mLat, mAddress);
		BNaviPoint ePoint = new BNaviPoint(endLongitude,endLatitude,endName);
		BaiduNaviManager.getInstance().launchNavigator(this, // 这里给对应的Activity即可
				sPoint, ePoint, 1, true,
				1,
				new MyOnStartNavigationListener());
	}
	
	/**
	 * A non-zero status means the map auth check did not pass, and the user gets a notice.
	 */
	private class MyLBSAuthManagerListener implements LBSAuthManagerListener {
		@Override
		public void onAuthResult(int status, String msg) {
			if (0 != status) {
				MyToast.showMsg("初始化失败,请稍后重试!");
			}
		}
	}
	/**
	 * Only failure is reported to the user; start and success need no action here.
	 */
	private class MyNaviEngineInitListener implements BNaviEngineManager.NaviEngineInitListener {
		@Override
		public void engineInitSuccess() {
		}

		@Override
		public void engineInitStart() {
		}

		@Override
		public void engineInitFail() {
			MyToast.showMsg("导航初始化失败,请稍后重试!");
		}
	}
	
	/**
	 * The navigator reports whether route data must be downloaded or navigation can start.
	 */
	private class MyOnStartNavigationListener implements BaiduNaviManager.OnStartNavigationListener {
		@Override
		public void onJumpToDownloader() {
			Log.i("goodsinfo", "navi=fail" );
		}
		@Override
		public void onJumpToNavigator(Bundle configParams) {
			//这里跳转的是自定义Activity,传递configParams参数
			Log.i("goodsinfo", "navi=success" );
			// The navigation settings from the SDK are forwarded unchanged to the custom
			// navigation screen.
			Intent intent = new Intent(StoreInfoActivity.this,BNavigatorActivity.class);
			intent.putExtras(configParams);
			StoreInfoActivity.this.startActivity(intent);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Another StoreInfoActivity may have replaced the shared storeID, so this screen's own id
		// is set again whenever it comes back to the front.
		storeID = getIntent().getStringExtra("storeID");
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the window goes away so it is not left attached to a
		// destroyed activity.
		if (mLoadingNews != null && mLoadingNews.isShowing()) {
			mLoadingNews.dismiss();
		}
		netWorkUtils = null;
		// Stops the 9-second location requests started in getLocation.
		if(locationClient != null){
			if(locationClient.isStarted()){
				locationClient.stop();
			}
		}
		super.onDestroy();
	}
}
