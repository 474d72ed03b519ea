// Stand-in for the Baidu navigation SDK's route-guide state machine: button events move between
// guidance (Car3D), space search and point picking.
package com.baidu.navisdk.ui.routeguide.fsm;

public class RouteGuideFSM {
	private static final RouteGuideFSM a = new RouteGuideFSM();
	private static final String[][] b = { { "[返回]按钮点击", "Car3D" }, { "[沿途搜索]按钮点击", "SpaceSearch" },
			{ "[选点]按钮点击", "PickPoint" } };
	private String c = "Car3D";

	public static RouteGuideFSM getInstance() {
		return a;
	}

	public String getCurrentState() {
		return c;
	}

	public void run(String event) {
		for (String[] t : b) {
			if (t[0].equals(event)) {
				c = t[1];
			}
		}
	}
}
