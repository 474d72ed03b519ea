/*
 * Holds the descriptive fields of one store as nine strings, set together through the constructor
 * and read or replaced one at a time through synchronized accessors. Nothing here parses or checks
 * the values, so counts, levels and scores stay in whatever text form they were given.
 */
package com.mivitra.data;

public class StoreDataInfo {

	private String store_name;
	private String region_name;
	private String address;
	private String store_logo;
	private String store_banner;
	private String tel;
	/**
	 * Kept as text like the level and goods count below; convert it before any arithmetic or
	 * comparison.
	 */
	private String credit_value;
	private String store_level;
	private String goodscount;
	
	
	
	
	
	
	
	
	
	/**
	 * Each accessor locks this instance separately, so reading several fields in a row does not
	 * give a consistent snapshot while another thread calls setters.
	 */
	public synchronized String getStore_name() {
		return store_name;
	}





	public synchronized void setStore_name(String store_name) {
		this.store_name = store_name;
	}





	public synchronized String getRegion_name() {
		return region_name;
	}





	public synchronized void setRegion_name(String region_name) {
		this.region_name = region_name;
	}





	public synchronized String getAddress() {
		return address;
	}





	public synchronized void setAddress(String address) {
		this.address = address;
	}





	public synchronized String getStore_logo() {
		return store_logo;
	}





	public synchronized void setStore_logo(String store_logo) {
		this.store_logo = store_logo;
	}





	public synchronized String getStore_banner() {
		return store_banner;
	}





	public synchronized void setStore_banner(String store_banner) {
		this.store_banner = store_banner;
	}





	public synchronized String getTel() {
		return tel;
	}





	public synchronized void setTel(String tel) {
		this.tel = tel;
	}





	public synchronized String getCredit_value() {
		return credit_value;
	}





	public synchronized void setCredit_value(String credit_value) {
		this.credit_value = credit_value;
	}





	public synchronized String getStore_level() {
		return store_level;
	}





	public synchronized void setStore_level(String store_level) {
		this.store_level = store_level;
	}





	public synchronized String getGoodscount() {
		return goodscount;
	}





	public synchronized void setGoodscount(String goodscount) {
		this.goodscount = goodscount;
	}





	/**
	 * All nine parameters are Strings, so the compiler cannot catch arguments passed in the wrong
	 * order; keep this order in step with the field list.
	 */
	public StoreDataInfo(String store_name, String region_name, String address,
			String store_logo, String store_banner, String tel,
			String credit_value, String store_level, String goodscount) {
		super();
		this.store_name = store_name;
		this.region_name = region_name;
		this.address = address;
		this.store_logo = store_logo;
		this.store_banner = store_banner;
		this.tel = tel;
		this.credit_value = credit_value;
		this.store_level = store_level;
		this.goodscount = goodscount;
	}


	/**
	 * Prints every field, with null ones shown as the text null.
	 */
	@Override
	public String toString() {
		return "StoreDataInfo [store_name=" + store_name + ", region_name="
				+ region_name + ", address=" + address + ", store_logo="
				+ store_logo + ", store_banner=" + store_banner + ", tel="
				+ tel + ", credit_value=" + credit_value + ", store_level="
				+ store_level + ", goodscount=" + goodscount + "]";
	}






	
}
