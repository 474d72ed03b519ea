// Stand-in for the Baidu search SDK's PoiInfo (one place of a result page).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public String address;
	public String city;
	public boolean hasCaterDetails;
	public LatLng location;
	public String name;
	public String phoneNum;
	public String postCode;
	public String uid;
}
