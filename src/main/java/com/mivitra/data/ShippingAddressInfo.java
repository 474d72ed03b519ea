/*
 * A detailed shipping address: consignee, street address, zip code, phone, two region ids, and the
 * province, city and district names.
 */
package com.mivitra.data;

public class ShippingAddressInfo {

	private String consignee;
	private String address;
	private String zipcode;
	private String phone_tel;
	private String region_id1;
	private String region_id2;
	private String province;
	private String city;
	private String district;

	/**
	 * The fourteen string parameters are bound by position. Callers must keep this order, because
	 * swapping two still compiles and quietly stores values under the wrong fields.
	 */
	public ShippingAddressInfo(String addr_id, String user_id, String consignee, String region_name,
			String address, String zipcode, String phone_tel, String phone_mob, String region_id1,
			String region_id2, String region_id3, String province, String city, String district) {
		this.consignee = consignee;
		this.address = address;
		this.zipcode = zipcode;
		this.phone_tel = phone_tel;
		this.region_id1 = region_id1;
		this.region_id2 = region_id2;
		this.province = province;
		this.city = city;
		this.district = district;
	}

	public String getConsignee() {
		return consignee;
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

	public String getRegion_id1() {
		return region_id1;
	}

	public String getRegion_id2() {
		return region_id2;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
