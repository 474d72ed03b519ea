// Stand-in helper of the Baidu map SDK samples' route overlays: markers along one route line.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay<L extends RouteLine<?>> extends OverlayManager {
	private L line;

	public RouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(L line) {
		this.line = line;
	}

	@Override
	List<Marker> getMarkers() {
		// No polyline is drawn, unlike the SDK samples.
		return line == null ? new ArrayList<Marker>() : routeMarkers(line, getStartMarker(), getTerminalMarker());
	}

	/** Icon of the start marker; null keeps the plain one. */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
