/*
 * Holds cart-level values as strings: storePrice plus StoreGiveIntegral, StoreUsableIntegral and
 * StoreUsableRedPacket. Nothing parses or checks them.
 */
package com.mivitra.data;

/**
 * 
 * 功能：购物车列表POJO（一级）
 */
public class ShoppingListOrder {
//	订单总金额
	private String storePrice;
//	商店总积分
	private String StoreGiveIntegral;
//	可使用积分
	private String StoreUsableIntegral;
//	可使用红包（代金券）
	private String StoreUsableRedPacket;
	
	/**
	 * The arguments follow field order: price first, then the give, usable and red-packet values.
	 * All are strings, so a swap compiles unnoticed.
	 */
	public ShoppingListOrder(String storePrice, String storeGiveIntegral,
			String storeUsableIntegral, String storeUsableRedPacket) {
		super();
		this.storePrice = storePrice;
		this.StoreGiveIntegral = storeGiveIntegral;
		this.StoreUsableIntegral = storeUsableIntegral;
		this.StoreUsableRedPacket = storeUsableRedPacket;
	}
	public String getStorePrice() {
		return storePrice;
	}
	public void setStorePrice(String storePrice) {
		this.storePrice = storePrice;
	}
	public String getStoreGiveIntegral() {
		return StoreGiveIntegral;
	}
	/**
	 * There is no this. prefix here. The capitalised name on the left still means the field,
	 * because the parameter differs from it in the case of its first letter.
	 */
	public void setStoreGiveIntegral(String storeGiveIntegral) {
		StoreGiveIntegral = storeGiveIntegral;
	}
	public String getStoreUsableIntegral() {
		return StoreUsableIntegral;
	}
	public void setStoreUsableIntegral(String storeUsableIntegral) {
		StoreUsableIntegral = storeUsableIntegral;
	}
	public String getStoreUsableRedPacket() {
		return StoreUsableRedPacket;
	}
	public void setStoreUsableRedPacket(String storeUsableRedPacket) {
		StoreUsableRedPacket = storeUsableRedPacket;
	}

}
