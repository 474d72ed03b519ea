/*
 * Draws the first walking route from UserRelated on the map, zooms to fit it and shows its first
 * instruction. The next button steps through the route's steps: it centers the map on each step's
 * entrance, marks that point with an info-window icon and shows the step's text, while tapping the
 * map hides the marker. Two toggles switch between satellite and normal map types and turn traffic
 * display on or off. The MapView is forwarded the activity's pause, resume and destroy calls.
 */
package com.mivitra.map;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.R;

/**
 * 步行路线: the first line of UserRelated.WALING_LINES on the map, stepped through node by node.
 */
public class MapWalkingActivity extends Activity implements BaiduMap.OnMapClickListener {
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private WalkingRouteLine route;
	/**
	 * -1 means no step is selected yet, so the first press moves to step 0, which matches the
	 * instruction shown at start.
	 */
	private int nodeIndex = -1;
	private TextView tv;
	private TextView View3D;
	private ImageView luKuang;
	private Button next;
	/**
	 * Both toggle flags start false, so the first tap on each toggle takes its else branch: normal
	 * map with label 3D, and traffic off with the lukuang1 icon.
	 */
	private boolean is2DView;
	private boolean isFirst;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_walking);
		// The list must be non-empty; get(0) throws otherwise.
		route = UserRelated.WALING_LINES.get(0);
		findViewById(R.id.walking_navi).setVisibility(View.GONE);
		next = (Button) findViewById(R.id.walking_down);
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the label changes here; seeNextNode advances on every press, including the
				// first.
				next.setText("下一路段");
				seeNextNode();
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
		mMapView = (MapView) findViewById(R.id.walking_map);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMapClickListener(this);
		mBaiduMap.clear();
		WalkingRouteOverlay overlay = new WalkingRouteOverlay(mBaiduMap);
		mBaiduMap.setOnMarkerClickListener(overlay);
		overlay.setData(route);
		overlay.addToMap();
		overlay.zoomToSpan();
		// Reads step 0, so the route must have at least one step.
		tv.setText("从起点出发," + route.getAllStep().get(0).getInstructions());
	}

	// 点击切换步行节点
	private void seeNextNode() {
		// Advances with wrap-around: with 5 steps the index runs 0, 1, 2, 3, 4 and then back to 0.
		if (nodeIndex < route.getAllStep().size() - 1) {
			nodeIndex++;
		} else {
			nodeIndex = 0;
		}
		WalkingRouteLine.WalkingStep step = route.getAllStep().get(nodeIndex);
		LatLng nodeLocation = step.getEntrance().getLocation();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(nodeLocation));
		ImageView popupText = new ImageView(this);
		popupText.setImageResource(R.drawable.daoh_current);
		tv.setText(step.getInstructions());
		// Showing a new info window replaces the previous one, so only the current step is marked;
		// 0 is the vertical offset from the point.
		mBaiduMap.showInfoWindow(new InfoWindow(popupText, nodeLocation, 0));
	}

	@Override
	public void onMapClick(LatLng point) {
		mBaiduMap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		// Returning false leaves POI taps to the map's default handling.
		return false;
	}

	@Override
	protected void onPause() {
		// The MapView has to receive the activity's lifecycle calls so it can pause, resume and
		// release its rendering.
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
		mMapView.onDestroy();
		super.onDestroy();
	}
}
