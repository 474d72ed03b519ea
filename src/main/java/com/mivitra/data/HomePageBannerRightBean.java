/*
 * Holds one right-side banner entry with the same two string fields as HomePageBannerLeftBean,
 * kept as a separate type for the right list.
 */
package com.mivitra.data;

public class HomePageBannerRightBean {
	private String poster_picpath;
	private String poster_url_app;

	/**
	 * The picture path comes first and the link second, and neither value is checked.
	 */
	public HomePageBannerRightBean(String poster_picpath, String poster_url_app) {
		super();
		this.poster_picpath = poster_picpath;
		this.poster_url_app = poster_url_app;
	}

	public String getPoster_picpath() {
		return poster_picpath;
	}

	public void setPoster_picpath(String poster_picpath) {
		this.poster_picpath = poster_picpath;
	}

	public String getPoster_url_app() {
		return poster_url_app;
	}

	public void setPoster_url_app(String poster_url_app) {
		this.poster_url_app = poster_url_app;
	}

	@Override
	public String toString() {
		return "HomePageBannerRightBean [poster_picpath=" + poster_picpath
				+ ", poster_url_app=" + poster_url_app + "]";
	}


}
