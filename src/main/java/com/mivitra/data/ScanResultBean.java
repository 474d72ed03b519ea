/*
 * Store details from a scan result: address, store name and telephone, stored as given and read
 * through getters.
 */
package com.mivitra.data;

public class ScanResultBean {

	private String address;
	private String store_name;
	private String tel;

	public ScanResultBean(String address, String store_name, String store_id, String tel) {
		this.address = address;
		this.store_name = store_name;
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public String getStore_name() {
		return store_name;
	}

	public String getTel() {
		return tel;
	}
}
