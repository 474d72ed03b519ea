/*
 * Store detail record: address, comment count, environment, overall and service ratings, price,
 * location, name, tag, telephone and star image. Everything is fixed at construction except tag
 * and logo, which have setters.
 */
package com.mivitra.map.entity;

import com.baidu.mapapi.model.LatLng;

public class StoreInfoData {

	private String address;
	private int commentNum;
	private double environmentRating;
	private LatLng location;
	private String name;
	private double overallRating;
	private double price;
	private double serviceRating;
	private String tag;
	private String telephone;
	private String starImg;
	/**
	 * logo is not a constructor argument; it stays null until setLogo is called.
	 */
	private String logo;

	/**
	 * Twenty-three positional parameters mixing int, double and String types. Neighbouring ratings
	 * are all doubles, so swapping two of them compiles silently; callers must follow this exact
	 * order.
	 */
	public StoreInfoData(String address, int checkinNum, int commentNum, String detailUrl,
			double environmentRating, double facilityRating, int favoriteNum, int grouponNum,
			double hygieneRating, int imageNum, LatLng location, String name, double overallRating,
			double price, double serviceRating, String shopHours, String tag, double tasteRating,
			double technologyRating, String telephone, String type, String uid, String starImg) {
		this.address = address;
		this.commentNum = commentNum;
		this.environmentRating = environmentRating;
		this.location = location;
		this.name = name;
		this.overallRating = overallRating;
		this.price = price;
		this.serviceRating = serviceRating;
		this.tag = tag;
		this.telephone = telephone;
		this.starImg = starImg;
	}

	public String getAddress() {
		return address;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public double getEnvironmentRating() {
		return environmentRating;
	}

	public LatLng getLocation() {
		return location;
	}

	public String getName() {
		return name;
	}

	public double getOverallRating() {
		return overallRating;
	}

	public double getPrice() {
		return price;
	}

	public double getServiceRating() {
		return serviceRating;
	}

	public String getTag() {
		return tag;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getStarImg() {
		return starImg;
	}

	public String getLogo() {
		return logo;
	}

	/**
	 * tag can change after construction, so getTag may return something other than the
	 * constructor's value.
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
