// Stand-in for the Baidu navigation SDK's data engine: the models by name.
package com.baidu.navisdk.model;

import java.util.HashMap;

public class NaviDataEngine {
	private static final NaviDataEngine a = new NaviDataEngine();
	private final HashMap<String, Object> b = new HashMap<String, Object>();

	private NaviDataEngine() {
		b.put("RoutePlanModel", new RoutePlanModel());
	}

	public static NaviDataEngine getInstance() {
		return a;
	}

	public Object getModel(String name) {
		return b.get(name);
	}
}
