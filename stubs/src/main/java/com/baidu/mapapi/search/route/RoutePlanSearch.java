// Stand-in for the Baidu search SDK's RoutePlanSearch: routes are computed from their two points
// (haversine distance, walking 1.2 m/s, bus 5.5 m/s, a stop every 800 m; none past 100 km).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Place;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.TaxiInfo;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {
	private static final double WALK = 1.2, BUS = 5.5, MAX = 100000;
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	private static boolean found(SearchResult r, LatLng a, LatLng b) {
		double d = Place.distance(a, b);
		// Any two points under 1 m or over 100 km apart give RESULT_NOT_FOUND here, whereas the
		// SDK leaves that to the service's answer.
		if (d < 1 || d > MAX) {
			r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		}
		return r.error == SearchResult.ERRORNO.NO_ERROR;
	}

	/** Walks north or south first, then east or west. */
	public boolean walkingSearch(WalkingRoutePlanOption o) {
		LatLng a = o.from.location, b = o.to.location, c = new LatLng(b.latitude, a.longitude);
		final WalkingRouteResult r = new WalkingRouteResult();
		if (found(r, a, b)) {
			WalkingRouteLine line = new WalkingRouteLine();
			int d1 = (int) Place.distance(a, c), d2 = (int) Place.distance(c, b);
			if (d1 > 0) {
				line.getAllStep().add(new WalkingRouteLine.WalkingStep((b.latitude > a.latitude ? "向北" : "向南")
						+ "步行" + d1 + "米" + (d2 > 0 ? "" : ",到达终点"), d1, (int) (d1 / WALK), new RouteNode(a), new RouteNode(c)));
			}
			if (d2 > 0) {
				line.getAllStep().add(new WalkingRouteLine.WalkingStep((b.longitude > a.longitude ? "向东" : "向西")
						+ "步行" + d2 + "米,到达终点", d2, (int) (d2 / WALK), new RouteNode(c), new RouteNode(b)));
			}
			r.lines = new ArrayList<WalkingRouteLine>();
			r.lines.add(line);
		}
		Place.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetWalkingRouteResult(r);
				}
			}
		});
		return true;
	}

	/** Two lines: walks a tenth (or a fifth) of the way to a stop, rides the bus to as far before the end, walks on. */
	public boolean transitSearch(TransitRoutePlanOption o) {
		LatLng a = o.from.location, b = o.to.location;
		final TransitRouteResult r = new TransitRouteResult();
		if (found(r, a, b)) {
			r.lines = new ArrayList<TransitRouteLine>();
			for (int k = 1; k <= 2; k++) {
				double f = k / 10.0;
				LatLng p1 = new LatLng(a.latitude + (b.latitude - a.latitude) * f, a.longitude + (b.longitude - a.longitude) * f);
				LatLng p2 = new LatLng(a.latitude + (b.latitude - a.latitude) * (1 - f), a.longitude + (b.longitude - a.longitude) * (1 - f));
				int w1 = (int) Place.distance(a, p1), ride = (int) Place.distance(p1, p2), w2 = (int) Place.distance(p2, b);
				int stops = Math.max(1, ride / 800);
				String bus = (ride / 1000 + 1 + 10 * (k - 1)) + "路";
				double all = Place.distance(a, b);
				// The taxi fare is invented rather than taken from the service: 10 plus 2.6 per km
				// beyond the first 2 km, rounded to 0.1. For example, 5000 m gives 10 + 3 × 2.6 =
				// 17.8.
				TransitRouteLine line = new TransitRouteLine(new TaxiInfo(Math.round((10 + Math.max(0, all - 2000) / 1000 * 2.6) * 10) / 10f));
				List<TransitRouteLine.TransitStep> steps = line.getAllStep();
				steps.add(new TransitRouteLine.TransitStep("步行" + w1 + "米,到达上车站", w1, (int) (w1 / WALK),
						new RouteNode(a), new RouteNode(p1), null));
				steps.add(new TransitRouteLine.TransitStep("乘坐" + bus + ",经过" + stops + "站,到达下车站", ride, (int) (ride / BUS),
						new RouteNode(p1), new RouteNode(p2), new VehicleInfo(bus, stops)));
				steps.add(new TransitRouteLine.TransitStep("步行" + w2 + "米,到达终点", w2, (int) (w2 / WALK),
						new RouteNode(p2), new RouteNode(b), null));
				r.lines.add(line);
			}
		}
		Place.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetTransitRouteResult(r);
				}
			}
		});
		return true;
	}
}
