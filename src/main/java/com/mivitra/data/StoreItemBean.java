/*
 * Describes one store in a list entry: identity, contact and owner details, ratings, sales count
 * and distance, all held as strings. Instances are built in one constructor call and may be edited
 * through unlocked setters; no field is computed or validated here.
 */
package com.mivitra.data;

public class StoreItemBean {

	private String store_id;
	private String store_name;
	private String address;
	private String store_logo;
	private String owner_name;
	private String credit_value;//信用值
	private String praise_rate;
	private String tel;//电话
	
	/**
	 * Held as text, so ordering entries by sales needs an explicit numeric conversion.
	 */
	private String salesNum;//销量
	/**
	 * Stored as the given text; any unit or formatting is whatever the builder of the object
	 * supplied.
	 */
	private String distance;//距离

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getStore_logo() {
		return store_logo;
	}

	public void setStore_logo(String store_logo) {
		this.store_logo = store_logo;
	}

	public String getOwner_name() {
		return owner_name;
	}

	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}

	public String getCredit_value() {
		return credit_value;
	}

	public void setCredit_value(String credit_value) {
		this.credit_value = credit_value;
	}

	public String getPraise_rate() {
		return praise_rate;
	}

	public void setPraise_rate(String praise_rate) {
		this.praise_rate = praise_rate;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	
	public String getSalesNum() {
		return salesNum;
	}

	public void setSalesNum(String salesNum) {
		this.salesNum = salesNum;
	}

	
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
	
	
	
	/**
	 * Ten String parameters; salesNum and distance come last, after tel, so they must be passed in
	 * that position.
	 */
	public StoreItemBean(String store_id, String store_name, String address,
			String store_logo, String owner_name, String credit_value,
			String praise_rate, String tel, String salesNum, String distance) {
		super();
		this.store_id = store_id;
		this.store_name = store_name;
		this.address = address;
		this.store_logo = store_logo;
		this.owner_name = owner_name;
		this.credit_value = credit_value;
		this.praise_rate = praise_rate;
		this.tel = tel;
		this.salesNum = salesNum;
		this.distance = distance;
	}

	/**
	 * Prints the first eight fields only; salesNum and distance do not appear in the output, so
	 * logs will not show them.
	 */
	@Override
	public String toString() {
		return "StoreItemBean [store_id=" + store_id + ", store_name="
				+ store_name + ", address=" + address + ", store_logo="
				+ store_logo + ", owner_name=" + owner_name + ", credit_value="
				+ credit_value + ", praise_rate=" + praise_rate + ", tel="
				+ tel + "]";
	}
	
	
	
}
