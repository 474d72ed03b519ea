/*
 * Top level of a three-level category tree. Each instance holds a category id, a name and
 * default-state text, plus its ClassificationTwoBean children, which in turn hold
 * ClassificationThreeBean leaves.
 */
package com.mivitra.data;

import java.io.Serializable;
import java.util.List;

public class ClassificationAllBean implements Serializable {

	/**
	 * Java serialization also writes the children list, so the List passed in and every nested
	 * bean must be serializable. Changing this value makes previously serialized instances fail to
	 * load.
	 */
	private static final long serialVersionUID = 1L;
	private String cate_id;
	private String cate_name;
	private String defaultcate_state;
	private List<ClassificationTwoBean> twoData;

	public ClassificationAllBean(String cate_id, String cate_name,
			String defaultcate_state, List<ClassificationTwoBean> twoData) {
		super();
		this.cate_id = cate_id;
		this.cate_name = cate_name;
		this.defaultcate_state = defaultcate_state;
		this.twoData = twoData;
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

	
	public String getDefaultcate_state() {
		return defaultcate_state;
	}

	public void setDefaultcate_state(String defaultcate_state) {
		this.defaultcate_state = defaultcate_state;
	}

	public List<ClassificationTwoBean> getTwoData() {
		return twoData;
	}

	public void setTwoData(List<ClassificationTwoBean> twoData) {
		this.twoData = twoData;
	}

	@Override
	public String toString() {
		return "ClassificationAllBean [cate_id=" + cate_id + ", cate_name="
				+ cate_name + ", defaultcate_state=" + defaultcate_state
				+ ", twoData=" + twoData + "]";
	}

}
