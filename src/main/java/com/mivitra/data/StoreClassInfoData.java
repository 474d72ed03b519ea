/*
 * Pairs a category id with its name. All four accessors synchronize on the instance, while the
 * constructor and toString read or write the fields without taking that lock.
 */
package com.mivitra.data;

public class StoreClassInfoData {
	private String cate_id;

	private String cate_name;

	public synchronized String getCate_id() {
		return cate_id;
	}

	public synchronized void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public synchronized String getCate_name() {
		return cate_name;
	}

	public synchronized void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public StoreClassInfoData(String cate_id, String cate_name) {
		super();
		this.cate_id = cate_id;
		this.cate_name = cate_name;
	}

	@Override
	public String toString() {
		return "StoreClassInfoData [cate_id=" + cate_id + ", cate_name="
				+ cate_name + "]";
	}

}
