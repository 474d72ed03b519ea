// Stand-in for the Baidu map SDK's BaiduMap: holds the map's state and overlays, which its MapView shows.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView view;
	final List<Marker> markers = new ArrayList<Marker>();
	MapStatus status = new MapStatus(null, 12, 0);
	int mapType = MAP_TYPE_NORMAL;
	boolean traffic;
	InfoWindow infoWindow;
	MyLocationConfiguration locationConfiguration;
	OnMapClickListener mapClickListener;
	OnMarkerClickListener markerClickListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	/** Called by the overlay classes (overlayutil) to put their markers on the map. */
	public void addOverlay(Marker marker) {
		// The SDK's addOverlay takes OverlayOptions and returns the new Overlay; this stub takes a
		// finished Marker and returns nothing.
		markers.add(marker);
		view.refresh();
	}

	public void clear() {
		markers.clear();
		infoWindow = null;
		view.refresh();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
		view.refresh();
	}

	public void setTrafficEnabled(boolean enabled) {
		traffic = enabled;
		view.refresh();
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.status != null ? update.status : new MapStatus(update.target, status.zoom, status.overlook);
		view.refresh();
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		this.infoWindow = infoWindow;
		view.refresh();
	}

	public void hideInfoWindow() {
		infoWindow = null;
		view.refresh();
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		locationConfiguration = configuration;
		view.refresh();
	}
}
