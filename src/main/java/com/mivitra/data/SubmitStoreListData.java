/*
 * Describes one store row on the order-submission page: store id and name, the goods price,
 * voucher and shipping totals as strings, a SubmitCourier list and a SubmitGoodData list. The
 * totals are kept exactly as passed in. Nothing here sums the goods list or checks it against
 * them, so a caller that edits the goods must update the totals itself. Every accessor is
 * synchronized on the instance, but both lists are shared by reference with whoever built or
 * fetched them.
 */
package com.mivitra.data;

import java.util.ArrayList;

/**
 * 提交订单页面列表中list<list对象>的数据
 *
 */
public class SubmitStoreListData {
	
	private String store_id;
	private String store_name;
	private String goods_price_total;
	private String goods_voucher_total;
	private String StoreShippingPriceSum;
	/**
	 * The getters return these same list objects, so changes made through a returned list take
	 * effect here without this object's lock.
	 */
	private ArrayList<SubmitCourier> courierList;
	private ArrayList<SubmitGoodData> goodList;
	
	public SubmitStoreListData(String store_id, String store_name,
			String goods_price_total, String goods_voucher_total,
			String storeShippingPriceSum,
			ArrayList<SubmitCourier> courierList,
			ArrayList<SubmitGoodData> goodList) {
		super();
		this.store_id = store_id;
		this.store_name = store_name;
		this.goods_price_total = goods_price_total;
		this.goods_voucher_total = goods_voucher_total;
		// The field name starts with a capital letter and the parameter does not. The plain
		// assignment therefore reaches the field without needing this.
		StoreShippingPriceSum = storeShippingPriceSum;
		this.courierList = courierList;
		this.goodList = goodList;
	}
	public synchronized String getStore_id() {
		return store_id;
	}
	public synchronized void setStore_id(String store_id) {
		this.store_id = store_id;
	}
	public synchronized String getStore_name() {
		return store_name;
	}
	public synchronized void setStore_name(String store_name) {
		this.store_name = store_name;
	}
	public synchronized String getGoods_price_total() {
		return goods_price_total;
	}
	public synchronized void setGoods_price_total(String goods_price_total) {
		this.goods_price_total = goods_price_total;
	}
	public synchronized String getGoods_voucher_total() {
		return goods_voucher_total;
	}
	public synchronized void setGoods_voucher_total(String goods_voucher_total) {
		this.goods_voucher_total = goods_voucher_total;
	}
	public synchronized String getStoreShippingPriceSum() {
		return StoreShippingPriceSum;
	}
	public synchronized void setStoreShippingPriceSum(
			String storeShippingPriceSum) {
		// The same capitalisation difference lets the setter assign the field directly. Renaming
		// either name to match the other would make the assignment write the parameter to itself.
		StoreShippingPriceSum = storeShippingPriceSum;
	}
	public synchronized ArrayList<SubmitCourier> getCourierList() {
		return courierList;
	}
	public synchronized void setCourierList(ArrayList<SubmitCourier> courierList) {
		this.courierList = courierList;
	}
	public synchronized ArrayList<SubmitGoodData> getGoodList() {
		return goodList;
	}
	public synchronized void setGoodList(ArrayList<SubmitGoodData> goodList) {
		this.goodList = goodList;
	}
	@Override
	public String toString() {
		return "SubmitStoreListData [store_id=" + store_id + ", store_name="
				+ store_name + ", goods_price_total=" + goods_price_total
				+ ", goods_voucher_total=" + goods_voucher_total
				+ ", StoreShippingPriceSum=" + StoreShippingPriceSum
				+ ", courierList=" + courierList + ", goodList=" + goodList
				+ "]";
	}

}
