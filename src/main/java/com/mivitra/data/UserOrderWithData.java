/*
 * Groups the five parts of one user order: the order info, its goods list, the store info, the
 * store address and the delivery info. Unlike the other data classes in this package, the
 * accessors are not synchronized and the fields are package-private. Code in com.mivitra.data can
 * therefore read and assign the fields directly, bypassing the setters.
 */
package com.mivitra.data;

import java.util.List;

public class UserOrderWithData {
	/**
	 * Package-private fields with no modifier are visible to every class in com.mivitra.data.
	 */
	UserOrderInfoData orderinfo;
	List<OrderGoodsInfoData> goodslist;
	UserOrderStoreInfoData storeinfo;
	UserOrderStoreAddressInfoData address;
	UserOrderDeliveryInfoData delivery;
	public UserOrderWithData(UserOrderInfoData orderinfo,
			List<OrderGoodsInfoData> goodslist,
			UserOrderStoreInfoData storeinfo,
			UserOrderStoreAddressInfoData address, UserOrderDeliveryInfoData delivery) {
		super();
		this.orderinfo = orderinfo;
		this.goodslist = goodslist;
		this.storeinfo = storeinfo;
		this.address = address;
		this.delivery = delivery;
	}
	/**
	 * Leaves all five fields null so they can be filled later through the setters. Until then the
	 * getters return null and toString prints null for each part.
	 */
	public UserOrderWithData() {
		super();
	}
	public UserOrderInfoData getOrderinfo() {
		return orderinfo;
	}
	public void setOrderinfo(UserOrderInfoData orderinfo) {
		this.orderinfo = orderinfo;
	}
	public List<OrderGoodsInfoData> getGoodslist() {
		return goodslist;
	}
	public void setGoodslist(List<OrderGoodsInfoData> goodslist) {
		this.goodslist = goodslist;
	}
	public UserOrderStoreInfoData getStoreinfo() {
		return storeinfo;
	}
	public void setStoreinfo(UserOrderStoreInfoData storeinfo) {
		this.storeinfo = storeinfo;
	}
	public UserOrderStoreAddressInfoData getAddress() {
		return address;
	}
	public void setAddress(UserOrderStoreAddressInfoData address) {
		this.address = address;
	}
	public UserOrderDeliveryInfoData getDelivery() {
		return delivery;
	}
	public void setDelivery(UserOrderDeliveryInfoData delivery) {
		this.delivery = delivery;
	}
	@Override
	public String toString() {
		// Each part is printed through its own toString, and the goods list prints each of its
		// elements in turn.
		return "UserOrderWithData [orderinfo=" + orderinfo + ", goodslist="
				+ goodslist + ", storeinfo=" + storeinfo + ", address="
				+ address + ", delivery=" + delivery + "]";
	}
	
}
