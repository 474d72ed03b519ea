/*
 * Holds one top-left poster as an app-side link plus an image path, with the same shape as the
 * top-right and bottom banner classes.
 */
package com.mivitra.data;

public class StoreHomePageBannerTopLeftBean {

	private String poster_url_app;
	private String poster_picpath;

	
	
	
	
	
	/**
	 * Order is link first, then picture path; both are Strings, so a swap still compiles.
	 */
	public StoreHomePageBannerTopLeftBean(String poster_url_app,
			String poster_picpath) {
		super();
		this.poster_url_app = poster_url_app;
		this.poster_picpath = poster_picpath;
	}

	public String getPoster_url_app() {
		return poster_url_app;
	}

	public void setPoster_url_app(String poster_url_app) {
		this.poster_url_app = poster_url_app;
	}

	public String getPoster_picpath() {
		return poster_picpath;
	}

	public void setPoster_picpath(String poster_picpath) {
		this.poster_picpath = poster_picpath;
	}

	@Override
	public String toString() {
		return "StoreHomePageBannersBean [poster_url_app=" + poster_url_app
				+ ", poster_picpath=" + poster_picpath + "]";
	}
	

	
	
	
}
