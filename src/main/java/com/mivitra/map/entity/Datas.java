/*
 * Immutable pair of name and cid strings, exposed through getters.
 */
package com.mivitra.map.entity;

public class Datas {

	private String name;
	private String cid;

	public Datas(String name, String cid) {
		this.name = name;
		this.cid = cid;
	}

	public String getName() {
		return name;
	}

	public String getCid() {
		return cid;
	}
}
