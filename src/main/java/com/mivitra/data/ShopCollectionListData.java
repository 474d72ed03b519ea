/*
 * One favourited store: item id, time it was added, store name, address, phone and logo, all
 * strings as received.
 */
package com.mivitra.data;

public class ShopCollectionListData {

	private String item_id;
	private String add_time;
	private String store_name;
	private String address;
	private String tel;
	private String store_logo;

	/**
	 * The parameters are positional strings, so keep their order when building the object or
	 * fields end up swapped.
	 */
	public ShopCollectionListData(String user_id, String type, String item_id, String keyword,
			String add_time, String store_name, String address, String tel, String store_logo) {
		this.item_id = item_id;
		this.add_time = add_time;
		this.store_name = store_name;
		this.address = address;
		this.tel = tel;
		this.store_logo = store_logo;
	}

	public String getItem_id() {
		return item_id;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getStore_name() {
		return store_name;
	}

	public String getAddress() {
		return address;
	}

	public String getTel() {
		return tel;
	}

	public String getStore_logo() {
		return store_logo;
	}
}
