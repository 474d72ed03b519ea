/*
 * Carries one paged poster as four strings, a name, a link, a picture path and a link type, and
 * unlike HomeFastViewBean it has no separate app link.
 */
package com.mivitra.data;

public class HomePageViewPagerData {
	private String poster_name;
	private String poster_url;
	private String poster_picpath;
	/**
	 * Free text, and nothing here limits it to a fixed set of values.
	 */
	private String poster_url_type;

	public String getPoster_name() {
		return poster_name;
	}

	public void setPoster_name(String poster_name) {
		this.poster_name = poster_name;
	}

	public String getPoster_url() {
		return poster_url;
	}

	public void setPoster_url(String poster_url) {
		this.poster_url = poster_url;
	}

	public String getPoster_picpath() {
		return poster_picpath;
	}

	public void setPoster_picpath(String poster_picpath) {
		this.poster_picpath = poster_picpath;
	}

	public String getPoster_url_type() {
		return poster_url_type;
	}

	public void setPoster_url_type(String poster_url_type) {
		this.poster_url_type = poster_url_type;
	}

	/**
	 * Takes positional String arguments in the order name, url, picpath, url_type, and the
	 * compiler does not catch a swap.
	 */
	public HomePageViewPagerData(String poster_name, String poster_url,
			String poster_picpath, String poster_url_type) {
		this.poster_name = poster_name;
		this.poster_url = poster_url;
		this.poster_picpath = poster_picpath;
		this.poster_url_type = poster_url_type;
	}

	@Override
	public String toString() {
		return "HomePageViewPagerData [poster_name=" + poster_name
				+ ", poster_url=" + poster_url + ", poster_picpath="
				+ poster_picpath + ", poster_url_type=" + poster_url_type + "]";
	}

}
