// Stand-in for the Baidu navigation SDK's route point: longitude, latitude, name.
package com.baidu.navisdk;

public class BNaviPoint {
	final double lon, lat;
	final String name;

	public BNaviPoint(double longitude, double latitude, String name) {
		this.lon = longitude;
		this.lat = latitude;
		this.name = name;
	}
}
