/*
 * Shows one store's details and starts routes or navigation toward it. The isBaidu intent extra
 * picks the source: the Baidu POI detail search, or the app's own platform through NetWorkUtils.
 * Both sources finish by sending what=0 to the main-thread handler, which calls setData to fill
 * the views and attach the remaining click listeners. Walking and transit searches share one
 * RoutePlanSearch, and its listener stores the results in UserRelated's static fields before
 * opening the screen that reads them. The driving button passes start and end points straight to
 * BaiduNaviManager.
 */
package com.mivitra.map;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivitra.api.Api;
import com.mivitra.data.UserRelated;
import com.mivitra.map.entity.StoreInfoData;
import com.mivitra.shop.R;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;

public class MapStoreInfoActivity extends Activity {
	/**
	 * 店铺信息
	 */
	private static final String TAG = MapStoreInfoActivity.class.getName();
	/**
	 * Message code for a failed platform load; 0 means infoData is ready.
	 */
	private static final int ERROR = 1;
	/** 搜索服务 */
	private PoiSearch poiSearch;
	/**
	 * Shared by the walking and transit buttons, with its listener registered in onCreate before
	 * any button is wired.
	 */
	private RoutePlanSearch mPlanSearch = null;
	/** 店铺id */
	private String store_uid;
	/** 数据 */
	private StoreInfoData infoData;
	/** 相关控件 */
	private ImageView back;
	private ImageView store_logo, star;
	private View layout;
	private View abstractLayout, commentLayout;
	private TextView error, name, storeFrom, ratService, ratEnvironment,
			ratOverall, address, price, phone, mobile, ratNum, feedback,
			infoerror;
	private View walkingNavi, busNavi, carNavi;
	private WebView tag;

