/*
 * Store summary for a goods page: logo, name, address and two coordinate strings. The coordinates
 * stay strings as received, so callers parse them before any numeric use.
 */
package com.mivitra.data;

public class GoodsStoreInfoData {

	private String store_logo;
	private String store_name;
	private String address;
	private String xPoint;
	private String yPoint;

	public GoodsStoreInfoData(String im_weixin, String im_qq, String store_subhead,
			String store_logo, String store_name, String address, String grade_name, String xPoint,
			String yPoint) {
		this.store_logo = store_logo;
		this.store_name = store_name;
		this.address = address;
		this.xPoint = xPoint;
		this.yPoint = yPoint;
	}

	public String getStore_logo() {
		return store_logo;
	}

	public String getStore_name() {
		return store_name;
	}

	public String getAddress() {
		return address;
	}

	public String getxPoint() {
		return xPoint;
	}

	public String getyPoint() {
		return yPoint;
	}
}
