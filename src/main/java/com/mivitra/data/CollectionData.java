/*
 * One favourited goods entry: item id, name, default image, price, detail and prefecture, each
 * stored as given.
 */
package com.mivitra.data;

public class CollectionData {

	private String item_id;
	private String goods_name;
	private String default_image;
	private String price;
	private String goods_detail;
	private String goods_prefecture;

	/**
	 * All arguments are strings matched by position, so swapping two of them still compiles and
	 * quietly stores values under the wrong fields.
	 */
	public CollectionData(String user_id, String type, String item_id, String keyword,
			String add_time, String goods_name, String default_image, String price,
			String goods_prefecture_name, String goods_detail, String goods_prefecture) {
		this.item_id = item_id;
		this.goods_name = goods_name;
		this.default_image = default_image;
		this.price = price;
		this.goods_detail = goods_detail;
		this.goods_prefecture = goods_prefecture;
	}

	public String getItem_id() {
		return item_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getDefault_image() {
		return default_image;
	}

	public String getPrice() {
		return price;
	}

	public String getGoods_detail() {
		return goods_detail;
	}

	public String getGoods_prefecture() {
		return goods_prefecture;
	}
}
