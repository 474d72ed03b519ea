// Stand-in for the Baidu map SDK's MapView: a plain view that lists the map's state, its markers
// (a tap calls the marker listener) and the info window; a tap elsewhere calls the map click listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap(this);
	private final LinearLayout layer;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		layer = new LinearLayout(context);
		layer.setOrientation(LinearLayout.VERTICAL);
		layer.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (map.mapClickListener != null) {
					// This stub passes the map centre, possibly null, as the tapped point; the SDK
					// passes the touched LatLng.
					map.mapClickListener.onMapClick(map.status.target);
				}
			}
		});
		addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		TextView logo = new TextView(context);
		logo.setText("百度地图");
		addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
		refresh();
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * These lifecycle calls do nothing here; the SDK's MapView pauses, resumes and frees its map
	 * in them.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	void refresh() {
		layer.removeAllViews();
		MapStatus s = map.status;
		TextView state = new TextView(getContext());
		state.setText((map.mapType == BaiduMap.MAP_TYPE_SATELLITE ? "卫星地图" : "普通地图")
				+ (s.target == null ? "" : String.format(" %.5f,%.5f", s.target.latitude, s.target.longitude))
				+ " " + (int) s.zoom + "级" + (map.traffic ? " 实时路况" : "") + (map.locationConfiguration != null ? " 跟随定位" : ""));
		layer.addView(state);
		for (final Marker m : map.markers) {
			TextView t = new TextView(getContext());
			t.setText(m.title);
			if (m.icon != null) {
				t.setCompoundDrawablesWithIntrinsicBounds(m.icon.resId, 0, 0, 0);
			}
			t.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (map.markerClickListener != null) {
						map.markerClickListener.onMarkerClick(m);
					}
				}
			});
			layer.addView(t);
		}
		if (map.infoWindow != null) {
			layer.addView(map.infoWindow.view);
		}
	}
}
