// Stand-in for the Baidu navigation SDK's route-guide status: which point is being picked (1 via, 2 end).
package com.baidu.navisdk.ui.routeguide.model;

public class RGCacheStatus {
	public static int sPickPointType;
}
