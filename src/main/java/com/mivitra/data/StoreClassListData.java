/*
 * Carries one category: its ID, its name and the list of child entries under it. Every accessor is
 * synchronized on the instance, which guards the field references but not the contents of the
 * list.
 */
package com.mivitra.data;

import java.util.ArrayList;

public class StoreClassListData {

	private String cate_id;   //分类ID
	private String cate_name;   //分类名称
	private ArrayList<StoreClassInfoData> list=null;   //分类下的子数据
	
	
	
	
	
	
	
	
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






	/**
	 * Returns the stored list itself, so changes made through it skip this object's lock; it may
	 * be null.
	 */
	public synchronized ArrayList<StoreClassInfoData> getList() {
		return list;
	}






	public synchronized void setList(ArrayList<StoreClassInfoData> list) {
		this.list = list;
	}






	public StoreClassListData(String cate_id, String cate_name,
			ArrayList<StoreClassInfoData> list) {
		super();
		this.cate_id = cate_id;
		this.cate_name = cate_name;
		this.list = list;
	}


	@Override
	public String toString() {
		return "StoreClassListData [cate_id=" + cate_id + ", cate_name="
				+ cate_name + ", list=" + list + "]";
	}




	
}
