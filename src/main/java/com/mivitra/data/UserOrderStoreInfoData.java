/*
 * Read-only store contact card for an order: store name, telephone, region name and address. Each
 * is a string set once in the constructor and returned unchanged by its getter.
 */
package com.mivitra.data;

public class UserOrderStoreInfoData {

	private String store_name;
	private String tel;
	private String region_name;
	private String address;

	public UserOrderStoreInfoData(String store_name, String tel, String region_name,
			String address) {
		this.store_name = store_name;
		this.tel = tel;
		this.region_name = region_name;
		this.address = address;
	}

	public String getStore_name() {
		return store_name;
	}

	public String getTel() {
		return tel;
	}

	public String getRegion_name() {
		return region_name;
	}

	public String getAddress() {
		return address;
	}
}
