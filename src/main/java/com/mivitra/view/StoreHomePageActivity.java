/*
 * Shows the store home page. It gets the device location from the Baidu location client, then
 * loads a category grid, a block of banners and a paged list of stores for the located or chosen
 * city. Each load runs on its own background thread, stores its result in a field and posts a
 * message code to mHandler. On the UI thread, mHandler binds that field to its view, hides the
 * view when there is no data, or shows the error dialog. refresh() resets paging and starts the
 * three loads; it runs after a location fix with a city, after a city is picked, and on pull-down.
 * Pull-up fetches the next store page and appends it to the existing adapter.
 */
package com.mivitra.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.mivitra.adapter.StoreHomePageClassAdapter;
import com.mivitra.adapter.StoreHomePageGoodsListAdapter;
import com.mivitra.adapter.StoreHomePageStoreListAdapter;
import com.mivitra.data.ShopGoodsBean;
import com.mivitra.data.StoreHomePageBannerBottomBean;
import com.mivitra.data.StoreHomePageBannerTopLeftBean;
import com.mivitra.data.StoreHomePageBannerTopRightBean;
import com.mivitra.data.StoreHomePageBannersBean;
import com.mivitra.data.StoreHomePageClassBean;
import com.mivitra.data.StoreItemBean;
import com.mivitra.data.UserRelated;
import com.mivitra.map.SelectCityActivity;
import com.mivitra.shop.GoodsInfo;
import com.mivitra.shop.R;
import com.mivitra.utils.LoadingDialog;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;

import java.util.List;

/**
 * 商城首页界面
 */
public class StoreHomePageActivity extends Activity implements OnClickListener{

	/**
	 * Message codes (msg.what) sent from loader threads to mHandler; each code selects one branch
	 * of handleMessage.
	 */
	private static final int SHOW_CLASS_DATA = 0;
	private static final int SHOW_GOODS_LIST_DATA = 10;
	private static final int SHOW_BANNER_DATA = 11;
	private static final int NO_CLASS_DATA = 20;
	private static final int NO_GOODS_LIST_DATA = 21;
	private static final int NO_BANNER_DATA = 22;
	private static final int ERROR = 444;
	/**
	 * These two codes answer a pull-up page request; NO_HAVE_NEXT also takes the page counter back
	 * by one.
	 */
	protected static final int NO_HAVE_NEXT = 16;
	protected static final int SHOW_NEXT_RECOMMEND = 15;
	/**
	 * Written by the location callback and sent to the store list requests as strings, e.g.
	 * latitude+""; until the first fix arrives they hold 0.0.
	 */
	public static double latitude;
	public static double longitude ;
	public static String address = "";
	private String  goods_prefecture = "5";
	/**
	 * One-based page index of the store list: refresh sets it to 1, pull-up raises it before
	 * requesting, and an empty or undeliverable page lowers it again.
	 */
	private int recommendPage = 1 ;
	/**
	 * Filter sent with every request and search; empty until a location fix or a city pick sets
	 * it.
	 */
	private String cityName = "" ;
	private LoadingDialog mLoadingNews = null;
	private NetWorkUtils netWorkUtils = null;
	private boolean isFirst = true ;
	private List<StoreHomePageClassBean> mClassBean = null ;
	private StoreHomePageClassAdapter mClassAdapter = null ;
	/**
	 * Result fields are assigned on a worker thread before its message is posted, so the handler
	 * branch for that code reads the value just fetched.
	 */
	private StoreHomePageBannersBean mBannerResult = null;
	private List<ShopGoodsBean> mRecommendResult = null ;
	private List<StoreItemBean> mStoreResult = null ;
	private StoreHomePageGoodsListAdapter mRecommendAdapter = null ;
	private StoreHomePageStoreListAdapter mStoreAdapter = null ;
	private LocationClient locationClient;
	
