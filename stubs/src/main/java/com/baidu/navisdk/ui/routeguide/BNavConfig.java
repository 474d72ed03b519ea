// Stand-in for the Baidu navigation SDK's navigation settings: 1 = real GPS, 2 = simulated.
package com.baidu.navisdk.ui.routeguide;

public class BNavConfig {
	public static int pRGLocateMode = 1;
}
