/*
 * One store carousel slide: the picture path to load and an optional link that is opened on tap.
 */
package com.mivitra.data;

public class StoreHomeRetunBean {

	private String picPath;
	private String picLink;

	public StoreHomeRetunBean(String picPath, String picLink) {
		this.picPath = picPath;
		this.picLink = picLink;
	}

	public String getPicPath() {
		return picPath;
	}

	public String getPicLink() {
		return picLink;
	}
}
