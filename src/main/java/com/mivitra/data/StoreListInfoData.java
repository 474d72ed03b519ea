/*
 * Holds one store row from a store list: name, region, address, logo, ID and goods count. Each
 * accessor is synchronized on the instance, guarding single reads and writes but not a group of
 * them.
 */
package com.mivitra.data;

public class StoreListInfoData {

	private String store_name;
	private String region_name;
	private String address;
	private String store_logo;
	private String store_id;
	/**
	 * Kept as text, so an empty or non-numeric count passes through unchanged; no parsing or range
	 * check happens here.
	 */
	private String goods_count;
	
	
	
	
	
	
	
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
	public synchronized String getStore_id() {
		return store_id;
	}
	public synchronized void setStore_id(String store_id) {
		this.store_id = store_id;
	}
	public synchronized String getGoods_count() {
		return goods_count;
	}
	public synchronized void setGoods_count(String goods_count) {
		this.goods_count = goods_count;
	}
	/**
	 * Takes store_id fifth, after the logo, rather than first; since all six are Strings, a wrong
	 * order compiles and silently mislabels fields.
	 */
	public StoreListInfoData(String store_name, String region_name,
			String address, String store_logo, String store_id,
			String goods_count) {
		super();
		this.store_name = store_name;
		this.region_name = region_name;
		this.address = address;
		this.store_logo = store_logo;
		this.store_id = store_id;
		this.goods_count = goods_count;
	}
	/**
	 * Lists all six fields in declaration order.
	 */
	@Override
	public String toString() {
		return "StoreListInfoData [store_name=" + store_name + ", region_name="
				+ region_name + ", address=" + address + ", store_logo="
				+ store_logo + ", store_id=" + store_id + ", goods_count="
				+ goods_count + "]";
	}
	
	
	
}