	//====================== 初始化布局 ==============================
	//======== 标题栏
	private TextView mSelectCity ;
	private ImageView  mBack  ;
	private ImageView mSearch ;
	private EditText mSearchText ;
	//======= 分类
	private GridView mClassView ;
	//======= Banner
	private View mBannerLayout;
	/**
	 * Banner slots map to list entries: 1 is top-left[0], 2 and 3 are top-right[0] and [1], and 4
	 * to 7 are bottom[0] to [3], both when showing and when handling taps.
	 */
	private ImageView mBanner1 ;
	private ImageView mBanner2 ;
	private ImageView mBanner3 ;
	private ImageView mBanner4 ;
	private ImageView mBanner5 ;
	private ImageView mBanner6 ;
	private ImageView mBanner7 ;
	//=================== 推荐
	private ListView mListView ;
	/**
	 * Pull-to-refresh works at both ends: pull-down reloads everything, pull-up appends the next
	 * store page.
	 */
	private PullToRefreshScrollView store_scrollview;
	
	private AlertDialog mErrorDialog ;
	
	
	/**
	 * Created with the default constructor while the activity is built, so it is bound to the main
	 * thread and handleMessage may touch views.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg) {
			// The loading dialog is shared by all loads, so the first message to arrive closes it
			// and ends the refresh animation, even while other loads started by refresh are still
			// running.
			if(mLoadingNews.isShowing())
			{
				mLoadingNews.dismiss();
				store_scrollview.onRefreshComplete();
			}
			switch (msg.what) {
			case SHOW_CLASS_DATA:
				setClassViewData();
				break;
				
			// Both list loaders post this code, and this branch binds mStoreResult.
			case SHOW_GOODS_LIST_DATA:
				setGoodsListData() ;
				break ;
				
			case SHOW_BANNER_DATA:
				setBannerData();
				break ;
				
			case NO_GOODS_LIST_DATA:
				MyToast.showMsg("该区域没有商家!，请切换到别的城市,进行查看") ;
				break ;
				
			case NO_CLASS_DATA:
				mClassView.setVisibility(View.GONE);
				break ;
				
			case NO_BANNER_DATA:
				mBannerLayout.setVisibility(View.GONE);
				break ;
			// Several loads can fail together, e.g. all three started by refresh; the check stops
			// a second show of the visible dialog.
			case ERROR:
				if(!mErrorDialog.isShowing())
				{
					mErrorDialog.show() ;
				}
				break ;
				
			case SHOW_NEXT_RECOMMEND:
				// obj carries the page fetched by getNextStoreList.
				List<StoreItemBean> result = (List<StoreItemBean>) msg.obj;
				loadStoreMoreData(result);
				store_scrollview.onRefreshComplete();
				break ;
				
			case NO_HAVE_NEXT:
				// Pull-up already advanced the counter. Taking it back makes the next pull-up ask
				// for the same page: if page 3 comes back empty, the counter returns to 2 and the
				// next pull-up requests 3 again.
				recommendPage--;
				store_scrollview.onRefreshComplete();
				MyToast.showMsg("没有商品了");
				break ;

			default:
				break;
			}
			// Runs after every message. The title-bar click listeners are set again each time, and
			// they are first attached in onCreate.
			setlistener() ;
		};
	};
	
	/**
	 * Order matters. initView must find the views before setlistener attaches to them, and the
	 * loading dialog must exist before getLocation shows it. No data load starts here: the first
	 * location fix with a city calls refresh.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//取消标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_store_home);
		netWorkUtils = new NetWorkUtils();
		mLoadingNews = new LoadingDialog(this);
		mLoadingNews.setCanceledOnTouchOutside(false);
		initView();
		setlistener();
		getLocation();
	}
	/**
	 * Starts three independent threads that can finish in any order, each posting its own code;
	 * the store list starts again from page 1.
	 */
	private void refresh()
	{
		recommendPage = 1;
		getClassViewData();
		getBannerData();
		getGoodsListDataOfStore();
	}
	
