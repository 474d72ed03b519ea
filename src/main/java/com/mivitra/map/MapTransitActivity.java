/*
 * Shows one transit route from the shared list of route lines as an overlay on a Baidu map, and
 * speaks guidance through the navigation TTS player. The "index" intent extra chooses the route,
 * and the "content" extra is the first hint text. The buttons toggle satellite or normal map,
 * toggle traffic, step through the route's steps (only while the GPS provider is enabled), or
 * switch the map to following the user's location. Each non-empty change of the hint view starts a
 * background thread that speaks it. onCreate must assign tv, mBaiduMap and indexs before calling
 * setMapData, which uses all three.
 */
package com.mivitra.map;

import android.app.Activity;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.navisdk.comapi.tts.BNTTSPlayer;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.R;
import com.mivitra.utils.MyToast;

import java.util.List;

public class MapTransitActivity extends Activity implements BaiduMap.OnMapClickListener {
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private OverlayManager routeOverlay = null;
	private List<TransitRouteLine> lines;
	private boolean useDefaultIcon = false;
	private TextView View3D;
	private ImageView luKuang;
	/**
	 * Starts one before the first step, so the first call of seeNextNode shows step 0.
	 */
	private int nodeIndex = -1;
	private Button startNavi;
	private Button next;
	String nodeTitle = null;
	private TransitRouteLine route;
	private boolean isOne = true;
	private boolean isGPSOpen = false;
	/**
	 * Starts false, so the first tap on the traffic icon takes the branch that disables traffic.
	 */
	private boolean isFirst;
	/**
	 * Starts false, so the first tap selects the normal map and labels the button "3D".
	 */
	private boolean is2DView;
	private TextView tv;
	/**
	 * True while the step button shows its first label; the first step press clears it and the
	 * navigation button sets it again.
	 */
	private boolean isFnex = true;
	/**
	 * Index into lines of the shown route; the speech thread reads it, so it is set before
	 * setMapData.
	 */
	private int indexs = 0;
	String text = "";
	private ImageView popupText;
	/**
	 * Makes only the first spoken hint carry the intent text and the start-point prefix.
	 */
	private boolean isFirstView = true;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_walking);
		BNTTSPlayer.initPlayer();
		lines = UserRelated.TRANSIT_LINES;
		startNavi = (Button) findViewById(R.id.walking_navi);
		startNavi.setVisibility(View.GONE);
		startNavi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isFnex = true;
				next.setText("分段浏览");
				// Reads the first step of the route set in setMapData; an empty step list would
				// throw here.
				String node = route.getAllStep().get(0).getInstructions();
				tv.setText("示例商城提醒您," + node);
				// Follows the user's location with direction on; the null icon leaves the marker
				// to the SDK.
				MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(
						MyLocationConfiguration.LocationMode.FOLLOWING, true, null);
				mBaiduMap.setMyLocationConfigeration(myLocationConfiguration);
				startNavi.setVisibility(View.GONE);
			}
		});
		next = (Button) findViewById(R.id.walking_down);
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stepping through the route needs the phone's GPS on.
				isGPSOpen = ((LocationManager) getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
				if (!isGPSOpen) {
					MyToast.showMsg("请打开GPS");
				} else {
					if (isFnex) {
						next.setText("下一路段");
						isFnex = false;
					}
					seeNextNode();
				}
			}
		});
		View3D = (TextView) findViewById(R.id.walking_view);
		View3D.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (is2DView) {
					mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);// 设置卫星地图
					View3D.setText("2D");
					is2DView = false;
				} else {
					mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);// 设置普通地图
					View3D.setText("3D");
					is2DView = true;
				}
			}
		});
		luKuang = (ImageView) findViewById(R.id.walking_road);
		luKuang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isFirst) {
					mBaiduMap.setTrafficEnabled(true);
					luKuang.setImageResource(R.drawable.daoh_lukuang);
					isFirst = false;
				} else {
					mBaiduMap.setTrafficEnabled(false);
					luKuang.setImageResource(R.drawable.daoh_lukuang1);
					isFirst = true;
				}
			}
		});
		tv = (TextView) findViewById(R.id.walking_tishi);
		tv.setVisibility(View.VISIBLE);
		// 添加文本监听
		tv.addTextChangedListener(new TextWatcher() {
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
				if (s.length() > 0) {
					new Thread() {
						@Override
						public void run() {
							// Always takes the first step of the route at indexs, not the step
							// being shown.
							String circumstance = lines.get(indexs).getAllStep()
									.get(0).getInstructions();
							if (isFirstView) {
								circumstance = ",示例商城提醒您,从起点出发" + circumstance;
								isFirstView = false;
								BNTTSPlayer.playTTSText(text + circumstance, 0);
							} else {
								// Later hints speak whatever text the view now holds, such as a
								// step's instructions.
								BNTTSPlayer.playTTSText(tv.getText().toString(),
										0);
							}

						}
					}.start();

				}
			}
		});
		mMapView = (MapView) findViewById(R.id.walking_map);
		// Relies on the MapView having at least two child views.
		mMapView.removeViewAt(1);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMapClickListener(this);
		mBaiduMap.clear();
		BNTTSPlayer.playTTSText("公交导航开始", 0);
		indexs = getIntent().getIntExtra("index", 0);
		text = getIntent().getStringExtra("content");
		setMapData(indexs);
	}

	private void setMapData(int index) {
		TransitRouteOverlay overlay = new MyTransitRouteOverlay(mBaiduMap);
		// 将路线图层显示到地图
		routeOverlay = overlay;
		// 为路线节点点击事件设置监听
		mBaiduMap.setOnMarkerClickListener(overlay);
		overlay.setData(lines.get(index));
		overlay.addToMap();
		overlay.zoomToSpan();
		route = lines.get(index);
		// Setting the empty text first gives the watcher a zero length, so it skips speech; only
		// the next line's text is spoken.
		tv.setText(""); // 先清空
		tv.setText(text); // 改变tv的内容
		// This status is applied after zoomToSpan, so the final view centres on MapActivity's
		// coordinates at zoom 18 tilted by -30, not on the whole route.
		LatLng llA = new LatLng(MapActivity.latitude, MapActivity.longitude);
		float overlook = -30;
		float zoom = 18;
		MapStatus ms = new MapStatus.Builder().overlook(overlook).target(llA)
				.zoom(zoom).build();
		MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
		mBaiduMap.setMapStatus(u);

	}

	// 点击切换公交节点
	private void seeNextNode() {
		LatLng nodeLocation = null;
		if (route == null || route.getAllStep() == null) {
			return;
		}
		// Wraps around: with 3 steps nodeIndex goes -1, 0, 1, 2, then back to 0.
		if (nodeIndex < route.getAllStep().size() - 1) {
			nodeIndex++;
		} else {
			nodeIndex = 0;
		}
		{
			Object step = route.getAllStep().get(nodeIndex);
			// Any step that is not a TransitStep clears both values, so the check below returns
			// without moving the map.
			if (step instanceof TransitRouteLine.TransitStep) {
				nodeLocation = ((TransitRouteLine.TransitStep) step).getEntrance().getLocation();
				nodeTitle = ((TransitRouteLine.TransitStep) step).getInstructions();
			} else {
				nodeLocation = null;
				nodeTitle = null;
			}
		}
		if (nodeLocation == null || nodeTitle == null) {
			return;
		}
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(nodeLocation));
		// 自定义布局
		popupText = new ImageView(this);
		popupText.setImageResource(R.drawable.daoh_current);
		popupText.setScaleType(ImageView.ScaleType.FIT_XY);
		// This change fires the text watcher, which speaks the step's instructions.
		tv.setText(nodeTitle); // 改变tv的内容
		// A new ImageView is made on each call, and the window sits at the step's entrance with no
		// vertical offset.
		mBaiduMap.showInfoWindow(new InfoWindow(popupText, nodeLocation, 0));
	}

	@Override
	public void onMapClick(LatLng point) {
		mBaiduMap.hideInfoWindow();
	}

	private class MyTransitRouteOverlay extends TransitRouteOverlay {
		public MyTransitRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			// useDefaultIcon is false in this class, so both marker methods return null.
			if (useDefaultIcon) {
				return BitmapDescriptorFactory
						.fromResource(R.drawable.icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory
						.fromResource(R.drawable.icon_en);
			}
			return null;
		}
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		// Returning false leaves the POI click to the map's default handling.
		return false;
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Queues the closing phrase before the player is stopped and the map view is destroyed.
		BNTTSPlayer.playTTSText("导航结束", 0);
		BNTTSPlayer.stopTTS();
		mMapView.onDestroy();
		super.onDestroy();

	}

}
