/*
 * Carries one purchased item of an order as a serializable group of strings. Nothing here parses
 * or checks the price, quantity or id values, so any conversion happens in the code that reads
 * them.
 */
package com.mivitra.data;

import java.io.Serializable;

public class OrderGoodsInfoData implements Serializable {

    /**
     * Fixed at 1L, so default Java serialization treats added or removed fields as compatible
     * changes. Changing this number makes streams written earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Leaves every field null, for code that creates the object first and fills it through the
     * setters afterwards.
     */
    public OrderGoodsInfoData(){}
	// 商品ID
    private String goods_id;
	// 商品名称
    private String goods_name;
	// 商品图片
    private String goods_image;
	// 商品单价
    private String price;
	// 商品代金券价
    private String voucher_price;
	// 购买数量
    private String quantity;

    private String credit_value;
    
	private String goods_prefecture;

	private String  goods_prefecture_name;

	private String   goods_detail;
    
	/**
	 * All ten arguments are strings, so the compiler cannot catch two of them passed in the wrong
	 * order. For example, swapping price and quantity compiles and runs, so callers must follow
	 * the declared order exactly.
	 */
	public OrderGoodsInfoData(String goods_id, String goods_name,
			String goods_image, String price, String voucher_price,
			String quantity, String credit_value, String goods_prefecture,
			String goods_prefecture_name, String goods_detail) {
		super();
		this.goods_id = goods_id;
		this.goods_name = goods_name;
		this.goods_image = goods_image;
		this.price = price;
		this.voucher_price = voucher_price;
		this.quantity = quantity;
		this.credit_value = credit_value;
		this.goods_prefecture = goods_prefecture;
		this.goods_prefecture_name = goods_prefecture_name;
		this.goods_detail = goods_detail;
	}

	public String getGoods_prefecture() {
		return goods_prefecture;
	}

	public void setGoods_prefecture(String goods_prefecture) {
		this.goods_prefecture = goods_prefecture;
	}

	public String getGoods_prefecture_name() {
		return goods_prefecture_name;
	}

	public void setGoods_prefecture_name(String goods_prefecture_name) {
		this.goods_prefecture_name = goods_prefecture_name;
	}

	public String getGoods_detail() {
		return goods_detail;
	}

	public void setGoods_detail(String goods_detail) {
		this.goods_detail = goods_detail;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_image() {
		return goods_image;
	}

	public void setGoods_image(String goods_image) {
		this.goods_image = goods_image;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getVoucher_price() {
		return voucher_price;
	}

	public void setVoucher_price(String voucher_price) {
		this.voucher_price = voucher_price;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getCredit_value() {
		return credit_value;
	}

	public void setCredit_value(String credit_value) {
		this.credit_value = credit_value;
	}

	/**
	 * The text stops after credit_value, so goods_prefecture, goods_prefecture_name and
	 * goods_detail never appear in it. Check those through their getters when debugging.
	 */
	@Override
	public String toString() {
		return "OrderGoodsInfoData:goods_id=" + goods_id + ", goods_name="
				+ goods_name + ", goods_image=" + goods_image + ", price="
				+ price + ", voucher_price=" + voucher_price + ", quantity="
				+ quantity + ", credit_value=" + credit_value + "]";
	}

}
