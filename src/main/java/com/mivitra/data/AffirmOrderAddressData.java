/*
 * A fixed delivery address for order confirmation: address id, consignee, address text and
 * landline phone, set once by the constructor and read through getters.
 */
package com.mivitra.data;

public class AffirmOrderAddressData {

	private String addr_id;
	private String consignee;
	private String address;
	private String phone_tel;

	public AffirmOrderAddressData(String addr_id, String consignee, String address,
			String phone_tel, String phone_mob) {
		this.addr_id = addr_id;
		this.consignee = consignee;
		this.address = address;
		this.phone_tel = phone_tel;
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
}
