/*
 * Carries a store's profile as strings: name, region, address, logo and banner, phone, WeiXin and
 * QQ fields, owner, level, credit, four counts, a subhead, and xPoint and yPoint. The single
 * constructor takes all eighteen values by position, and each getter returns exactly what was
 * stored. No count, level or point value is parsed or validated here, so callers convert them
 * where they need numbers.
 */
package com.mivitra.data;

/**
 * 
 * 功能：店铺基本信息POJO
 */
public class StoreBaseInfoBean {

	private String					storeName;

	private String					regionName;

	private String					address;

	private String					storeLogo;

	private String					storeBanner;

	private String					storeTel;

	/**
	 * creditValue, storeLevel and the four count fields are text. Sorting stores by them as
	 * strings would put "100" before "99", so convert them first.
	 */
	private String					creditValue;

	private String					ownerName;

	private String					storeLevel;

	private String					collectionCount;

	private String					goodsCount;

	private String					newGoodsCount;

	private String					sellCount;

	private String					storeWeiXin;

	private String					storeQQ;

	private String store_subhead;

	/**
	 * The empty-string initialisers run before the constructor body. The only constructor then
	 * assigns whatever the caller passes, so a null argument still leaves null here, and the empty
	 * default never survives construction.
	 */
	private String xPoint = "";
	private String yPoint = "";

	/**
	 * With eighteen string parameters, argument order is the only thing that ties a value to its
	 * field. xPoint and yPoint come last and are easy to swap: passing "30.1" then "120.2" sets
	 * xPoint to "30.1" and yPoint to "120.2".
	 */
	public StoreBaseInfoBean(String storeName, String regionName,
			String address, String storeLogo, String storeBanner, String storeTel,
			String creditValue, String ownerName, String storeLevel,
			String collectionCount, String goodsCount, String newGoodsCount,
			String sellCount, String storeWeiXin, String storeQQ,
			String store_subhead, String xPoint ,String yPoint) {
		super();
		this.storeName = storeName;
		this.regionName = regionName;
		this.address = address;
		this.storeLogo = storeLogo;
		this.storeBanner = storeBanner;
		this.storeTel = storeTel;
		this.creditValue = creditValue;
		this.ownerName = ownerName;
		this.storeLevel = storeLevel;
		this.collectionCount = collectionCount;
		this.goodsCount = goodsCount;
		this.newGoodsCount = newGoodsCount;
		this.sellCount = sellCount;
		this.storeWeiXin = storeWeiXin;
		this.storeQQ = storeQQ;
		this.store_subhead = store_subhead;
		this.xPoint = xPoint;
		this.yPoint = yPoint;
	}

	public String getStore_subhead() {
		return store_subhead;
	}

	public void setStore_subhead(String store_subhead) {
		this.store_subhead = store_subhead;
	}

	public String getStoreWeiXin() {
		return storeWeiXin;
	}

	public void setStoreWeiXin(String storeWeiXin) {
		this.storeWeiXin = storeWeiXin;
	}

	public String getStoreQQ() {
		return storeQQ;
	}

	public void setStoreQQ(String storeQQ) {
		this.storeQQ = storeQQ;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getStoreLogo() {
		return storeLogo;
	}

	public void setStoreLogo(String storeLogo) {
		this.storeLogo = storeLogo;
	}

	public String getStoreBanner() {
		return storeBanner;
	}

	public void setStoreBanner(String storeBanner) {
		this.storeBanner = storeBanner;
	}

	public String getStoreTel() {
		return storeTel;
	}

	public void setStoreTel(String storeTel) {
		this.storeTel = storeTel;
	}

	public String getCreditValue() {
		return creditValue;
	}

	public void setCreditValue(String creditValue) {
		this.creditValue = creditValue;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getStoreLevel() {
		return storeLevel;
	}

	public void setStoreLevel(String storeLevel) {
		this.storeLevel = storeLevel;
	}

	public String getCollectionCount() {
		return collectionCount;
	}

	public void setCollectionCount(String collectionCount) {
		this.collectionCount = collectionCount;
	}

	public String getGoodsCount() {
		return goodsCount;
	}

	public void setGoodsCount(String goodsCount) {
		this.goodsCount = goodsCount;
	}

	public String getNewGoodsCount() {
		return newGoodsCount;
	}

	public void setNewGoodsCount(String newGoodsCount) {
		this.newGoodsCount = newGoodsCount;
	}

	public String getSellCount() {
		return sellCount;
	}

	public void setSellCount(String sellCount) {
		this.sellCount = sellCount;
	}

	public String getxPoint() {
		return xPoint;
	}

	/**
	 * Passing null here also replaces the empty default. Callers that want an empty value must
	 * pass one themselves.
	 */
	public void setxPoint(String xPoint) {
		this.xPoint = xPoint;
	}

	public String getyPoint() {
		return yPoint;
	}

	public void setyPoint(String yPoint) {
		this.yPoint = yPoint;
	}

	/**
	 * The text covers fields up to storeQQ. store_subhead, xPoint and yPoint are not printed, so
	 * inspect them separately when debugging.
	 */
	@Override
	public String toString() {
		return "StoreBaseInfoBean [storeName=" + storeName + ", regionName="
				+ regionName + ", address=" + address + ", storeLogo="
				+ storeLogo + ", storeBanner=" + storeBanner + ", storeTel="
				+ storeTel + ", creditValue=" + creditValue + ", ownerName="
				+ ownerName + ", storeLevel=" + storeLevel
				+ ", collectionCount=" + collectionCount + ", goodsCount="
				+ goodsCount + ", newGoodsCount=" + newGoodsCount
				+ ", sellCount=" + sellCount + ", storeWeiXin=" + storeWeiXin
				+ ", storeQQ=" + storeQQ + "]";
	}

}
