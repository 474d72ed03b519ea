/*
 * Holds one goods record as raw strings, plus a list of GoodsInfoSpe spec groups, a list of
 * GoodsInfoViewPagerData entries and a nested GoodsStoreInfoData. The single constructor copies
 * thirty arguments into fields, and each setter only overwrites one field, so no value is parsed,
 * checked or derived. Accessors for the fields from goods_id to viewlist are synchronized on the
 * instance, while the others take no lock. Lists and the nested object are held by reference, so
 * changes made through a returned list show up in this object.
 */
package com.mivitra.data;

import java.util.ArrayList;

public class GoodsInfoData {
	private String goods_id;
	private String store_id;
	private String type;
	private String goods_name;
	private String description;
	private String spec_qty;
	private String spec_name_1;
	private String spec_name_2;
	private String default_spec;
	private String default_image;
	/**
	 * Price, stock and the two counts below are kept as text exactly as set, so any arithmetic on
	 * them must parse them first and handle null or non-numeric values itself.
	 */
	private String price;
	private String stock;
	private String store_name;
	private String sales_count;
	private String comments_count;
	/**
	 * Spec groups, each a title with its own option list; the getter hands back this same list,
	 * not a copy.
	 */
	private ArrayList<GoodsInfoSpe> spelist;

	/**
	 * Held and returned by reference in the same way as spelist.
	 */
	private ArrayList<GoodsInfoViewPagerData> viewlist;

	// 商品详情
	private String goods_detail;
	private String storeImg;

	private String goods_prefecture;
	private String UsableRedPacket;
	private String GiveIntegral;
	private String UsableIntegral;
	private String goods_childTitle;
	/**
	 * No null check is made on this nested record, so readers should expect null.
	 */
	private GoodsStoreInfoData goods_storeInfo;
	// 微信
	private String goods_weixin;
	// 商品QQ
	private String goods_qq;
	// 专区名称
	private String goods_prefecture_name;

	/**
	 * These are plain data fields despite their prefix, which is why their accessors read
	 * getGetTitle, setGetTitle, getGetMsg and setGetMsg.
	 */
	private String getTitle;
	private String getMsg;

	public String getGetTitle() {
		return getTitle;
	}

	public void setGetTitle(String getTitle) {
		this.getTitle = getTitle;
	}

	public String getGetMsg() {
		return getMsg;
	}

	public void setGetMsg(String getMsg) {
		this.getMsg = getMsg;
	}

	public String getGoods_weixin() {
		return goods_weixin;
	}

	public void setGoods_weixin(String goods_weixin) {
		this.goods_weixin = goods_weixin;
	}

	public String getGoods_qq() {
		return goods_qq;
	}

	public void setGoods_qq(String goods_qq) {
		this.goods_qq = goods_qq;
	}

	public String getGoods_prefecture_name() {
		return goods_prefecture_name;
	}

	public void setGoods_prefecture_name(String goods_prefecture_name) {
		this.goods_prefecture_name = goods_prefecture_name;
	}

	public String getGoods_childTitle() {
		return goods_childTitle;
	}

	public void setGoods_childTitle(String goods_childTitle) {
		this.goods_childTitle = goods_childTitle;
	}

	public GoodsStoreInfoData getGoods_storeInfo() {
		return goods_storeInfo;
	}

	public void setGoods_storeInfo(GoodsStoreInfoData goods_storeInfo) {
		this.goods_storeInfo = goods_storeInfo;
	}

	public String getGoods_prefecture() {
		return goods_prefecture;
	}

	public void setGoods_prefecture(String goods_prefecture) {
		this.goods_prefecture = goods_prefecture;
	}

	public String getUsableRedPacket() {
		return UsableRedPacket;
	}

	/**
	 * Fields starting with a capital letter are assigned without this., which works only because
	 * the parameter name differs from the field in case.
	 */
	public void setUsableRedPacket(String usableRedPacket) {
		UsableRedPacket = usableRedPacket;
	}

	public String getGiveIntegral() {
		return GiveIntegral;
	}

	public void setGiveIntegral(String giveIntegral) {
		GiveIntegral = giveIntegral;
	}

	public String getUsableIntegral() {
		return UsableIntegral;
	}

	public void setUsableIntegral(String usableIntegral) {
		UsableIntegral = usableIntegral;
	}

	/**
	 * The synchronized accessors lock on this object, so a read here waits for any synchronized
	 * setter running on the same instance, while the unsynchronized accessors do not take part in
	 * that lock.
	 */
	public synchronized String getGoods_id() {
		return goods_id;
	}

	public synchronized void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public synchronized String getStore_id() {
		return store_id;
	}

	public synchronized void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public synchronized String getType() {
		return type;
	}

	public synchronized void setType(String type) {
		this.type = type;
	}

	public synchronized String getGoods_name() {
		return goods_name;
	}

	public synchronized void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public synchronized String getDescription() {
		return description;
	}

	public synchronized void setDescription(String description) {
		this.description = description;
	}

	public synchronized String getSpec_qty() {
		return spec_qty;
	}

	public synchronized void setSpec_qty(String spec_qty) {
		this.spec_qty = spec_qty;
	}

	public synchronized String getSpec_name_1() {
		return spec_name_1;
	}

	public synchronized void setSpec_name_1(String spec_name_1) {
		this.spec_name_1 = spec_name_1;
	}

	public synchronized String getSpec_name_2() {
		return spec_name_2;
	}

	public synchronized void setSpec_name_2(String spec_name_2) {
		this.spec_name_2 = spec_name_2;
	}

