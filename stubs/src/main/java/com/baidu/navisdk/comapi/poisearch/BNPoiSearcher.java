// Stand-in for the Baidu navigation SDK's POI searcher: a space search by catalog over the sample place list
// (Place.ALL), nearest first. The stand-in has no offline data, so a local search (netMode 0) fails.
package com.baidu.navisdk.comapi.poisearch;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Place;
import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class BNPoiSearcher extends BNSubject {
	private static final BNPoiSearcher a = new BNPoiSearcher();

	public static BNPoiSearcher getInstance() {
		return a;
	}

	public boolean asynSpaceSearchByCatalog(final GeoPoint center, final String catalog, final int count,
			final int netMode) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final BNPoiSearcherObserver.SearchArg arg = new BNPoiSearcherObserver.SearchArg();
				arg.mNetMode = netMode;
				arg.mPoiList = netMode == 0 ? null : search(center, catalog, count);
				handler.post(new Runnable() {
					@Override
					public void run() {
						notifyObservers(3, arg.mPoiList == null ? 259 : 258, arg);
					}
				});
			}
		}.start();
		return true;
	}

	private static List<String> search(GeoPoint center, String catalog, int count) {
		LatLng from = new LatLng(center.latitude, center.longitude);
		TreeMap<Double, String> found = new TreeMap<Double, String>();
		for (Place p : Place.ALL) {
			if (p.name.contains(catalog) || p.tags.contains(catalog)) {
				double d = Place.distance(from, p.location) + found.size() * 1e-6;
				found.put(d, p.name + "  " + p.address + "  " + String.format("%.1f公里", d / 1000));
			}
		}
		List<String> list = new ArrayList<String>(found.values());
		return list.size() > count ? list.subList(0, count) : list;
	}
}
