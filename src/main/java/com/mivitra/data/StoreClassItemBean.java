/*
 * A store category entry that pairs its category id with its display name; both are fixed after
 * construction.
 */
package com.mivitra.data;

public class StoreClassItemBean {

	private String cate_id;
	private String cate_name;

	public StoreClassItemBean(String cate_id, String cate_name) {
		this.cate_id = cate_id;
		this.cate_name = cate_name;
	}

	public String getCate_id() {
		return cate_id;
	}

	public String getCate_name() {
		return cate_name;
	}
}
