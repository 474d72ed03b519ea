// Stand-in for the Baidu search SDK's TaxiInfo (taxi fare of a transit route).
package com.baidu.mapapi.search.core;

public class TaxiInfo {
	private final float totalPrice;

	public TaxiInfo(float totalPrice) {
		this.totalPrice = totalPrice;
	}

	public float getTotalPrice() {
		return totalPrice;
	}
}
