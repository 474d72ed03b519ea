// Stand-in for the Baidu search SDK's TransitRouteLine.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.TaxiInfo;
import com.baidu.mapapi.search.core.VehicleInfo;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {
	private final TaxiInfo taxiInfo;

	TransitRouteLine(TaxiInfo taxiInfo) {
		this.taxiInfo = taxiInfo;
	}

	public TaxiInfo getTaxitInfo() {
		return taxiInfo;
	}

	public static class TransitStep extends RouteStep {
		private final VehicleInfo vehicleInfo;

		TransitStep(String instructions, int distance, int duration, RouteNode entrance, RouteNode exit, VehicleInfo vehicleInfo) {
			super(instructions, distance, duration, entrance, exit);
			this.vehicleInfo = vehicleInfo;
		}

		public VehicleInfo getVehicleInfo() {
			return vehicleInfo;
		}
	}
}
