/*
 * One saved shipping address: id, consignee, address text, phone and a default flag. The flag is a
 * string, so callers compare its text rather than test a boolean.
 */
package com.mivitra.data;

public class ShippingAddressData {

	private String addr_id;
	private String consignee;
	private String address;
	private String phone_tel;
	private String isDefault;

	public ShippingAddressData(String addr_id, String consignee, String address, String phone_tel,
			String isDefault) {
		this.addr_id = addr_id;
		this.consignee = consignee;
		this.address = address;
		this.phone_tel = phone_tel;
		this.isDefault = isDefault;
	}

	public String getAddr_id() {
		return addr_id;
	}

	public String getConsignee() {
		return consignee;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone_tel() {
		return phone_tel;
	}

	public String getIsDefault() {
		return isDefault;
	}
}
