/*
 * Describes one store's block in a cart: its id and name, a price total and three integral or
 * red-packet totals kept as strings, and the list of wares under it. The totals are stored as
 * supplied and never computed from wareList. They match the wares only if whoever builds the
 * object sums them first.
 */
package com.mivitra.data;

import java.util.List;

/**
 * 
 * 功能：购物车列表POJO
 */
public class ShoppingListData {
//	商店id
	private String store_id;
//	商店名称
	private String store_name;
//	商品总价格
	private String goods_price_total;
//	商品总积分
	private String goods_one_GiveIntegral_total;
	//	可使用积分
	private String goods_one_UsableIntegral_total;
//	可使用红包（代金券）
	private String goods_one_UsableRedPacket_total;
//	商品列表
	private List<ShoppingListWareData> wareList;

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getGoods_price_total() {
		return goods_price_total;
	}

	public void setGoods_price_total(String goods_price_total) {
		this.goods_price_total = goods_price_total;
	}

	public String getGoods_one_GiveIntegral_total() {
		return goods_one_GiveIntegral_total;
	}

	public void setGoods_one_GiveIntegral_total(String goods_one_GiveIntegral_total) {
		this.goods_one_GiveIntegral_total = goods_one_GiveIntegral_total;
	}

	public String getGoods_one_UsableIntegral_total() {
		return goods_one_UsableIntegral_total;
	}

	public void setGoods_one_UsableIntegral_total(
			String goods_one_UsableIntegral_total) {
		this.goods_one_UsableIntegral_total = goods_one_UsableIntegral_total;
	}

	public String getGoods_one_UsableRedPacket_total() {
		return goods_one_UsableRedPacket_total;
	}

	public void setGoods_one_UsableRedPacket_total(
			String goods_one_UsableRedPacket_total) {
		this.goods_one_UsableRedPacket_total = goods_one_UsableRedPacket_total;
	}

	public List<ShoppingListWareData> getWareList() {
		return wareList;
	}

	/**
	 * Replacing the list leaves goods_price_total and the other totals unchanged. A caller that
	 * changes the wares must also reset those totals through their setters.
	 */
	public void setWareList(List<ShoppingListWareData> wareList) {
		this.wareList = wareList;
	}

	/**
	 * Seven arguments, six of them strings in the declared field order. Passing the totals in a
	 * different order compiles but swaps their meaning; for example, a price total would end up
	 * read as an integral total.
	 */
	public ShoppingListData(String store_id, String store_name,
			String goods_price_total, String goods_one_GiveIntegral_total,
			String goods_one_UsableIntegral_total,
			String goods_one_UsableRedPacket_total,
			List<ShoppingListWareData> wareList) {
		super();
		this.store_id = store_id;
		this.store_name = store_name;
		this.goods_price_total = goods_price_total;
		this.goods_one_GiveIntegral_total = goods_one_GiveIntegral_total;
		this.goods_one_UsableIntegral_total = goods_one_UsableIntegral_total;
		this.goods_one_UsableRedPacket_total = goods_one_UsableRedPacket_total;
		this.wareList = wareList;
	}

	/**
	 * Prints every field. The wareList part uses the list's own toString, which renders each
	 * element in turn.
	 */
	@Override
	public String toString() {
		return "ShoppingListData [store_id=" + store_id + ", store_name="
				+ store_name + ", goods_price_total=" + goods_price_total
				+ ", goods_one_GiveIntegral_total="
				+ goods_one_GiveIntegral_total
				+ ", goods_one_UsableIntegral_total="
				+ goods_one_UsableIntegral_total
				+ ", goods_one_UsableRedPacket_total="
				+ goods_one_UsableRedPacket_total + ", wareList=" + wareList
				+ "]";
	}
	
}