	/** 标记数据来源是否为百度 */
	private boolean isBaidu = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_map_storeinfo);

		mPlanSearch = RoutePlanSearch.newInstance();
		MyWalkingAndDrivingRoutePlanResultListener myWalkingAndDrivingRoutePlanResultListener = new MyWalkingAndDrivingRoutePlanResultListener();
		mPlanSearch
				.setOnGetRoutePlanResultListener(myWalkingAndDrivingRoutePlanResultListener);

		initView();

		store_uid = getIntent().getStringExtra("store_uid");
		isBaidu = getIntent().getBooleanExtra("isBaidu", false);
		// initView runs again now that isBaidu has been read. The earlier call saw the default
		// false, so this call is the one that applies the Baidu visibility branch.
		initView();

		if (isBaidu) {
			// 网络请求查询店铺信息
			poiSearch = PoiSearch.newInstance();
			MySearchResultListener searchResultListener = new MySearchResultListener();
			poiSearch.setOnGetPoiSearchResultListener(searchResultListener);
			// A false return means the request was not issued, so the error is shown at once
			// rather than waiting for onGetPoiDetailResult.
			boolean isSearch = poiSearch
					.searchPoiDetail(new PoiDetailSearchOption().poiUid(store_uid));
			if (!isSearch) {
				error.setVisibility(View.VISIBLE);
				error.setText("加载失败");
				layout.setVisibility(View.GONE);
			}
		} else {
			// 网络请求自有平台的店铺信息
			getQunYaoStoreInfo();
		}
	}

	/**
	 * The fetch runs on a worker thread and reports through handler, because views may only change
	 * on the main thread. infoData is written here and read by setData once the message arrives.
	 */
	private void getQunYaoStoreInfo() {
		new Thread() {
			public void run() {
				infoData = new NetWorkUtils().getNaviStoreinfoData(store_uid);
				Message msg = Message.obtain();
				if (infoData != null) {
					msg.what = 0;
				} else {
					msg.what = ERROR;
				}
				handler.sendMessage(msg);
			};
		}.start();
	}

	/**
	 * Looks up the views and wires the back and dial buttons. The last block depends on isBaidu:
	 * the Baidu source hides the source label, abstract and comments, while the platform source
	 * shows the label and abstract.
	 */
	private void initView() {
		layout = findViewById(R.id.map_storeinfo_lay);
		error = (TextView) findViewById(R.id.map_storeinfo_eeor);
		back = (ImageView) findViewById(R.id.map_storeinfo_back);

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		store_logo = (ImageView) findViewById(R.id.map_storeinfo_store_icon);
		abstractLayout = findViewById(R.id.map_store_info_lay_abstract);
		commentLayout = findViewById(R.id.map_store_info_lay_comment);
		name = (TextView) findViewById(R.id.map_storeinfo_store_name);

		star = (ImageView) findViewById(R.id.map_storeinfo_store_star);
		storeFrom = (TextView) findViewById(R.id.map_storeinfo_store_from);

		ratService = (TextView) findViewById(R.id.map_storeinfo_store_rating_service);
		ratEnvironment = (TextView) findViewById(R.id.map_storeinfo_store_rating_environment);
		ratOverall = (TextView) findViewById(R.id.map_storeinfo_store_rating_overall);

		address = (TextView) findViewById(R.id.map_storeinfo_store_address);
		walkingNavi = findViewById(R.id.map_storeinfo_store_walking);
		busNavi = findViewById(R.id.map_storeinfo_store_tran);
		carNavi = findViewById(R.id.map_storeinfo_store_car);
		price = (TextView) findViewById(R.id.map_storeinfo_store_price);
		phone = (TextView) findViewById(R.id.map_storeinfo_store_phoneNum);
		mobile = (TextView) findViewById(R.id.map_storeinfo_store_phoneNum_mobile);
		tag = (WebView) findViewById(R.id.map_storeinfo_store_tag);
		ratNum = (TextView) findViewById(R.id.map_storeinfo_store_rating_num);
		feedback = (TextView) findViewById(R.id.map_storeinfo_store_feedback);
		infoerror = (TextView) findViewById(R.id.map_storeinfo_store_infoerror);

		phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the shown text, trimmed, as the number, so it
				// covers both the single-number and split-number layouts set in setData.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:"
								+ phone.getText().toString().trim()));
				startActivity(intent);
			}
		});

		mobile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:"
								+ mobile.getText().toString().trim()));
				startActivity(intent);
			}
		});
		if (isBaidu) {
			storeFrom.setVisibility(View.INVISIBLE);
			abstractLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
		} else {
			storeFrom.setText("来自样例网");
			storeFrom.setVisibility(View.VISIBLE);
			commentLayout.setVisibility(View.GONE);
			abstractLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Fills the views from infoData and attaches the navigation and feedback listeners. It must
	 * only run once infoData is set, which the handler's what=0 case ensures.
	 */
	protected void setData() {
		name.setText(infoData.getName());
		// An empty star URL falls back to a bundled drawable; otherwise ImageLoader loads the URL
		// into the view.
		if (infoData.getStarImg().equals("")) {
			star.setImageResource(R.drawable.star2);
		} else {
			try {
				ImageLoader.getInstance().displayImage(infoData.getStarImg(),
						star);
			} catch (Exception e) {
				star.setImageResource(R.drawable.diamond_5);
			}
			
		}

		if (infoData.getLogo().equals("")) {
			store_logo.setImageResource(R.drawable.ic_launcher);
		} else {
			try {
				ImageLoader.getInstance().displayImage(infoData.getLogo(),
						store_logo);
			} catch (Exception e) {
				store_logo.setImageResource(R.drawable.ic_launcher);
			}
		}
		ratService.setText("" + infoData.getServiceRating());
		ratEnvironment.setText("" + infoData.getEnvironmentRating());
		ratOverall.setText("" + infoData.getOverallRating());
		address.setText(infoData.getAddress());
		// A price of exactly 0.0 is shown as not provided.
		if (infoData.getPrice() == 0.0) {
			price.setText("商家暂时没有提供");
		} else {
			price.setText(infoData.getPrice() + "");
		}
		if (infoData.getTelephone().equals("")) {
			phone.setText("商家暂无提供电话");
		} else {
			String tel = infoData.getTelephone();
			// With commas, the first part goes to phone and the last to mobile, because each later
			// part overwrites mobileTel; "a,b,c" shows a and c. Without a comma, the whole value
			// goes to phone and mobile is hidden.
			String[] tels = tel.split(",");
			String fixTel = "";
			String mobileTel = "";
			if (tels.length > 1) {
				for (int i = 0; i < tels.length; i++) {
					if (i == 0) {
						fixTel = tels[i];
					} else {
						mobileTel = tels[i];
					}
				}
				phone.setText(fixTel);
				mobile.setText(mobileTel);
			} else {
				phone.setText(tel);
				mobile.setVisibility(View.GONE);
			}
		}
		tag.getSettings().setJavaScriptEnabled(true);
		tag.loadDataWithBaseURL(null, infoData.getTag(), "text/html", "utf-8",
				null);
		ratNum.setText("" + infoData.getCommentNum());

		// The start coordinates are copied from MapActivity's static fields when setData runs.
		// Walking and transit searches therefore start from the location at load time, not at
		// click time.
		final double sLatitude = MapActivity.latitude;
		final double sLongitude = MapActivity.longitude;

		walkingNavi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 发起步行路线搜索
				PlanNode sPlanNode = PlanNode.withLocation(new LatLng(
						sLatitude, sLongitude));
				PlanNode ePlanNode = PlanNode
						.withLocation(infoData.getLocation());
				mPlanSearch.walkingSearch((new WalkingRoutePlanOption()
						.from(sPlanNode).to(ePlanNode)));
			}
		});
		busNavi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 发起公交路线搜索
				PlanNode sPlanNode = PlanNode.withLocation(new LatLng(
						sLatitude, sLongitude));
				PlanNode ePlanNode = PlanNode
						.withLocation(infoData.getLocation());
				// Transit search also needs MapActivity.city and uses the time-first policy; the
				// result arrives in onGetTransitRouteResult.
				mPlanSearch.transitSearch((new TransitRoutePlanOption())
						.city(MapActivity.city).from(sPlanNode).to(ePlanNode)
						.policy(TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST));

			}
		});
		carNavi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Driving skips the route search and goes straight to the navigator with the
				// store's coordinates and name.
				startCarNavi(infoData.getLocation().latitude, infoData
						.getLocation().longitude, infoData.getName());
			}
		});
		// 反馈信息

		final String msgTitle0 = feedback.getText().toString();
		// The link's text is captured as the message title, so SubmitMsgActivity receives the same
		// label the user tapped together with the store id.
		feedback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MapStoreInfoActivity.this,
						SubmitMsgActivity.class);
				intent.putExtra("storeID", store_uid);
				intent.putExtra("msg_title", msgTitle0);
				startActivity(intent);
			}
		});

		final String msgTitle1 = infoerror.getText().toString();
		infoerror.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MapStoreInfoActivity.this,
						SubmitMsgActivity.class);
				intent.putExtra("storeID", store_uid);
				intent.putExtra("msg_title", msgTitle1);
				startActivity(intent);
			}
		});

	}

	// 发起导航
	private void startCarNavi(double latitude, double longitude, String naviname) {

		// BNaviPoint is given longitude before latitude for both points; the start point is the
		// map's current location.
		BNaviPoint sPoint = new BNaviPoint(MapActivity.longitude,
				MapActivity.latitude, "样例网");

		BNaviPoint ePoint = new BNaviPoint(longitude, latitude, naviname);

		BaiduNaviManager.getInstance().launchNavigator(this, sPoint, ePoint,
				1, true, 1,
				new MyOnStartNavigationListener());
	}

	/**
	 * 导航启动结果监听
	 */
	private class MyOnStartNavigationListener implements
			BaiduNaviManager.OnStartNavigationListener {

		@Override
		public void onJumpToDownloader() {

			// This path is only logged; no screen opens.
			Log.i(TAG, "navi=" + "fail");
		}

		@Override
		public void onJumpToNavigator(Bundle configParams) {

			Log.i(TAG, "navi=" + "success");

			// The navigator's configuration bundle is passed unchanged as extras to
			// BNavigatorActivity.
			Intent intent = new Intent(MapStoreInfoActivity.this,
					BNavigatorActivity.class);
			intent.putExtras(configParams);
			startActivity(intent);

		}
	}

	/**
	 * 处理百度查询结果监听
	 */
	private class MySearchResultListener implements OnGetPoiSearchResultListener {

		@Override
		public void onGetPoiDetailResult(final PoiDetailResult result) {
			// A failed detail search shows the error text and hides the content layout.
			if (result.error != SearchResult.ERRORNO.NO_ERROR) {// 搜索失败
				error.setText("加载失败");
				error.setVisibility(View.VISIBLE);
				layout.setVisibility(View.GONE);
			} else {
				// Copies the detail result into a StoreInfoData so setData can treat Baidu and
				// platform stores alike.
				infoData = new StoreInfoData(result.getAddress(),
						result.getCheckinNum(), result.getCommentNum(),
						result.getDetailUrl(), result.getEnvironmentRating(),
						result.getFacilityRating(), result.getFavoriteNum(),
						result.getGrouponNum(), result.getHygieneRating(),
						result.getImageNum(), result.getLocation(), result.getName(),
						result.getOverallRating(), result.getPrice(),
						result.getServiceRating(), result.getShopHours(),
						result.getTag(), result.getTasteRating(),
						result.getTechnologyRating(), result.getTelephone(),
						result.getType(), result.getUid(), "");
				String tags = "";
				infoData.setTag(tags);
				String logo = "";
				infoData.setLogo(Api.DOMAINNAME + logo);
				if (infoData != null) {
					// Goes through the handler so setData runs on the same path as the platform
					// source.
					Message msg = Message.obtain();
					msg.what = 0;
					handler.sendMessage(msg);
				} else {
					error.setText("加载失败");
					error.setVisibility(View.VISIBLE);
					layout.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onGetPoiResult(PoiResult result) {

		}
	}

	private class MyWalkingAndDrivingRoutePlanResultListener implements
			OnGetRoutePlanResultListener {

		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {

		}

		@Override
		public void onGetTransitRouteResult(TransitRouteResult result) {

			// A null result shows the toast and stops. Any other error also shows the toast but
			// continues: an ambiguous address then logs and returns, and other errors open no
			// screen.
			if ((result == null || result.error != SearchResult.ERRORNO.NO_ERROR)) {
				MyToast.showMsg("暂无公交路线");
				if (result == null) {
					return;
				}
			}

			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				// 起终点或途经点地址有岐义
				Log.i(TAG, "transit=" + "起终点或途经点地址有岐义");
				return;
			}

			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				// MapSelectTransitActivity reads the route lines from this static field in its
				// onCreate, so it must be set before startActivity.
				UserRelated.TRANSIT_LINES = result.getRouteLines();

				Intent intent = new Intent(MapStoreInfoActivity.this,
						MapSelectTransitActivity.class);
				startActivity(intent);
			}

		}

		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult result) {
			if ((result == null || result.error != SearchResult.ERRORNO.NO_ERROR)) {
				MyToast.showMsg("暂无路线");
				if (result == null) {
					return;
				}
			}

			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				// 起终点或途经点地址有岐义
				Log.i(TAG, "transit=" + "起终点或途经点地址有岐义");
				return;
			}

			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				// The lines are stored in the shared static field before MapWalkingActivity
				// starts, in the same order as the transit case.
				UserRelated.WALING_LINES = result.getRouteLines();
				Intent intent = new Intent(MapStoreInfoActivity.this,
						MapWalkingActivity.class);
				startActivity(intent);

			}
		}

	}

	/**
	 * Created as a field on the main thread, so handleMessage runs there and can touch views.
	 * what=0 fills the screen, ERROR shows the failure text and hides the layout, and other codes
	 * are ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				setData();
				break;
			case ERROR:
				error.setVisibility(View.VISIBLE);
				error.setText("加载失败");
				layout.setVisibility(View.GONE);
				break;
			default:
				break;
			}

		}
	};

}
