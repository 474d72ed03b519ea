/*
 * Pairs a left list and a right list of banner entries, both held by reference with no copy.
 */
package com.mivitra.data;

import java.util.List;

public class HomePageBannerBean {

	private List<HomePageBannerLeftBean> leftBean;
	private List<HomePageBannerRightBean> rightBean;

	/**
	 * Either list may be null or empty because no check is made, and toString then prints null or
	 * [] for it.
	 */
	public HomePageBannerBean(List<HomePageBannerLeftBean> leftBean,List<HomePageBannerRightBean> rightBean) {
		super();
		this.leftBean = leftBean;
		this.rightBean = rightBean;
	}

	public List<HomePageBannerLeftBean> getLeftBean() {
		return leftBean;
	}

	public void setLeftBean(List<HomePageBannerLeftBean> leftBean) {
		this.leftBean = leftBean;
	}

	public List<HomePageBannerRightBean> getRightBean() {
		return rightBean;
	}

	public void setRightBean(List<HomePageBannerRightBean> rightBean) {
		this.rightBean = rightBean;
	}

	@Override
	public String toString() {
		return "HomePageBannerBean [leftBean=" + leftBean + ", rightBean="
				+ rightBean + "]";
	}

	

}
