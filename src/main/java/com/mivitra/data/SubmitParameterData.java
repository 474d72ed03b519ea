/*
 * Pairs a shipping id with a store id as strings. UserRelated.list collects these pairs in one
 * shared list, and every accessor here is synchronized on the instance.
 */
package com.mivitra.data;

public class SubmitParameterData {

	private String shipping_id;
	private String store_id;
	public synchronized String getShipping_id() {
		return shipping_id;
	}
	public synchronized void setShipping_id(String shipping_id) {
		this.shipping_id = shipping_id;
	}
	public synchronized String getStore_id() {
		return store_id;
	}
	public synchronized void setStore_id(String store_id) {
		this.store_id = store_id;
	}
	/**
	 * Both values are stored as given, with no null or format check.
	 */
	public SubmitParameterData(String shipping_id, String store_id) {
		super();
		this.shipping_id = shipping_id;
		this.store_id = store_id;
	}
	@Override
	public String toString() {
		return "SubmitParameterData [shipping_id=" + shipping_id
				+ ", store_id=" + store_id + "]";
	}
	
}
