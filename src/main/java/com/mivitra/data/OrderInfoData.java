/*
 * One order with its id, seller name and the list of goods it contains. The list reference is
 * stored and returned as passed, so changes made through either reference are shared.
 */
package com.mivitra.data;

import java.util.List;

public class OrderInfoData {

	private String order_id;
	private String seller_name;
	private List<OrderGoodsInfoData> goodsList;

	public OrderInfoData(String order_id, String order_sn, String seller_id, String seller_name,
			String status, String status_name, List<OrderGoodsInfoData> goodsList) {
		this.order_id = order_id;
		this.seller_name = seller_name;
		this.goodsList = goodsList;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getSeller_name() {
		return seller_name;
	}

	public List<OrderGoodsInfoData> getGoodsList() {
		return goodsList;
	}
}
