// Stand-in for the Baidu navigation SDK's POI searcher: a space search by catalog over the sample place list
// (stubdata/places.txt), nearest first. The stand-in has no offline data, so a local search (netMode 0) fails.
package com.baidu.navisdk.comapi.poisearch;

import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.io.BufferedReader;
import java.io.InputStreamReader;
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
		TreeMap<Double, String> found = new TreeMap<Double, String>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					BNPoiSearcher.class.getResourceAsStream("/stubdata/places.txt"), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				String[] p = line.split("\t", -1);
				if (p.length < 8 || !(p[1].contains(catalog) || p[7].contains(catalog))) {
					continue;
				}
				double dx = (Double.parseDouble(p[5]) - center.longitude) * 111320
						* Math.cos(Math.toRadians(center.latitude));
				double dy = (Double.parseDouble(p[4]) - center.latitude) * 110540;
				double d = Math.sqrt(dx * dx + dy * dy) + found.size() * 1e-6;
				found.put(d, p[1] + "  " + p[3] + "  " + String.format("%.1f公里", d / 1000));
			}
			in.close();
		} catch (Exception e) {
			return null;
		}
		List<String> list = new ArrayList<String>(found.values());
		return list.size() > count ? list.subList(0, count) : list;
	}
}
