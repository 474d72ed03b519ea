// Stand-in for the overlay helper classes shipped with the Baidu map SDK samples: a group of markers on a BaiduMap.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
	private final BaiduMap baiduMap;
	List<Marker> markers = new ArrayList<Marker>();

	public OverlayManager(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	abstract List<Marker> getMarkers();

	public void addToMap() {
		markers = getMarkers();
		for (Marker m : markers) {
			baiduMap.addOverlay(m);
		}
	}

	/** Centres the map on the middle of the markers' span. */
	public void zoomToSpan() {
		if (markers.isEmpty()) {
			return;
		}
		double n = -90, s = 90, e = -180, w = 180;
		for (Marker m : markers) {
			LatLng p = m.getPosition();
			n = Math.max(n, p.latitude);
			s = Math.min(s, p.latitude);
			e = Math.max(e, p.longitude);
			w = Math.min(w, p.longitude);
		}
		// Zoom is kept, unlike the SDK sample, which zooms to fit the markers.
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng((n + s) / 2, (e + w) / 2)));
	}

	/** A marker at each step's entrance with its instructions, and one at the end. */
	static List<Marker> routeMarkers(RouteLine<?> line, BitmapDescriptor start, BitmapDescriptor end) {
		List<Marker> list = new ArrayList<Marker>();
		List<? extends RouteStep> steps = line.getAllStep();
		for (int i = 0; i < steps.size(); i++) {
			list.add(new Marker(steps.get(i).getEntrance().getLocation(), steps.get(i).getInstructions(), i == 0 ? start : null));
		}
		if (!steps.isEmpty()) {
			list.add(new Marker(steps.get(steps.size() - 1).getExit().getLocation(), "终点", end));
		}
		return list;
	}
}
