/*
 * Carries one poster entry as six strings that the constructor sets and plain setters can replace;
 * the class does no validation and takes no lock.
 */
package com.mivitra.data;

public class HomeFastViewBean {
	private String poster_id;
	private String poster_name;
	private String poster_url;
	/**
	 * Kept apart from poster_url, so a caller may hold two link values for the same poster;
	 * nothing here chooses between them.
	 */
	private String poster_url_app;
	private String poster_picpath;
	/**
	 * Stored as free text, and how it is read is left to the code that uses this bean.
	 */
	private String poster_url_type;

	public String getPoster_id() {
		return poster_id;
	}

	public void setPoster_id(String poster_id) {
		this.poster_id = poster_id;
	}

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

	public String getPoster_url_type() {
		return poster_url_type;
	}

	public void setPoster_url_type(String poster_url_type) {
		this.poster_url_type = poster_url_type;
	}

	/**
	 * Every argument is a String bound by position, so callers must keep the order poster_id,
	 * poster_name, poster_url, poster_url_app, poster_picpath, poster_url_type.
	 */
	public HomeFastViewBean(String poster_id, String poster_name,
			String poster_url, String poster_url_app, String poster_picpath,
			String poster_url_type) {
		this.poster_id = poster_id;
		this.poster_name = poster_name;
		this.poster_url = poster_url;
		this.poster_url_app = poster_url_app;
		this.poster_picpath = poster_picpath;
		this.poster_url_type = poster_url_type;
	}

	@Override
	public String toString() {
		return "HomeFastViewBean [poster_id=" + poster_id + ", poster_name="
				+ poster_name + ", poster_url=" + poster_url
				+ ", poster_url_app=" + poster_url_app + ", poster_picpath="
				+ poster_picpath + ", poster_url_type=" + poster_url_type + "]";
	}

}
