/*
 * Read-only store record for map listings: address, city, coordinate, name, phone, distance, uid,
 * store count, star text and an isBaidu flag, all fixed at construction.
 */
package com.mivitra.map.entity;

import com.baidu.mapapi.model.LatLng;

public class StoreInfo {

	private String address;
	private String city;
	private LatLng location;
	private String name;
	private String phone;
	/**
	 * Distance is stored as text, so sorting or comparing by it needs parsing.
	 */
	private String distance;
	private String uid;
	private String storeNums;
	private boolean isBaidu;
	private String star;

	/**
	 * Thirteen positional parameters with several adjacent Strings; the argument order must match
	 * exactly, because swapped strings still compile.
	 */
	public StoreInfo(String address, String city, boolean hasCaterDetails, LatLng location,
			String name, String phone, String postCode, String distance, String uid,
			String storeNums, String currentPage, boolean isBaidu, String star) {
		this.address = address;
		this.city = city;
		this.location = location;
		this.name = name;
		this.phone = phone;
		this.distance = distance;
		this.uid = uid;
		this.storeNums = storeNums;
		this.isBaidu = isBaidu;
		this.star = star;
	}

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public LatLng getLocation() {
		return location;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getDistance() {
		return distance;
	}

	public String getUid() {
		return uid;
	}

	public String getStoreNums() {
		return storeNums;
	}

	public boolean getIsBaidu() {
		return isBaidu;
	}

	public String getStar() {
		return star;
	}
}
