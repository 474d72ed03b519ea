/*
 * Pairs one poster image path with a goods ID. Unlike the synchronized data classes, its accessors
 * take no lock, so sharing an instance across threads needs outside synchronization.
 */
package com.mivitra.data;

public class StoreHomeBannerBean {

	private String poster_picpath;
	private String goods_id;
	public StoreHomeBannerBean(String poster_picpath, String goods_id) {
		super();
		this.poster_picpath = poster_picpath;
		this.goods_id = goods_id;
	}
	public String getPoster_picpath() {
		return poster_picpath;
	}
	public void setPoster_picpath(String poster_picpath) {
		this.poster_picpath = poster_picpath;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	@Override
	public String toString() {
		return "StoreHomeBannerBean [poster_picpath=" + poster_picpath
				+ ", goods_id=" + goods_id + "]";
	}
	
	
	
}
