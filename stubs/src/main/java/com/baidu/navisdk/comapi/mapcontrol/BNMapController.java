// Stand-in for the Baidu navigation SDK's map controller: holds the route-guide screen's map.
package com.baidu.navisdk.comapi.mapcontrol;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.map.MapController;

public class BNMapController extends BNSubject {
	private static final BNMapController a = new BNMapController();
	private MapController b;

	public static BNMapController getInstance() {
		return a;
	}

	public void setMapController(MapController map) {
		b = map;
	}

	public MapController getMapController() {
		return b;
	}

	public void setStyleMode(int mode) {
		b.setDayStyle(mode != 3);
	}

	public GeoPoint getGeoPosByScreenPos(int x, int y) {
		return b.toGeo(x, y);
	}
}
