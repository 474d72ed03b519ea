// Stand-in for the Baidu search SDK's PoiSearch: answers from the place list (stubdata/places.txt).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.Place;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** Places within the radius whose name or category words hold the keyword, nearest first, one page of them. */
	public boolean searchNearby(final PoiNearbySearchOption o) {
		if (o.location == null || o.keyword == null) {
			return false;
		}
		// Hits come from the in-memory Place.ALL list rather than from a request to the Baidu
		// search service, as in the SDK.
		List<Place> hits = new ArrayList<Place>();
		for (Place p : Place.ALL) {
			if ((p.name.contains(o.keyword) || p.tags.contains(o.keyword))
					&& Place.distance(o.location, p.location) <= o.radius) {
				hits.add(p);
			}
		}
		Collections.sort(hits, new Comparator<Place>() {
			public int compare(Place a, Place b) {
				return Double.compare(Place.distance(o.location, a.location), Place.distance(o.location, b.location));
			}
		});
		final PoiResult r = new PoiResult();
		r.total = hits.size();
		r.page = o.pageNum;
		int from = o.pageNum * o.pageCapacity, to = Math.min(from + o.pageCapacity, hits.size());
		if (from >= to) {
			r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			r.pois = new ArrayList<PoiInfo>();
			for (Place p : hits.subList(from, to)) {
				PoiInfo i = new PoiInfo();
				i.uid = p.uid;
				i.name = p.name;
				i.city = p.city;
				i.address = p.address;
				i.location = p.location;
				i.phoneNum = p.phone;
				i.postCode = "";
				i.hasCaterDetails = p.tags.contains("美食");
				r.pois.add(i);
			}
		}
		Place.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(r);
				}
			}
		});
		return true;
	}

	public boolean searchPoiDetail(PoiDetailSearchOption o) {
		if (o.uid == null) {
			return false;
		}
		final PoiDetailResult r = new PoiDetailResult(Place.byUid(o.uid));
		Place.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetPoiDetailResult(r);
				}
			}
		});
		return true;
	}

	/**
	 * Only drops the listener, so a result already posted is thrown away when it runs; nothing
	 * else is released.
	 */
	public void destroy() {
		listener = null;
	}
}
