/*
 * Holds the four text values of one advertisement: its name, link, picture path and link type.
 * Each is kept as an unparsed String, set through the constructor or the setters.
 */
package com.mivitra.data;

/**
 * 广告数据
 */
public class AdvertisingData {
	/**
	 * 广告名称
	 */
	private String poster_name;
	/**
	 * 广告链接
	 */
	private String poster_url;
	/**
	 * 广告图片
	 */
	private String poster_picpath;
	/**
	 * 广告链接类型
	 */
	private String poster_url_type;
	
	
	
	/**
	 * Every getter and setter here is synchronized on the instance, so a read on one thread waits
	 * for a write in progress on another; the constructor assigns the fields directly without
	 * taking the lock.
	 */
	public synchronized String getPoster_name() {
		return poster_name;
	}
	public synchronized void setPoster_name(String poster_name) {
		this.poster_name = poster_name;
	}
	public synchronized String getPoster_url() {
		return poster_url;
	}
	public synchronized void setPoster_url(String poster_url) {
		this.poster_url = poster_url;
	}
	public synchronized String getPoster_picpath() {
		return poster_picpath;
	}
	public synchronized void setPoster_picpath(String poster_picpath) {
		this.poster_picpath = poster_picpath;
	}
	public synchronized String getPoster_url_type() {
		return poster_url_type;
	}
	public synchronized void setPoster_url_type(String poster_url_type) {
		this.poster_url_type = poster_url_type;
	}
	
	/**
	 * All four parameters are Strings, so they must be passed in field order (name, url, picture
	 * path, url type); a swapped pair still compiles and is stored as given.
	 */
	public AdvertisingData(String poster_name, String poster_url,
			String poster_picpath, String poster_url_type) {
		super();
		this.poster_name = poster_name;
		this.poster_url = poster_url;
		this.poster_picpath = poster_picpath;
		this.poster_url_type = poster_url_type;
	}
	
	@Override
	public String toString() {
		return "AdvertisingData [poster_name=" + poster_name + ", poster_url="
				+ poster_url + ", poster_picpath=" + poster_picpath
				+ ", poster_url_type=" + poster_url_type + "]";
	}

}
