/*
 * Represents one goods line in an order being submitted: the user and session, the store and
 * goods, the chosen specification, unit and voucher prices, quantity, image, line totals and
 * shipping price. Every value is a string set through the constructor and then read or replaced
 * through synchronized accessors. No value is derived from another here, so totals must arrive
 * already consistent with price and quantity.
 */
package com.mivitra.data;

public class SubmitGoodData {

	private String rec_id;
	private String user_id;
	/**
	 * Held alongside user_id; both are stored as given with no check.
	 */
	private String session_id;
	private String store_id;
	private String goods_id;
	private String goods_name;//商品名称
	private String spec_id;
	private String specification;//商品规格名称
	private String price;//单个商品的价格
	private String voucher_price;
	private String quantity;//商品的数量
	private String goods_image;//商品图片
	/**
	 * Not computed from price and quantity in this class; for example a price of 12.50 and a
	 * quantity of 2 need 25.00 passed in by the caller.
	 */
	private String goods_one_price_total;
	/**
	 * The same holds on the voucher side: voucher_price times quantity is not worked out here.
	 */
	private String goods_one_voucher_price_total;
	/**
	 * Stored per goods line; this class does not sum it across lines.
	 */
	private String shipping_price;
	
	
	
	
	
	/**
	 * Fifteen String parameters in field order, from rec_id to shipping_price; a swapped pair such
	 * as price and voucher_price compiles without warning, so match this order exactly.
	 */
	public SubmitGoodData(String rec_id, String user_id, String session_id,
			String store_id, String goods_id, String goods_name,
			String spec_id, String specification, String price,
			String voucher_price, String quantity, String goods_image,
			String goods_one_price_total, String goods_one_voucher_price_total,
			String shipping_price) {
		super();
		this.rec_id = rec_id;
		this.user_id = user_id;
		this.session_id = session_id;
		this.store_id = store_id;
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.spec_id = spec_id;
		this.specification = specification;
		this.price = price;
		this.voucher_price = voucher_price;
		this.quantity = quantity;
		this.goods_image = goods_image;
		this.goods_one_price_total = goods_one_price_total;
		this.goods_one_voucher_price_total = goods_one_voucher_price_total;
		this.shipping_price = shipping_price;
	}

	
	/**
	 * Every accessor takes the instance lock on its own, so price, quantity and total read in
	 * three calls may mix values if a setter runs in between.
	 */
	public synchronized String getRec_id() {
		return rec_id;
	}



	public synchronized void setRec_id(String rec_id) {
		this.rec_id = rec_id;
	}



	public synchronized String getUser_id() {
		return user_id;
	}



	public synchronized void setUser_id(String user_id) {
		this.user_id = user_id;
	}



	public synchronized String getSession_id() {
		return session_id;
	}



	public synchronized void setSession_id(String session_id) {
		this.session_id = session_id;
	}



	public synchronized String getStore_id() {
		return store_id;
	}



	public synchronized void setStore_id(String store_id) {
		this.store_id = store_id;
	}



	public synchronized String getGoods_id() {
		return goods_id;
	}



	public synchronized void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}



	public synchronized String getGoods_name() {
		return goods_name;
	}



	public synchronized void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}



	public synchronized String getSpec_id() {
		return spec_id;
	}



	public synchronized void setSpec_id(String spec_id) {
		this.spec_id = spec_id;
	}



	public synchronized String getSpecification() {
		return specification;
	}



	public synchronized void setSpecification(String specification) {
		this.specification = specification;
	}



	public synchronized String getPrice() {
		return price;
	}



	public synchronized void setPrice(String price) {
		this.price = price;
	}



	public synchronized String getVoucher_price() {
		return voucher_price;
	}



	public synchronized void setVoucher_price(String voucher_price) {
		this.voucher_price = voucher_price;
	}



	public synchronized String getQuantity() {
		return quantity;
	}



	/**
	 * Accepts any text, including empty or non-numeric values; nothing checks it against the
	 * totals.
	 */
	public synchronized void setQuantity(String quantity) {
		this.quantity = quantity;
	}



	public synchronized String getGoods_image() {
		return goods_image;
	}



	public synchronized void setGoods_image(String goods_image) {
		this.goods_image = goods_image;
	}



	public synchronized String getGoods_one_price_total() {
		return goods_one_price_total;
	}



	public synchronized void setGoods_one_price_total(
			String goods_one_price_total) {
		this.goods_one_price_total = goods_one_price_total;
	}



	public synchronized String getGoods_one_voucher_price_total() {
		return goods_one_voucher_price_total;
	}



	public synchronized void setGoods_one_voucher_price_total(
			String goods_one_voucher_price_total) {
		this.goods_one_voucher_price_total = goods_one_voucher_price_total;
	}



	public synchronized String getShipping_price() {
		return shipping_price;
	}



	public synchronized void setShipping_price(String shipping_price) {
		this.shipping_price = shipping_price;
	}



	/**
	 * Prints all fifteen fields, with nulls shown as the text null.
	 */
	@Override
	public String toString() {
		return "SubmitGoodData [rec_id=" + rec_id + ", user_id=" + user_id
				+ ", session_id=" + session_id + ", store_id=" + store_id
				+ ", goods_id=" + goods_id + ", goods_name=" + goods_name
				+ ", spec_id=" + spec_id + ", specification=" + specification
				+ ", price=" + price + ", voucher_price=" + voucher_price
				+ ", quantity=" + quantity + ", goods_image=" + goods_image
				+ ", goods_one_price_total=" + goods_one_price_total
				+ ", goods_one_voucher_price_total="
				+ goods_one_voucher_price_total + ", shipping_price="
				+ shipping_price + "]";
	}
	
	
	
	
	
}
