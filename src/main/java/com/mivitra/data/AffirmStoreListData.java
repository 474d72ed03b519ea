/*
 * Pairs one ShoppingListData with the list of AffirmShippingData shipping options offered for it.
 * Both are kept as the references passed to the constructor.
 */
package com.mivitra.data;

import java.util.List;

public class AffirmStoreListData {
	
	public AffirmStoreListData(ShoppingListData storeList,
			List<AffirmShippingData> shipping) {
		super();
		this.storeList = storeList;
		this.shipping = shipping;
	}
	/**
	 * 商品属性
	 */
	private ShoppingListData storeList;
	/**
	 * 运费方式
	 */
	private List<AffirmShippingData> shipping;
	
	/**
	 * The output nests the toString of the ShoppingListData and of each shipping entry in the
	 * list.
	 */
	@Override
	public String toString() {
		return "AffirmStoreListData [storeList=" + storeList + ", shipping="
				+ shipping + "]";
	}
	public ShoppingListData getStoreList() {
		return storeList;
	}
	public void setStoreList(ShoppingListData storeList) {
		this.storeList = storeList;
	}
	public List<AffirmShippingData> getShipping() {
		return shipping;
	}
	public void setShipping(List<AffirmShippingData> shipping) {
		this.shipping = shipping;
	}
	

}
