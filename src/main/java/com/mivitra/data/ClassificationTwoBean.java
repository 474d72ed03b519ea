/*
 * Middle level of the category tree: a category id and name with its list of
 * ClassificationThreeBean leaves. It is itself held in the twoData list of a
 * ClassificationAllBean.
 */
package com.mivitra.data;

import java.io.Serializable;
import java.util.List;

public class ClassificationTwoBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String cate_id;

	private String cate_name;
	
	private List<ClassificationThreeBean> threeData;

	/**
	 * The threeData list is stored by reference, so it must be a serializable List implementation
	 * for the whole tree to serialize.
	 */
	public ClassificationTwoBean(String cate_id, String cate_name,
			List<ClassificationThreeBean> threeData) {
		super();
		this.cate_id = cate_id;
		this.cate_name = cate_name;
		this.threeData = threeData;
	}

	public String getCate_id() {
		return cate_id;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public List<ClassificationThreeBean> getThreeData() {
		return threeData;
	}

	public void setThreeData(List<ClassificationThreeBean> threeData) {
		this.threeData = threeData;
	}

	@Override
	public String toString() {
		return "ClassificationTwoBean [cate_id=" + cate_id + ", cate_name="
				+ cate_name + ", threeData=" + threeData  + "]";
	}
	
}
