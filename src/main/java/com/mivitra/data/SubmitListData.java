/*
 * Collects everything for one order submission: the address list, the per-store lists and three
 * order-wide amounts held as text. Accessors are synchronized and return the stored lists
 * themselves, so callers edit them in place.
 */
package com.mivitra.data;

import java.util.ArrayList;

public class SubmitListData {

	private ArrayList<SubmitAddress> addressList;
	private ArrayList<SubmitStoreListData> storeList;
	/**
	 * The amount fields start with a capital letter, so the constructor and setters assign them
	 * without this, since the lowercase parameter names do not shadow them.
	 */
	private String StorePrice;
	private String StoreVoucherPrice;
	/**
	 * Supplied as a finished value; nothing here sums shipping from storeList.
	 */
	private String OrderShippingPriceSum;

	
	
	
	public synchronized ArrayList<SubmitAddress> getAddressList() {
		return addressList;
	}

	public synchronized void setAddressList(
			ArrayList<SubmitAddress> addressList) {
		this.addressList = addressList;
	}

	public synchronized ArrayList<SubmitStoreListData> getStoreList() {
		return storeList;
	}

	public synchronized void setStoreList(
			ArrayList<SubmitStoreListData> storeList) {
		this.storeList = storeList;
	}

	public synchronized String getStorePrice() {
		return StorePrice;
	}

	public synchronized void setStorePrice(String storePrice) {
		StorePrice = storePrice;
	}

	public synchronized String getStoreVoucherPrice() {
		return StoreVoucherPrice;
	}

	public synchronized void setStoreVoucherPrice(String storeVoucherPrice) {
		StoreVoucherPrice = storeVoucherPrice;
	}

	public synchronized String getOrderShippingPriceSum() {
		return OrderShippingPriceSum;
	}

	public synchronized void setOrderShippingPriceSum(
			String orderShippingPriceSum) {
		OrderShippingPriceSum = orderShippingPriceSum;
	}

	/**
	 * Lists first, then the three amounts in field order: storePrice, storeVoucherPrice,
	 * orderShippingPriceSum.
	 */
	public SubmitListData(ArrayList<SubmitAddress> addressList,
			ArrayList<SubmitStoreListData> storeList, String storePrice,
			String storeVoucherPrice, String orderShippingPriceSum) {
		super();
		this.addressList = addressList;
		this.storeList = storeList;
		StorePrice = storePrice;
		StoreVoucherPrice = storeVoucherPrice;
		OrderShippingPriceSum = orderShippingPriceSum;
	}

	/**
	 * Nests the lists' string forms, so the output grows with every store and address.
	 */
	@Override
	public String toString() {
		return "SubmitListData [addressList=" + addressList + ", storeList="
				+ storeList + ", StorePrice=" + StorePrice
				+ ", StoreVoucherPrice=" + StoreVoucherPrice
				+ ", OrderShippingPriceSum=" + OrderShippingPriceSum + "]";
	}
	
	
	
	
	
}
