/*
 * Groups the home-page posters by position into three lists, one per banner type, so each list
 * holds only its own kind. The lists are stored and returned by reference, so callers that fill or
 * clear them change this object directly.
 */
package com.mivitra.data;

import java.util.List;

public class StoreHomePageBannersBean {
	
	private List<StoreHomePageBannerTopRightBean> topRightBanners;
	private List<StoreHomePageBannerTopLeftBean> topLeftBanners;
	private List<StoreHomePageBannerBottomBean> bottomBanners;
	/**
	 * Parameter order is top-right, then top-left, then bottom; the element types differ, so a
	 * mix-up fails to compile.
	 */
	public StoreHomePageBannersBean(
			List<StoreHomePageBannerTopRightBean> topRightBanners,
			List<StoreHomePageBannerTopLeftBean> topLeftBanners,
			List<StoreHomePageBannerBottomBean> bottomBanners) {
		super();
		this.topRightBanners = topRightBanners;
		this.topLeftBanners = topLeftBanners;
		this.bottomBanners = bottomBanners;
	}
	public List<StoreHomePageBannerTopRightBean> getTopRightBanners() {
		return topRightBanners;
	}
	public void setTopRightBanners(
			List<StoreHomePageBannerTopRightBean> topRightBanners) {
		this.topRightBanners = topRightBanners;
	}
	public List<StoreHomePageBannerTopLeftBean> getTopLeftBanners() {
		return topLeftBanners;
	}
	public void setTopLeftBanners(
			List<StoreHomePageBannerTopLeftBean> topLeftBanners) {
		this.topLeftBanners = topLeftBanners;
	}
	public List<StoreHomePageBannerBottomBean> getBottomBanners() {
		return bottomBanners;
	}
	public void setBottomBanners(List<StoreHomePageBannerBottomBean> bottomBanners) {
		this.bottomBanners = bottomBanners;
	}
	/**
	 * Nests each list's own string form, or null for a missing list.
	 */
	@Override
	public String toString() {
		return "StoreHomePageBannersBean [topRightBanners=" + topRightBanners
				+ ", topLeftBanners=" + topLeftBanners + ", bottomBanners="
				+ bottomBanners + "]";
	}
	
	
	
}
