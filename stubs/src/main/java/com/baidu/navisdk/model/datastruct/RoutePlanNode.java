// Stand-in for the Baidu navigation SDK's route node: the stand-in's route keeps no node sources, so setFrom only accepts the call.
package com.baidu.navisdk.model.datastruct;

public class RoutePlanNode {

	public void setFrom(int from) {
	}
}
