/*
 * Groups everything an order-confirmation screen needs: the delivery address, one
 * AffirmStoreListData per store entry, and the AffirmAllOrderData totals. Each part is stored as
 * the reference handed in, with no copy and no null check.
 */
package com.mivitra.data;

import java.util.List;

public class AffirmOrderData {
	
	/**
	 * 收货地址
	 */
	private AffirmOrderAddressData consigneeAddress;
	/**
	 * 商品属性
	 */
	private List<AffirmStoreListData> storeList;
	/**
	 * 订单总支付
	 */
	private AffirmAllOrderData allOrderData;
	
	/**
	 * The list is kept as given, so adding to it or removing from it later, directly or through
	 * getStoreList, changes what this object holds.
	 */
	public AffirmOrderData(AffirmOrderAddressData consigneeAddress,
			List<AffirmStoreListData> storeList, AffirmAllOrderData allOrderData) {
		super();
		this.consigneeAddress = consigneeAddress;
		this.storeList = storeList;
		this.allOrderData = allOrderData;
	}
	public AffirmAllOrderData getAllOrderData() {
		return allOrderData;
	}
	public void setAllOrderData(AffirmAllOrderData allOrderData) {
		this.allOrderData = allOrderData;
	}
	public AffirmOrderAddressData getConsigneeAddress() {
		return consigneeAddress;
	}
	public void setConsigneeAddress(AffirmOrderAddressData consigneeAddress) {
		this.consigneeAddress = consigneeAddress;
	}
	public List<AffirmStoreListData> getStoreList() {
		return storeList;
	}
	public void setStoreList(List<AffirmStoreListData> storeList) {
		this.storeList = storeList;
	}
	@Override
	public String toString() {
		return "AffirmOrderData [consigneeAddress=" + consigneeAddress
				+ ", storeList=" + storeList + ", allOrderData=" + allOrderData
				+ "]";
	}
	
}
