// Stand-in for the Baidu navigation SDK's map point: longitude and latitude in degrees.
package com.baidu.nplatform.comapi.basestruct;

public class GeoPoint {
	public final double longitude, latitude;

	public GeoPoint(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	@Override
	public String toString() {
		return String.format("(%.5f, %.5f)", longitude, latitude);
	}
}