	public synchronized String getDefault_spec() {
		return default_spec;
	}

	public synchronized void setDefault_spec(String default_spec) {
		this.default_spec = default_spec;
	}

	public synchronized String getDefault_image() {
		return default_image;
	}

	public synchronized void setDefault_image(String default_image) {
		this.default_image = default_image;
	}

	public synchronized String getPrice() {
		return price;
	}

	public synchronized void setPrice(String price) {
		this.price = price;
	}

	public synchronized String getStock() {
		return stock;
	}

	public synchronized void setStock(String stock) {
		this.stock = stock;
	}

	public synchronized String getStore_name() {
		return store_name;
	}

	public synchronized void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public synchronized String getSales_count() {
		return sales_count;
	}

	public synchronized void setSales_count(String sales_count) {
		this.sales_count = sales_count;
	}

	public synchronized String getComments_count() {
		return comments_count;
	}

	public synchronized void setComments_count(String comments_count) {
		this.comments_count = comments_count;
	}

	/**
	 * Returns the stored list itself, so adding or removing elements through it changes this
	 * object's spec data, and a null set by the constructor or setSpelist comes back as null.
	 */
	public synchronized ArrayList<GoodsInfoSpe> getSpelist() {
		return spelist;
	}

	public synchronized void setSpelist(ArrayList<GoodsInfoSpe> spelist) {
		this.spelist = spelist;
	}

	public synchronized ArrayList<GoodsInfoViewPagerData> getViewlist() {
		return viewlist;
	}

	public synchronized void setViewlist(
			ArrayList<GoodsInfoViewPagerData> viewlist) {
		this.viewlist = viewlist;
	}

	public String getGoods_detail() {
		return goods_detail;
	}

	public void setGoods_detail(String goods_detail) {
		this.goods_detail = goods_detail;
	}

	public String getStoreImg() {
		return storeImg;
	}

	public void setStoreImg(String storeImg) {
		this.storeImg = storeImg;
	}

	/**
	 * All thirty arguments are positional and most are String, so two swapped arguments compile
	 * without complaint. The trailing order is goods_prefecture_name, goods_weixin, goods_qq,
	 * goods_detail, getTitle, getMsg, storeImg, which differs from the order in which the fields
	 * are declared. For example, passing storeImg in the goods_detail slot would store the image
	 * value as the detail text.
	 */
	public GoodsInfoData(String goods_id, String store_id, String type,
			String goods_name, String description, String spec_qty,
			String spec_name_1, String spec_name_2, String default_spec,
			String default_image, String price, String stock,
			String store_name, String sales_count, String comments_count,
			ArrayList<GoodsInfoSpe> spelist,
			ArrayList<GoodsInfoViewPagerData> viewlist, String goods_prefecture,
			String usableRedPacket, String giveIntegral,
			String usableIntegral, String goods_childTitle,
			GoodsStoreInfoData goods_storeInfo,
			String goods_prefecture_name,String goods_weixin,String goods_qq,String goods_detail,String getTitle, String getMsg,String storeImg) {
		super();
		this.goods_id = goods_id;
		this.store_id = store_id;
		this.type = type;
		this.goods_name = goods_name;
		this.description = description;
		this.spec_qty = spec_qty;
		this.spec_name_1 = spec_name_1;
		this.spec_name_2 = spec_name_2;
		this.default_spec = default_spec;
		this.default_image = default_image;
		this.price = price;
		this.stock = stock;
		this.store_name = store_name;
		this.sales_count = sales_count;
		this.comments_count = comments_count;
		// Both lists are stored as passed, with no copy, so the caller and this object share them
		// afterwards.
		this.spelist = spelist;
		this.viewlist = viewlist;
		this.goods_prefecture = goods_prefecture;
		UsableRedPacket = usableRedPacket;
		GiveIntegral = giveIntegral;
		UsableIntegral = usableIntegral;
		this.goods_childTitle = goods_childTitle;
		this.goods_storeInfo = goods_storeInfo;
		this.goods_prefecture_name = goods_prefecture_name;
		this.goods_weixin = goods_weixin;
		this.goods_qq = goods_qq;
		this.goods_detail = goods_detail;
		this.getTitle = getTitle;
		this.getMsg = getMsg;
		this.storeImg = storeImg;
	}

	/**
	 * Builds a one-line dump for logging that leaves out goods_detail, storeImg, getTitle and
	 * getMsg, and prints each list through its elements' own toString.
	 */
	@Override
	public String toString() {
		return "GoodsInfoData [goods_id=" + goods_id + ", store_id=" + store_id
				+ ", type=" + type + ", goods_name=" + goods_name
				+ ", description=" + description + ", spec_qty=" + spec_qty
				+ ", spec_name_1=" + spec_name_1 + ", spec_name_2="
				+ spec_name_2 + ", default_spec=" + default_spec
				+ ", default_image=" + default_image + ", price=" + price
				+ ", stock=" + stock + ", store_name=" + store_name
				+ ", sales_count=" + sales_count + ", comments_count="
				+ comments_count + ", spelist=" + spelist + ", viewlist="
				+ viewlist + ", goods_childTitle=" + goods_childTitle
				+ ", goods_storeInfo=" + goods_storeInfo + ", goods_weixin="
				+ goods_weixin + ", goods_qq=" + goods_qq
				+ ", goods_prefecture_name=" + goods_prefecture_name
				+ ", goods_prefecture=" + goods_prefecture
				+ ", UsableRedPacket=" + UsableRedPacket + ", GiveIntegral="
				+ GiveIntegral + ", UsableIntegral=" + UsableIntegral + "]";
	}

}
