/*
 * Shows a paged list of stores that match a search word in a chosen city. Each page of 20 is
 * filled first with stores returned through NetWorkUtils and then with Baidu nearby-search
 * results. onCreate starts a worker thread that asks the server, by keyword when searchType is
 * "city" and by cid otherwise. The handler's message 0 puts that reply into allData and, if it
 * falls short, geocodes the city and runs a Baidu nearby search for the missing count. The POI
 * listener turns Baidu hits into StoreInfo items, draws them on the map and posts ADD_BAIDU, which
 * appends them, sets the page total and shows the list.
 */
package com.mivitra.map;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.mivitra.adapter.MapNearbylvAdapter;
import com.mivitra.map.entity.StoreInfo;
import com.mivitra.shop.R;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MapSearchResultActivity extends FragmentActivity {

	private ImageView back;
	private TextView title;
	private ListView lv;
	private PoiSearch poiSearch;
	private double lat = 0,lon = 0;
	private BaiduMap mBaiduMap = null;
	private String APP_FOLDER_NAME = "QYBaidu";
	/**
	 * Zero-based page index shared by both paging buttons, the server requests and the Baidu
	 * pageNum; the label shows it plus one.
	 */
	private int currentPage = 0;
	/**
	 * Cleared after the first ADD_BAIDU, so allPage is computed from the first page's counts only
	 * and kept for later pages.
	 */
	private boolean ifSetPages = true;
	private int allPage = 1;// 所有页数
	/**
	 * Target number of items per page; the Baidu search is asked only for the gap between this and
	 * the server's count.
	 */
	private int allCount = 20;
	private String mSDCardPath;
	private SuggestionSearch mSuggestionSearch = null;
	private TextView error;
	private ProgressBar wait;
	private MapNearbylvAdapter adapter;
	private String searchTv;
	private Button nextPage;
	/**
	 * Baidu results for the current page as StoreInfo, built in onGetPoiResult and set to null by
	 * message 0 before each new page.
	 */
	private List<StoreInfo> list;
	private static final String TAG = MapSearchResultActivity.class.getName();
	private TextView pages;
	private static final int ADD_BAIDU = 1;
	private static final int ERROR = 2;
	private ScrollView layout;
	/**
	 * Merged list given to the adapter: server stores first, then Baidu stores, rebuilt by message
	 * 0 for every page.
	 */
	private List<StoreInfo> allData;
	/**
	 * Server reply, written on a worker thread and read by the handler on the main thread after
	 * message 0 arrives.
	 */
	private List<StoreInfo> qData;
	private Button topPage;
	private String searchType;// 区分是群药店铺还是百度地图
	private String cid;
	/**
	 * Radius passed to every Baidu nearby search, around the geocoded or stored location.
	 */
	private static final int DISTANCE = 100000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_map_searchresult);
		layout = (ScrollView)findViewById(R.id.map_search_content);
		layout.setVisibility(View.GONE);

		searchTv = getIntent().getStringExtra("searchTV");
		if (searchTv.contains("同门")) {// 含“同门”时只搜“同”
			searchTv = "同";
		}
		cid = getIntent().getStringExtra("cid");

		// Must run before the listeners below, which dereference topPage and nextPage.
		initView();

		topPage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (searchType.equals("city")) {
					// Both directions change currentPage before the request, so the handler and
					// the Baidu search read the new page. In setData, this button is hidden on the
					// first page, which keeps the index from going below zero.
					getQunYaoData(searchTv,String.valueOf(--currentPage));
				}else{
					getQunYaoStoreData(String.valueOf(--currentPage));
				}
			}
		});

		nextPage.setOnClickListener(new OnClickListener() {
			// 下一页数据
			@Override
			public void onClick(View v) {
				topPage.setVisibility(View.VISIBLE);
				//百度数据返回的页数从0开始的
				if (searchType.equals("city")) {
					getQunYaoData(searchTv,String.valueOf(++currentPage));
				}else{
					getQunYaoStoreData(String.valueOf(++currentPage));
				}
			}
		});
		// 初始化搜索模块，注册搜索事件监听
		poiSearch = PoiSearch.newInstance();
		// Registered before any request starts, so every nearby search and POI detail search
		// reports to MySearchResultListener.
		poiSearch.setOnGetPoiSearchResultListener(new MySearchResultListener());
		// 初始化建议搜索模块，注册建议搜索事件监听
		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(new MySuggestionResultListener());
		//搜索
		mBaiduMap = ((SupportMapFragment) (getSupportFragmentManager().findFragmentById(R.id.map))).getBaiduMap();
		
		// "city" pairs getQunYaoData with getBaiduSearchResult; any other value pairs
		// getQunYaoStoreData, which sends cid, with getBaiduData. The spinner stays until the
		// handler shows a result or an error.
		searchType = getIntent().getStringExtra("searchType");
		if (searchType.equals("city")) {
			getQunYaoData(searchTv,String.valueOf(currentPage));
			error.setVisibility(View.GONE);
			lv.setVisibility(View.GONE);
			layout.setVisibility(View.GONE);
			wait.setVisibility(View.VISIBLE);
		}else {
			getQunYaoStoreData(String.valueOf(currentPage));
			error.setVisibility(View.GONE);
			lv.setVisibility(View.GONE);
			layout.setVisibility(View.GONE);
			wait.setVisibility(View.VISIBLE);
		} 
	}
	//获取百度库的搜索结果
	protected void getBaiduSearchResult(final int needAddData,final int page) {
		// The geocoder is given the name with 市 appended when absent, e.g. "Hangzhou" becomes
		// "Hangzhou市"; the server path strips it instead.
		String ccc = getIntent().getStringExtra("city");
		ccc = ccc.trim();
		if (!ccc.contains("市")) {
			ccc += "市";
		}
		final String citys = ccc;
		if (citys.equals(MapActivity.mCity)) {
		}
		GeoCoder geo = GeoCoder
				.newInstance();
		geo.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			public void onGetGeoCodeResult(GeoCodeResult result) {
				if (result != null) {
					double mlat;
					double mlon;
					if (citys.equals(MapActivity.mCity)) {// 如果选择的是我的位置，直接用我的位置的经纬度请求数据
						mlat = MapActivity.mLat;
						mlon = MapActivity.mLon;
						lat = mlat;
						lon = mlon;
					} else {
						// With no coordinates, the page still shows whatever server stores allData
						// holds; only when it is empty does ERROR show the not-found text.
						if (result.getLocation() == null) {
							handler.sendEmptyMessage((allData != null && !allData.isEmpty()) ? ADD_BAIDU : ERROR);
							return;
						}
						mlat = result.getLocation().latitude;
						mlon = result.getLocation().longitude;
					}
					lat = mlat;
					lon = mlon;
					result.getAddress();

					// lat and lon are kept in fields because onGetPoiResult measures each POI's
					// distance from them. needAddData sets the page capacity, so a page with 12
					// server stores asks Baidu for 8.
					boolean is = poiSearch
						.searchNearby(new PoiNearbySearchOption()
								.pageNum(page)
								.radius(DISTANCE).pageCapacity(needAddData).sortType(PoiSortType.distance_from_near_to_far)
								.location(new LatLng(mlat, mlon))
								.keyword(searchTv));
					// True only means the request was sent; its result arrives later in
					// MySearchResultListener, so the spinner stays up until then.
					if (is) {
						error.setVisibility(View.GONE);
						lv.setVisibility(View.GONE);
						layout.setVisibility(View.GONE);
						wait.setVisibility(View.VISIBLE);
					} else {
						error.setText("抱歉,未找到结果");
						error.setVisibility(View.VISIBLE);
						wait.setVisibility(View.GONE);
						lv.setVisibility(View.GONE);
						layout.setVisibility(View.GONE);
					}
				}
			}

			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			}
		});

		// The city name is passed as both city and address, so the geocoder returns the city's own
		// location.
		geo.geocode(new GeoCodeOption().city(ccc).address(ccc));
	}

	// 群药药店数据（用药大厅）
	private void getQunYaoData(final String searchTV,final String page) {
		// Network work runs off the main thread; the result is handed over through qData, and
		// message 0 lets the handler continue on the main thread.
		new Thread() {
			public void run() {
				// For the server, the trailing character is dropped when the name contains 市, and
				// only then is it trimmed.
				String city = getIntent().getStringExtra("city");
				if (city.contains("市")) {
					city = city.substring(0, city.length() - 1);// 去掉“市”字
				}
				city = city.trim();
				// 请求服务端开始
				qData = new NetWorkUtils().getQunYaoSearchResult(searchTV,page,
						city);
				// 请求服务端结束
				Message msg = Message.obtain();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Same geocode-then-nearby-search flow as getBaiduSearchResult, used for the non-"city" search
	 * type; count is the number of Baidu items still needed.
	 */
	protected void getBaiduData(final int count,final int page) {
		String ccc = getIntent().getStringExtra("city");
		ccc = ccc.trim();
		if (!ccc.contains("市")) {
			ccc += "市";
		}
		final String citys = ccc;
		GeoCoder geo = GeoCoder
				.newInstance();
		geo.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			public void onGetGeoCodeResult(GeoCodeResult result) {
				if (result != null) {
					double mlat;
					double mlon;
					if (citys.equals(MapActivity.mCity)) {// 如果选择的是我的位置，直接用我的位置的经纬度请求数据
						mlat = MapActivity.mLat;
						mlon = MapActivity.mLon;
					} else {
						if (result.getLocation() == null) {
							handler.sendEmptyMessage((allData != null && !allData.isEmpty()) ? ADD_BAIDU : ERROR);
							return;
						}
						mlat = result.getLocation().latitude;
						mlon = result.getLocation().longitude;
					}
					lat = mlat;
					lon = mlon;
					result.getAddress();

					boolean is = poiSearch
						.searchNearby(new PoiNearbySearchOption()
								.pageNum(page)
								.radius(DISTANCE).pageCapacity(count) .sortType(PoiSortType.distance_from_near_to_far)
								.location(new LatLng(mlat, mlon))
								.keyword(searchTv));
					if (is) {
						error.setVisibility(View.GONE);
						lv.setVisibility(View.GONE);
						layout.setVisibility(View.GONE);
						wait.setVisibility(View.VISIBLE);
					} else {
						error.setText("抱歉,未找到结果");
						error.setVisibility(View.VISIBLE);
						wait.setVisibility(View.GONE);
						lv.setVisibility(View.GONE);
						layout.setVisibility(View.GONE);
					}
				}
			}

			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			}
		});

		geo.geocode(new GeoCodeOption().city(ccc).address(ccc));
	}
	/**
	 * 保健品获取群药店铺的数据
	 * 
	 */
	private void getQunYaoStoreData(final String page) {
		// Sends cid rather than the search word, so the server returns the store list for that id
		// and city page.
		new Thread() {
			public void run() {
				String city = getIntent().getStringExtra("city");
				if (city.contains("市")) {
					city = city.substring(0, city.length() - 1);// 去掉“市”字
				}
				city = city.trim();
				// 请求服务端开始
				qData = new NetWorkUtils()
						.getNaviStoreList(cid, page, city);
				// 请求服务端结束
				Message msg = Message.obtain();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Built with the no-argument constructor during activity construction, so every message,
	 * including those from worker threads, is handled on the main thread where views may be
	 * changed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// Starts a fresh merge for the page; dropping list keeps the previous page's Baidu
				// items from being appended again.
				allData = new ArrayList<StoreInfo>();
				list = null;
				if (searchType.equals("city")) {
					if (null != qData) {
						allData.addAll(qData);
						// 不足指定数量则补充百度数据
						if (qData.size() < allCount) {
							// Example: qData has 15 items, so needAddData is 20 - 15 = 5, and
							// Baidu is asked for 5 items of page currentPage.
							int needAddData = allCount - qData.size();
							getBaiduSearchResult(needAddData,currentPage);
						} else {
							Message msgs = Message.obtain();
							msgs.what = ADD_BAIDU;
							handler.sendMessage(msgs);
						}
					} else {
						// A null server reply makes the whole page come from Baidu, asking for all
						// 20.
						getBaiduSearchResult(allCount,currentPage);
					}
				}else {
					if (null != qData) {
						allData.addAll(qData);
						// 不足指定数量则补充百度数据
						if (qData.size() < allCount) {
							int needAddData = allCount - qData.size();
							getBaiduData(needAddData,currentPage);
						} else {
							Message msgs = Message.obtain();
							msgs.what = ADD_BAIDU;
							handler.sendMessage(msgs);
						}
					} else {
						getBaiduData(allCount,currentPage);
					}
				}
				break;
			case ADD_BAIDU:
				if (null != allData) {
					if (null != list) {
						// list holds the Baidu result of the current page. It is cleared when a
						// new page starts.
						allData.addAll(list);
					}
					if (ifSetPages) {
						double allNum = 1;
						if ((list != null) && (null == qData)) {
							// Each Baidu StoreInfo carries the search's total POI count, so the
							// first element stands for the whole Baidu total; the server total is
							// read the same way from qData. When both lists exist, the totals are
							// added.
							allNum = Integer.parseInt((list.get(0)).getStoreNums());
						} else if ((qData != null) && (null == list)) {
							allNum = Integer.parseInt(qData.get(0).getStoreNums());
						} else if (null != qData && null != list) {
							int a1 = Integer
									.parseInt((list.get(0)).getStoreNums());
							int a2 = Integer
									.parseInt(qData.get(0).getStoreNums());
							allNum = a1 + a2;
						}
						// Rounds up for most fractions: 45 items gives 45/20 + 0.99 = 3.24, so 3
						// pages. 40 items gives 2.99, so 2 pages.
						allPage = (int) (allNum / allCount + 0.99);
						ifSetPages = false;
					}
					// Shown one-based: currentPage 0 with allPage 3 reads "第1/3页".
					pages.setText("第" + (currentPage + 1) + "/" + allPage + "页");
					setData();
				}
				break;
			case ERROR:

				error.setText("抱歉,未找到结果");
				error.setVisibility(View.VISIBLE);
				wait.setVisibility(View.GONE);
				lv.setVisibility(View.GONE);
				layout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	// 页面初始化
	protected void setData() {
		// The navigation engine is started each time a page is shown, but only if external storage
		// is mounted and the app folder exists or can be made; otherwise only a toast appears and
		// the list is still shown.
		if (initDirs()) {
			initNavi();
		} else {
			MyToast.showMsg("请检查SD卡是否已安装");
		}
		adapter = new MapNearbylvAdapter(this, allData, this);
		lv.setAdapter(adapter);
		wait.setVisibility(View.GONE);
		lv.setVisibility(View.VISIBLE);
		layout.setVisibility(View.VISIBLE);
		// Sizes the ListView to the height of all its rows, then scrolls the container back to its
		// top for the new page.
		Utils.setListViewHeightBasedOnChildren(lv);
		layout.scrollTo(0,0);
		// currentPage is zero-based, so this is the first page; the previous button is hidden
		// there.
		if (currentPage + 1 == 1) {
			topPage.setVisibility(View.INVISIBLE);
		}
	}

	/*********************************** 百度地图导航开始 ****************************************/
	/**
	 * 百度SDK调用开始
	 */
	private class MyLBSAuthManagerListener implements LBSAuthManagerListener {
		@Override
		public void onAuthResult(int status, String msg) {
			// Status 0 is logged as "true"; any other status logs the message the SDK gave.
			Log.i(TAG, "apikey=" + ((status == 0) ? "true" : msg));
		}
	}

	private class MyNaviEngineInitListener implements
			BNaviEngineManager.NaviEngineInitListener {
		@Override
		public void engineInitStart() {
			Log.i(TAG, "Init=start");
		}

		@Override
		public void engineInitSuccess() {
			Log.i(TAG, "Init=success");
		}

		@Override
		public void engineInitFail() {
			Log.i(TAG, "Init=fail");
		}
	}

	private String getSdcardDir() {
		// Returns null unless the external storage state is MEDIA_MOUNTED, which makes initDirs
		// fail.
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	private boolean initDirs() {
		mSDCardPath = getSdcardDir();
		if (mSDCardPath == null) {
			return false;
		}
		// Makes the QYBaidu folder under the storage root; it returns false only when storage is
		// absent or mkdir throws.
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
	private void initNavi() {
		// Depends on initDirs having set mSDCardPath, so it is called only after initDirs
		// succeeds.
		BaiduNaviManager.getInstance().initEngine(this, mSDCardPath, new MyNaviEngineInitListener(),
				new MyLBSAuthManagerListener());
	}
	
	/**
	 * 百度SDK调用结束
	 */

	private void initView() {
		title = (TextView) findViewById(R.id.map_search_title);
		title.setText(searchTv);
		back = (ImageView) findViewById(R.id.map_search_back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		error = (TextView) findViewById(R.id.map_search_error);
		error.setVisibility(View.GONE);
		lv = (ListView) findViewById(R.id.map_search_list);
		wait = (ProgressBar) findViewById(R.id.map_search_wait);
		pages = (TextView) findViewById(R.id.map_search_pages);
		topPage = (Button) findViewById(R.id.map_search_topPage);
		nextPage = (Button) findViewById(R.id.map_search_next);
		if (currentPage == 1) {
			topPage.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 
	 * 百度地图搜索结果覆盖物
	 */
	private class MyPoiOverlay extends PoiOverlay {

		public MyPoiOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public boolean onPoiClick(int index) {
			super.onPoiClick(index);
			// index points into the POI result given to setData, and the uid starts a detail
			// search that reports to onGetPoiDetailResult.
			PoiInfo poi = getPoiResult().getAllPoi().get(index);
			poiSearch.searchPoiDetail((new PoiDetailSearchOption()).poiUid(poi.uid));
			// Returning true marks the marker click as handled.
			return true;
		}
	}

	private class MySearchResultListener implements OnGetPoiSearchResultListener {

		public void onGetPoiResult(PoiResult result) {
			// 获取POI检索结果
			if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
				if (allData != null && !allData.isEmpty()) {
					handler.sendEmptyMessage(ADD_BAIDU);
					return;
				}
				error.setText("抱歉,未找到结果");
				error.setVisibility(View.VISIBLE);
				wait.setVisibility(View.GONE);
				lv.setVisibility(View.GONE);
				layout.setVisibility(View.GONE);
				return;
			}
			// Only a result with no error is drawn; the old markers are cleared, and the overlay
			// also takes marker clicks and zooms the map to fit them.
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				mBaiduMap.clear();
				MyPoiOverlay overlay = new MyPoiOverlay(mBaiduMap);
				mBaiduMap.setOnMarkerClickListener(overlay);
				overlay.setData(result);
				overlay.addToMap();
				overlay.zoomToSpan();
			}
			// A null POI list still posts ADD_BAIDU, so the server stores for the page are shown.
			if (result.getAllPoi() == null) {
				System.out.println("-=-map_babidu=null");
				Message msg = Message.obtain();
				msg.what = ADD_BAIDU;
				handler.sendMessage(msg);
			} else {
				if (result.getAllPoi().size() > 0) {
					list = new ArrayList<StoreInfo>();
					for (int i = 0; i < result.getAllPoi().size(); i++) {
						PoiInfo item = result.getAllPoi().get(i);
						// Distance is measured from the lat and lon saved by the geocode callback
						// and formatted with one decimal, e.g. 1.26 becomes "1.3".
						double distance = Utils.distanceOfTwoPoints(lat, lon,
								item.location.latitude, item.location.longitude);
						DecimalFormat decimalFormat = new DecimalFormat("0.0");
						String dis = decimalFormat.format(distance);
						// Every item records the total POI count and the page number as strings;
						// ADD_BAIDU reads that total from the first item to count pages.
						StoreInfo info = new StoreInfo(item.address, item.city,
								item.hasCaterDetails, item.location, item.name,
								item.phoneNum, item.postCode, dis, item.uid,
								String.valueOf(result.getTotalPoiNum()),
								String.valueOf(result.getCurrentPageNum()),
								true, "");
						list.add(info);
					}
					Message msg = Message.obtain();
					if (list.size() > 0) {
						msg.what = ADD_BAIDU;
					} else {
						msg.what = ADD_BAIDU;
					}
					handler.sendMessage(msg);
				} else {
					Message msg = Message.obtain();
					msg.what = ADD_BAIDU;
					handler.sendMessage(msg);
				}
			}

		}

		public void onGetPoiDetailResult(PoiDetailResult result) {
		}
	}

	private class MySuggestionResultListener implements OnGetSuggestionResultListener {

		@Override
		public void onGetSuggestionResult(SuggestionResult res) {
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
		// Releases the search instances made in onCreate before the activity is torn down.
		poiSearch.destroy();
		mSuggestionSearch.destroy();
		super.onDestroy();
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
}
