// Stand-in for the Baidu navigation SDK's map-mode control: 4 = picking a point on the map, 3 = guidance.
package com.baidu.navisdk.ui.routeguide.a;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;

public class a {
	private static final a s = new a();

	public static a b() {
		return s;
	}

	public void b(int mode) {
		BNMapController.getInstance().getMapController().setText(mode == 4 ? "地图: 点击选点" : "地图");
	}
}
