/*
 * Holds one poster entry with the fields of HomeFastViewBean except poster_id, all as strings with
 * plain accessors and no validation.
 */
package com.mivitra.data;

public class IntegralHomePageBannerBean {

	private String poster_url_app;
	private String poster_name;
	private String poster_picpath;
	private String poster_url;
	private String poster_url_type;

	/**
	 * The argument order here is poster_url_app, poster_name, poster_picpath, poster_url,
	 * poster_url_type, which differs from both HomeFastViewBean and HomePageViewPagerData. Because
	 * all are String, a call copied from either of those would compile and put values in the wrong
	 * fields.
	 */
	public IntegralHomePageBannerBean(String poster_url_app,
			String poster_name, String poster_picpath, String poster_url,
			String poster_url_type) {
		super();
		this.poster_url_app = poster_url_app;
		this.poster_name = poster_name;
		this.poster_picpath = poster_picpath;
		this.poster_url = poster_url;
		this.poster_url_type = poster_url_type;
	}

	public String getPoster_url_app() {
		return poster_url_app;
	}

	public void setPoster_url_app(String poster_url_app) {
		this.poster_url_app = poster_url_app;
	}

	public String getPoster_name() {
		return poster_name;
	}

	public void setPoster_name(String poster_name) {
		this.poster_name = poster_name;
	}

	public String getPoster_picpath() {
		return poster_picpath;
	}

	public void setPoster_picpath(String poster_picpath) {
		this.poster_picpath = poster_picpath;
	}

	public String getPoster_url() {
		return poster_url;
	}

	public void setPoster_url(String poster_url) {
		this.poster_url = poster_url;
	}

	public String getPoster_url_type() {
		return poster_url_type;
	}

	public void setPoster_url_type(String poster_url_type) {
		this.poster_url_type = poster_url_type;
	}

	@Override
	public String toString() {
		return "IntegralHomePageBannerBean [poster_url_app=" + poster_url_app
				+ ", poster_name=" + poster_name + ", poster_picpath="
				+ poster_picpath + ", poster_url=" + poster_url
				+ ", poster_url_type=" + poster_url_type + "]";
	}

}
