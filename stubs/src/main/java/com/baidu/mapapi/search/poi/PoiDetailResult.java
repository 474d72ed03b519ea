// Stand-in for the Baidu search SDK's PoiDetailResult: the place list keeps no ratings, counts, prices or hours.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Place;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
	private final Place p;

	PoiDetailResult(Place p) {
		this.p = p;
		if (p == null) {
			error = ERRORNO.RESULT_NOT_FOUND;
		}
	}

	public String getAddress() {
		return p.address;
	}

	public int getCheckinNum() {
		return 0;
	}

	public int getCommentNum() {
		return 0;
	}

	public String getDetailUrl() {
		return "";
	}

	public double getEnvironmentRating() {
		return 0;
	}

	public double getFacilityRating() {
		return 0;
	}

	public int getFavoriteNum() {
		return 0;
	}

	public int getGrouponNum() {
		return 0;
	}

	public double getHygieneRating() {
		return 0;
	}

	public int getImageNum() {
		return 0;
	}

	public LatLng getLocation() {
		return p.location;
	}

	public String getName() {
		return p.name;
	}

	public double getOverallRating() {
		return 0;
	}

	public double getPrice() {
		return 0;
	}

	public double getServiceRating() {
		return 0;
	}

	public String getShopHours() {
		return "";
	}

	public String getTag() {
		return p.tags;
	}

	public double getTasteRating() {
		return 0;
	}

	public double getTechnologyRating() {
		return 0;
	}

	public String getTelephone() {
		return p.phone;
	}

	/**
	 * This stub's type is the first space-separated word of the place's tags, not a type sent by
	 * the server.
	 */
	public String getType() {
		return p.tags.split(" ")[0];
	}

	public String getUid() {
		return p.uid;
	}
}
