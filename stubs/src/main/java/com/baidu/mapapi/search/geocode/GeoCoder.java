// Stand-in for the Baidu search SDK's GeoCoder: a name is placed at the middle of the places
// (stubdata/places.txt) in the option's city whose city, name or address holds it.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Place;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(GeoCodeOption o) {
		if (o.address == null) {
			return false;
		}
		double lat = 0, lon = 0;
		int n = 0;
		for (Place p : Place.ALL) {
			if ((o.city == null || Place.sameCity(p.city, o.city)) && (Place.sameCity(p.city, o.address)
					|| p.name.contains(o.address) || p.address.contains(o.address))) {
				lat += p.location.latitude;
				lon += p.location.longitude;
				n++;
			}
		}
		final GeoCodeResult r = new GeoCodeResult(o.address, n == 0 ? null : new LatLng(lat / n, lon / n));
		if (n == 0) {
			r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		}
		Place.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetGeoCodeResult(r);
				}
			}
		});
		return true;
	}
}
