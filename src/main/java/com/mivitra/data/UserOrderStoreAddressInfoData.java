/*
 * Read-only shipping details for an order: consignee, region name, street address, postcode, two
 * phone numbers, and shipping method name and fee. Each is a string fixed at construction.
 */
package com.mivitra.data;

public class UserOrderStoreAddressInfoData {

	private String consignee;
	private String region_name;
	private String address;
	private String zipcode;
	private String phone_tel;
	private String phone_mob;
	private String shipping_name;
	/**
	 * The fee is text rather than a number, so it must be parsed before any arithmetic.
	 */
	private String shipping_fee;

	/**
	 * All eleven parameters are Strings. A swapped argument compiles without error, so the call
	 * must follow this exact order.
	 */
	public UserOrderStoreAddressInfoData(String order_id, String consignee, String region_id,
			String region_name, String address, String zipcode, String phone_tel, String phone_mob,
			String shipping_id, String shipping_name, String shipping_fee) {
		this.consignee = consignee;
		this.region_name = region_name;
		this.address = address;
		this.zipcode = zipcode;
		this.phone_tel = phone_tel;
		this.phone_mob = phone_mob;
		this.shipping_name = shipping_name;
		this.shipping_fee = shipping_fee;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getRegion_name() {
		return region_name;
	}

	public String getAddress() {
		return address;
	}

	public String getZipcode() {
		return zipcode;
	}

	public String getPhone_tel() {
		return phone_tel;
	}

	public String getPhone_mob() {
		return phone_mob;
	}

	public String getShipping_name() {
		return shipping_name;
	}

	public String getShipping_fee() {
		return shipping_fee;
	}
}