	/**
	 * Each call replaces the previous listeners, so every title-bar view keeps a single listener.
	 */
	protected void setlistener() {
		mBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mSearch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimming makes input of only spaces count as empty, so it prompts instead of
				// searching.
				String searchText = mSearchText.getText().toString().trim();
				if(searchText.equals(""))
				{
					MyToast.showMsg("请输入搜索的内容");
				}else
				{
					searchResult(searchText) ;
					mSearchText.setText("");
				}
			}
		});
		
		mSelectCity.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//选择城市界面
				Intent intent = new Intent(StoreHomePageActivity.this,SelectCityActivity.class);
				// Request code 0 is handled by the city branch of onActivityResult.
				startActivityForResult(intent, 0);
			}
		});
		
	}
	/**
	 * 打开搜索结果列表
	 * @param searchText
	 */
	protected void searchResult(String searchText) {
		
		// Opens the list screen with type "0", the trimmed keyword and the current city as extras.
		Intent intent = new Intent(this,StoreHomePageClassListActivity.class);
		intent.putExtra("type", "0");
		intent.putExtra("key", searchText);
		intent.putExtra("cityName", cityName);
		startActivity(intent);
	}
	/**
	 * Needs at least 1 top-left, 2 top-right and 4 bottom banners, because it reads fixed indexes.
	 * Slots 1 and 4 use stretched EXACTLY_STRETCHED options; the rest use Utils.getOptions().
	 */
	protected void setBannerData() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.build();
		
		List<StoreHomePageBannerTopLeftBean> topLeft = mBannerResult.getTopLeftBanners();
		ImageLoader.getInstance().displayImage(topLeft.get(0).getPoster_picpath(), mBanner1,options);
		
		List<StoreHomePageBannerTopRightBean> topRight = mBannerResult.getTopRightBanners();
		ImageLoader.getInstance().displayImage(topRight.get(0).getPoster_picpath(), mBanner2,Utils.getOptions());
		ImageLoader.getInstance().displayImage(topRight.get(1).getPoster_picpath(), mBanner3,Utils.getOptions());
		
		List<StoreHomePageBannerBottomBean> bottom = mBannerResult.getBottomBanners();

		System.out.println("-=-path="+bottom.get(0).getPoster_picpath());
		// Slot 5 loads the bitmap through a listener instead of displayImage. This lets it show
		// loading_bg stretched with FIT_XY when the load fails or is cancelled.
		ImageLoader.getInstance().loadImage(bottom.get(1).getPoster_picpath(), new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String url, View view) {
				
			}
			
			@Override
			public void onLoadingFailed(String url, View view, FailReason failReason) {
					mBanner5.setScaleType(ScaleType.FIT_XY);
					mBanner5.setImageResource(R.drawable.loading_bg);
			}
			
			@Override
			public void onLoadingComplete(String url, View view, Bitmap bitmap) {
				mBanner5.setImageBitmap(bitmap);
			}
			
			@Override
			public void onLoadingCancelled(String url, View view) {
					mBanner5.setScaleType(ScaleType.FIT_XY);
					mBanner5.setImageResource(R.drawable.loading_bg);
			}
		});
		ImageLoader.getInstance().displayImage(bottom.get(0).getPoster_picpath(), mBanner4,options);
		ImageLoader.getInstance().displayImage(bottom.get(2).getPoster_picpath(), mBanner6,Utils.getOptions());
		ImageLoader.getInstance().displayImage(bottom.get(3).getPoster_picpath(), mBanner7,Utils.getOptions());
		
		   // Tap listeners are attached only after banner data is bound, so onClick runs only once
		   // mBannerResult has been filled.
		   mBanner1.setOnClickListener(this);
		   mBanner2.setOnClickListener(this);
		   mBanner3.setOnClickListener(this);
		   mBanner4.setOnClickListener(this);
		   mBanner5.setOnClickListener(this);
		   mBanner6.setOnClickListener(this);
		   mBanner7.setOnClickListener(this);
	}
	
	/**
	 * A null result posts NO_BANNER_DATA, which hides the whole banner layout; any exception posts
	 * ERROR.
	 */
	private void getBannerData() {
		
		if(!mLoadingNews.isShowing())
		{
			mLoadingNews.show() ;
		}
		new Thread(){

			@Override
			public void run() {
				// The message is obtained before the try so the catch block can send it with ERROR
				// instead.
				Message msg = mHandler.obtainMessage();
				try {
					mBannerResult  = netWorkUtils.getStoreHomePageBannersData();
					if(mBannerResult != null)
					{
						msg.what = SHOW_BANNER_DATA ;
					}else
					{
						msg.what = NO_BANNER_DATA ;
					}
					mHandler.sendMessage(msg) ;
				} catch (Exception e) {
					msg.what = ERROR ;
					mHandler.sendMessage(msg);
				}
			}
			
		}.start();
	}

	/**
	 * Fetches recommended goods for the current page, prefecture and city; a null or empty list
	 * counts as no data.
	 */
	private void getGoodsListData() {
		if(!mLoadingNews.isShowing())
		{
			mLoadingNews.show() ;
		}
		new Thread(){

			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				try {
					mRecommendResult  =  netWorkUtils.getGoodsListData("", "", recommendPage+"", goods_prefecture, "0", "0", "1", cityName, "");
					if(mRecommendResult != null && mRecommendResult.size() > 0)
					{
						msg.what = SHOW_GOODS_LIST_DATA ;
						if(isFirst)
						{
							isFirst = false;
						}
					}else
					{
						msg.what = NO_GOODS_LIST_DATA ;
					}
					mHandler.sendMessage(msg) ;
				} catch (Exception e) {
					msg.what = ERROR ;
					mHandler.sendMessage(msg);
				}
			}
			
		}.start();
	}
	
	/**
	 * Fetches the store page recommendPage for cityName and the last known coordinates. A
	 * non-empty list posts SHOW_GOODS_LIST_DATA, which rebinds the list from mStoreResult.
	 */
	private void getGoodsListDataOfStore() {
		if(!mLoadingNews.isShowing())
		{
			mLoadingNews.show() ;
		}
		new Thread(){

			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				try {
					mStoreResult = netWorkUtils.getStoreListData(recommendPage+"", "", "", cityName, latitude+"", longitude+"") ;
					if(mStoreResult != null && mStoreResult.size() > 0)
					{
						msg.what = SHOW_GOODS_LIST_DATA ;
						if(isFirst)
						{
							isFirst = false;
						}
					}else
					{
						msg.what = NO_GOODS_LIST_DATA ;
					}
					mHandler.sendMessage(msg) ;
				} catch (Exception e) {
					msg.what = ERROR ;
					mHandler.sendMessage(msg);
				}
			}
			
		}.start();
	}

	/**
	 * An empty category list is handled like null: NO_CLASS_DATA hides the grid.
	 */
	private void getClassViewData() {
		
		if(!mLoadingNews.isShowing())
		{
			mLoadingNews.show() ;
		}
		new Thread(){

			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				try {
					mClassBean  =  netWorkUtils.getStoreHomePageClassData();
					if(mClassBean != null && mClassBean.size() > 0)
					{
						msg.what = SHOW_CLASS_DATA ;
					}else
					{
						msg.what = NO_CLASS_DATA ;
					}
					mHandler.sendMessage(msg) ;
				} catch (Exception e) {
					msg.what = ERROR ;
					mHandler.sendMessage(msg);
				}
			}
			
		}.start();
	}

	/**
	 * A new adapter is built on each call, so a reload after pull-down drops any pages appended by
	 * pull-up. The list height is then recomputed from its rows.
	 */
	protected void setGoodsListData() {
		mStoreAdapter = new StoreHomePageStoreListAdapter(this, mStoreResult);
		mListView.setAdapter(mStoreAdapter);
		Utils.setListViewHeightBasedOnChildren(mListView);
	}
	protected void setClassViewData() {
		// Made visible again because NO_CLASS_DATA from an earlier load may have hidden the grid.
		mClassView.setVisibility(View.VISIBLE);
		   mClassAdapter = new StoreHomePageClassAdapter(this, mClassBean, cityName);
		   mClassView.setAdapter(mClassAdapter);
		   mClassView.setGravity(Gravity.CENTER);
		   Utils.setGridViewHeightBasedOnChildren(mClassView);
	}
	private void initView() {
		// Its only button closes the dialog and finishes the whole activity, so any network error
		// ends this screen.
		mErrorDialog = new AlertDialog.Builder(this)
						.setMessage("网络异常")
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mErrorDialog.dismiss();
								finish() ;
							}
						}).create() ;
		
		mSelectCity = (TextView) findViewById(R.id.store_homepage_city) ;
		mBack = (ImageView) findViewById(R.id.store_homepage_back);
		mSearch = (ImageView) findViewById(R.id.store_homepage_search);
		mSearchText = (EditText) findViewById(R.id.store_homepage_searchtext);
		mClassView = (GridView) findViewById(R.id.store_homepage_class);
		mBannerLayout = findViewById(R.id.store_homepage_banner_layout);
		mBanner1 = (ImageView) findViewById(R.id.store_homepage_banner_1) ;
		mBanner2 = (ImageView) findViewById(R.id.store_homepage_banner_2) ;
		mBanner3 = (ImageView) findViewById(R.id.store_homepage_banner_3) ;
		mBanner4 = (ImageView) findViewById(R.id.store_homepage_banner_4) ;
		mBanner5 = (ImageView) findViewById(R.id.store_homepage_banner_5) ;
		mBanner6 = (ImageView) findViewById(R.id.store_homepage_banner_6) ;
		mBanner7 = (ImageView) findViewById(R.id.store_homepage_banner_7) ;
		mListView = (ListView) findViewById(R.id.store_homepage_listview);
		
		store_scrollview = (PullToRefreshScrollView)findViewById(R.id.store_scrollView);
		store_scrollview.setMode(Mode.BOTH);
		store_scrollview.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				recommendPage = 1;
				refresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Pre-increment sends the new value: with page 1 shown, the request asks for page
				// "2".
				getNextStoreList(++recommendPage);
			}
		});
	}
	private void getNextStoreList(int page)
	{
		// The page is turned into a string on the UI thread, so the worker uses the value from the
		// moment of the pull even if recommendPage changes later.
		final String pageIndex = String.valueOf(page);
		new Thread(new Runnable() {
			@Override
			public void run() {
				//获取下一页店铺
				try{
					List<StoreItemBean> result = netWorkUtils.getStoreListData(pageIndex, "", "", cityName, latitude+"", longitude+"") ;
					Message message = mHandler.obtainMessage();
					// A null or empty page posts NO_HAVE_NEXT, which rolls the counter back.
					if(result != null && result.size() > 0)
					{
						message.what = SHOW_NEXT_RECOMMEND;
						message.obj = result;
					}else
					{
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
	 * Appends to the list the adapter already holds. Without a prior SHOW_GOODS_LIST_DATA that set
	 * mStoreResult and mStoreAdapter, the page is dropped and the counter taken back.
	 */
	protected void loadStoreMoreData(List<StoreItemBean> result) {
		if(mStoreResult == null || mStoreAdapter == null)
		{
			recommendPage--;
			return;
		}
		mStoreResult .addAll(result);
		mStoreAdapter.notifyDataSetChanged();
		Utils.setListViewHeightBasedOnChildren(mListView);
	}
	
	
	

	/**
	 * Fetches a page of recommended goods with the same filters as getGoodsListData. It posts
	 * SHOW_NEXT_RECOMMEND with the list in obj, or NO_HAVE_NEXT when the list is null or empty.
	 */
	private void getNextGoodsRecommend(int page)
	{
		final String pageIndex = String.valueOf(page);
		new Thread(new Runnable() {

			@Override
			public void run() {
				//获取下一页推荐
				List<ShopGoodsBean> result = netWorkUtils.getGoodsListData("", "", pageIndex, goods_prefecture, "0", "0", "1", cityName, "");
				try{
					Message message = mHandler.obtainMessage();
					if(result != null && result.size() > 0)
					{
						message.what = SHOW_NEXT_RECOMMEND;
						message.obj = result;
					}else
					{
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
	 * Appends a page to mRecommendResult, refreshes mRecommendAdapter and re-measures the list
	 * height.
	 */
	protected void loadRecommendMoreData(List<ShopGoodsBean> result) {
		mRecommendResult .addAll(result);
		mRecommendAdapter.notifyDataSetChanged();
		Utils.setListViewHeightBasedOnChildren(mListView);
	}
	
	/**
	 * Maps each banner id to the same list index used in setBannerData, so a tap opens the poster
	 * URL of the image it shows; any other id leaves path empty.
	 */
	@Override
	public void onClick(View v) {
		Intent intent  = new Intent(StoreHomePageActivity.this,GoodsInfo.class);
		String path = "" ;
		switch (v.getId()) {
		case R.id.store_homepage_banner_1:
			path = mBannerResult.getTopLeftBanners().get(0).getPoster_url_app() ;
			break;
		case R.id.store_homepage_banner_2:
			path = mBannerResult.getTopRightBanners().get(0).getPoster_url_app() ;
			break;
		case R.id.store_homepage_banner_3:
			path = mBannerResult.getTopRightBanners().get(1).getPoster_url_app();
			break;
		case R.id.store_homepage_banner_4:
			path = mBannerResult.getBottomBanners().get(0).getPoster_url_app();
			break;
		case R.id.store_homepage_banner_5:
			path = mBannerResult.getBottomBanners().get(1).getPoster_url_app();
			break;
		case R.id.store_homepage_banner_6:
			path = mBannerResult.getBottomBanners().get(2).getPoster_url_app();
			break;
		case R.id.store_homepage_banner_7:
			path = mBannerResult.getBottomBanners().get(3).getPoster_url_app();
			break;
			default:
				break;
		}
		
			//跳转至商品参数页
			UserRelated.type = "2";//区分
			intent.putExtra("goods_id", "");
			intent.putExtra("path", path);
			startActivityForResult(intent, 2) ;
	}

	/**
	 * Configures high-accuracy mode, bd09ll coordinates and address lookup. The location listener
	 * recalls refresh on every fix that includes a city.
	 */
	private void getLocation() {

		if(!mLoadingNews.isShowing())
		{
			mLoadingNews.show() ;
		}
		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		// 1000*60*15 = 900,000 ms, so a new fix, and with it a new refresh, can arrive every 15
		// minutes.
		option.setScanSpan(1000*60*15);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation result) {
				// A null result is ignored, and the loading dialog stays open.
				if(result != null)
				{
					//获取经纬度和地理名称
					longitude = result.getLongitude();
					latitude =	result.getLatitude();
					cityName =	result.getCity();//获取城市名称
					if(cityName != null)
					{
						// Whenever 市 appears in the name, the last character is dropped, e.g.
						// "北京市" becomes "北京".
						if(cityName.contains("市"))
						{
							cityName=	cityName.substring(0, cityName.length()-1);//获取城市名称
						}
						cityName = cityName.trim();
						if(mSelectCity != null)
						{
							mSelectCity.setText(cityName);
						}
						address = result.getAddrStr();
						if(mLoadingNews.isShowing())
						{
							mLoadingNews.cancel() ;
						}
						refresh();
					}else
					{
						// Without a city name nothing is loaded; the dialog closes and a message
						// is shown.
						if(mLoadingNews.isShowing())
						{
							mLoadingNews.cancel() ;
						}
						MyToast.showMsg("不能定位到当前所在位置,可能是定位权限被禁止了");
					}
				}
			}
		});
		locationClient.start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK is expected to come with data that carries both city and district extras.
		if(resultCode == RESULT_OK )
		{
			switch (requestCode) {
			case 0:
				//获取到选择的城市
				String selectCity = data.getStringExtra("city");
				String selectDistrict = data.getStringExtra("district");
				mSelectCity.setText(selectCity+"/"+selectDistrict);
				// The district wins when it is non-empty: city "A" with district "" gives cityName
				// "A", while district "B" gives cityName "B".
				if(selectDistrict.equals(""))
				{
					cityName = selectCity ;
				}else
				{
					cityName = selectDistrict ;
				}
				refresh();
				break;
			case 1:
					// Request code 1 passes RESULT_OK back to the caller and closes this screen.
					setResult(RESULT_OK); 
			        finish(); 
					break;
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Dismissing an open dialog before the activity is destroyed keeps its window from
		// outliving the activity.
		if (mLoadingNews != null && mLoadingNews.isShowing()) {
			mLoadingNews.dismiss();
		}
		if(locationClient != null )
		{
			// Stopping the client ends the 15-minute updates, so no later fix calls refresh on a
			// destroyed screen.
			locationClient.stop();
		}
		if(netWorkUtils != null)
		{
			netWorkUtils = null ;
		}
		super.onDestroy();
	}
}
