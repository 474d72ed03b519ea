/*
 * One cart line: record id, goods id, name, price, quantity, image, prefecture and detail.
 * Quantity is the only mutable field, so a cart screen can change a line's count in place without
 * rebuilding the object.
 */
package com.mivitra.data;

public class ShoppingListWareData {

	private String rec_id;
	private String goods_id;
	private String goods_name;
	private String price;
	private String quantity;
	private String goods_image;
	private String goods_prefecture;
	private String goods_detail;

	/**
	 * Takes twenty-three strings by position, so a misplaced argument still compiles and lands in
	 * the wrong field.
	 */
	public ShoppingListWareData(String rec_id, String store_id, String goods_id, String goods_name,
			String goods_weight, String spec_id, String specification, String price,
			String giveIntegral, String usableIntegral, String quantity, String goods_image,
			String is_shipping, String usableRedPacket, String useIntegral, String useRedPacket,
			String goods_prefecture, String goods_settlementprice, String payState,
			String shareMemberID, String goods_one_price_total, String goods_prefecture_name,
			String goods_detail) {
		this.rec_id = rec_id;
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.price = price;
		this.quantity = quantity;
		this.goods_image = goods_image;
		this.goods_prefecture = goods_prefecture;
		this.goods_detail = goods_detail;
	}

	public String getRec_id() {
		return rec_id;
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

	public String getQuantity() {
		return quantity;
	}

	public String getGoods_image() {
		return goods_image;
	}

	public String getGoods_prefecture() {
		return goods_prefecture;
	}

	public String getGoods_detail() {
		return goods_detail;
	}

	/**
	 * Stores the new count as given, with no parsing or range check, so callers must keep it a
	 * valid number string.
	 */
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
}
