// Stand-in for the PoiOverlay helper of the Baidu map SDK samples: a marker per place of a result page.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay extends OverlayManager {
	private PoiResult poiResult;

	public PoiOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(PoiResult poiResult) {
		this.poiResult = poiResult;
	}

	public PoiResult getPoiResult() {
		return poiResult;
	}

	@Override
	List<Marker> getMarkers() {
		List<Marker> list = new ArrayList<Marker>();
		if (poiResult != null && poiResult.getAllPoi() != null) {
			for (PoiInfo p : poiResult.getAllPoi()) {
				list.add(new Marker(p.location, p.name, null));
			}
		}
		return list;
	}

	/** Called with the place's index in the result page when its marker is tapped. */
	public boolean onPoiClick(int index) {
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		int i = markers.indexOf(marker);
		return i >= 0 && onPoiClick(i);
	}
}
