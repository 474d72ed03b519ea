/*
 * Leaf of the category tree, holding a category id, name and image path. It is serializable so it
 * can be written out inside its parent ClassificationTwoBean.
 */
package com.mivitra.data;

import java.io.Serializable;

public class ClassificationThreeBean implements Serializable {
	/**
	 * Kept at 1; altering it stops earlier serialized leaves, and any trees containing them, from
	 * deserializing.
	 */
	private static final long serialVersionUID = 1L;
	
	private String cate_id;

	private String cate_name;

	private String goodscategory_img;
	
	/**
	 * Arguments go in order: id, name, image path.
	 */
	public ClassificationThreeBean(String cate_id, String cate_name,
			String goodscategory_img) {
		super();
		this.cate_id = cate_id;
		this.cate_name = cate_name;
		this.goodscategory_img = goodscategory_img;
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
	

	public String getGoodscategory_img() {
		return goodscategory_img;
	}

	public void setGoodscategory_img(String goodscategory_img) {
		this.goodscategory_img = goodscategory_img;
	}

	@Override
	public String toString() {
		return "ClassificationThreeBean [cate_id=" + cate_id + ", cate_name="
				+ cate_name + ", goodscategory_img=" + goodscategory_img + "]";
	}

}
