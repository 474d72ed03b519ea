/*
 * One image entry for the goods detail pager, exposing its image URL.
 */
package com.mivitra.data;

public class GoodsInfoViewPagerData {

	private String image_url;

	public GoodsInfoViewPagerData(String image_url, String thumbnail) {
		this.image_url = image_url;
	}

	public String getImage_url() {
		return image_url;
	}
}
