// Stand-in for the Baidu navigation SDK's route-plan model: only the node of the point being picked.
package com.baidu.navisdk.model;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

public class RoutePlanModel {
	private final RoutePlanNode a = new RoutePlanNode();

	public RoutePlanNode getPointSelectNode() {
		return a;
	}
}
