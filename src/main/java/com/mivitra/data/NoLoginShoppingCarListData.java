/*
 * Groups cart entries under one store name. Both accessors lock on the instance, but the list is
 * returned by reference, so changes to its contents happen outside that lock.
 */
package com.mivitra.data;

import java.util.ArrayList;

public class NoLoginShoppingCarListData {
	private String store_name;
	private ArrayList<NoLoginShoppingCarListInfoData> list;
	public synchronized String getStore_name() {
		return store_name;
	}
	public synchronized void setStore_name(String store_name) {
		this.store_name = store_name;
	}
	public synchronized ArrayList<NoLoginShoppingCarListInfoData> getList() {
		return list;
	}
	public synchronized void setList(
			ArrayList<NoLoginShoppingCarListInfoData> list) {
		this.list = list;
	}
	@Override
	public String toString() {
		return "NoLoginShoppingCarListData [store_name=" + store_name
				+ ", list=" + list + "]";
	}
	/**
	 * Stores the list as given, without copying it.
	 */
	public NoLoginShoppingCarListData(String store_name,
			ArrayList<NoLoginShoppingCarListInfoData> list) {
		super();
		this.store_name = store_name;
		this.list = list;
	}
	
	

	 
}
