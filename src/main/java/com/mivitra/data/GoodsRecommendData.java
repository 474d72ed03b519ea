/*
 * A recommended goods item with id, name, price, default image, prefecture code and name, and
 * detail. All are fixed strings set by the constructor.
 */
package com.mivitra.data;

public class GoodsRecommendData {

	private String goods_id;
	private String goods_name;
	private String price;
	private String default_image;
	private String goods_prefecture;
	private String goods_prefecture_name;
	private String goods_detail;

	/**
	 * The seven string parameters are bound by position, so callers must pass them in exactly this
	 * order or fields get swapped without any error.
	 */
	public GoodsRecommendData(String goods_id, String goods_name, String price,
			String default_image, String goods_prefecture, String goods_prefecture_name,
			String goods_detail) {
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.price = price;
		this.default_image = default_image;
		this.goods_prefecture = goods_prefecture;
		this.goods_prefecture_name = goods_prefecture_name;
		this.goods_detail = goods_detail;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getPrice() {
		return price;
	}

	public String getDefault_image() {
		return default_image;
	}

	public String getGoods_prefecture() {
		return goods_prefecture;
	}

	public String getGoods_prefecture_name() {
		return goods_prefecture_name;
	}

	public String getGoods_detail() {
		return goods_detail;
	}
}
